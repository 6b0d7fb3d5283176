/*
 * Animates a copy of a contact's avatar flying from its place in the list to the selected-count
 * view. On first use a transparent full-window FrameLayout is added to the decor view, and later
 * calls reuse it. Each doAnim places a new ImageView in that layer at the start point, using
 * margins, and runs a two-part translation to the target's centre, then removes the ImageView.
 * cleanAni takes the whole layer off the window, and the next doAnim builds a new one.
 */
package com.raldaro.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Description: 选中联系人时, 头像从列表中的位置飞到已选人数上的动画
 */
public class ContactAnimationUtil {

    private Activity activity;
    /**
     * 动画的终点(已选人数)
     */
    private View targetView;
    /**
     * 盖在界面最上层的动画层
     */
    private ViewGroup anim_mask_layout;

    public ContactAnimationUtil(Activity activity, View targetView) {
        this.activity = activity;
        this.targetView = targetView;
    }

    /**
     * 开始动画
     *
     * @param drawable      飞行的图片(头像截图)
     * @param start_location 起点在窗口中的坐标
     */
    public void doAnim(Drawable drawable, int[] start_location) {
        if (anim_mask_layout == null) {
            anim_mask_layout = createAnimLayout();
        }
        final ImageView animView = new ImageView(activity);
        animView.setImageDrawable(drawable);
        // The margins equal the window coordinates. This works because the layer fills the decor
        // view, whose origin is the window origin.
        final View view = addViewToAnimLayout(anim_mask_layout, animView, start_location);

        int[] end_location = new int[2];
        targetView.getLocationInWindow(end_location);
        // 终点在已选人数的中间
        int endX = end_location[0] + targetView.getWidth() / 2 - start_location[0];
        int endY = end_location[1] + targetView.getHeight() / 2 - start_location[1];

        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setFillAfter(true);

        // X moves linearly while Y accelerates, so together the image follows a curve rather than
        // a straight line.
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setFillAfter(true);

        // false keeps each child's own interpolator instead of sharing one; the 600 ms duration
        // set on the set applies to both.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(600);
        view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animView.setVisibility(View.GONE);
                // 动画结束后移除飞行的图片
                if (anim_mask_layout != null) {
                    // Removal is posted instead of done in the callback, so the view is not taken
                    // out of its parent during the draw pass that reports the animation end. The
                    // second null check covers cleanAni running before the Runnable does.
                    anim_mask_layout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (anim_mask_layout != null) {
                                anim_mask_layout.removeView(animView);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 清除动画层
     */
    public void cleanAni() {
        if (anim_mask_layout != null) {
            anim_mask_layout.removeAllViews();
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            rootView.removeView(anim_mask_layout);
            anim_mask_layout = null;
        }
    }

    /**
     * 创建动画层, 加到窗口的最上层
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        vg.addView(view, lp);
        return view;
    }
}
