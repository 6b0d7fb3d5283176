/*
 * Shows one pager page per call-back entry: the constructor inflates and fills every page up front
 * from the bean list, and the pager later only adds or removes those prebuilt views. Each page
 * shows the entry's title, a fixed in-meeting status text and an animated phone icon. A tap on the
 * icon reports the page's index to the listener given to setPageOnClickListenter. Every bean must
 * be an AttendMeetingResult, since each one is cast to that type.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.entity.AttendMeetingResult;
import com.raldaro.entity.ResultBean;

import java.util.ArrayList;
import java.util.List;

public class CallBackPagerAdapter extends PagerAdapter {

    /**
     * Prebuilt page views in bean order; position n in the pager is pages.get(n).
     */
    List<View> pages = new ArrayList<>();

    private Context context;

    List<ResultBean> beans;

    private PageOnClickListenter pageOnClickListenter;

    public void setPageOnClickListenter(PageOnClickListenter pageOnClickListenter) {
        this.pageOnClickListenter = pageOnClickListenter;
    }

    @Override
    public int getCount() {
        // The count is the number of built pages, not of beans, so beans added after construction
        // get no page.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == o;
    }

    public CallBackPagerAdapter(Context context, List<ResultBean> beans) {
        this.context = context;
        this.beans = beans;
        // The only place pages are built.
        boildPages();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((pages.get(position)));
        return pages.get(position);
    }

    private void boildPages() {
        for (int i = 0; i < beans.size(); i++) {
            AttendMeetingResult bean = (AttendMeetingResult) beans.get(i);

            AttendMeetingResult.ResEntity res = bean.getRes();

            View view = LayoutInflater.from(context).inflate(R.layout.layout_recevier_callback, null);

            ViewHolder viewHolder = new ViewHolder(view);

            viewHolder.callbackPhoneIv.setImageResource(R.drawable.callback_phone_icon);
            // The cast requires callback_phone_icon to be an animation drawable; its animation is
            // started once, while the page is built.
            AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.callbackPhoneIv.getDrawable();
            animationDrawable.start();

            viewHolder.callbackNameTv.setText(res.getTitle());
            viewHolder.callbactStateTv.setText("会议中...");


            // Copy of i for the anonymous listener, which can only capture an effectively final
            // value.
            final int index = i;

            viewHolder.callbackPhoneIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before any tap, because it is called without a null
                    // check.
                    pageOnClickListenter.onPageClickListener(index);
                }
            });

            pages.add(view);

        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves the container but stays in pages, so instantiateItem can add it again.
        container.removeView(pages.get(position));
    }

    /**
     * Fields are filled through ButterKnife.bind, which sets them from the page's layout by id.
     */
    static class ViewHolder {
        @Bind(R.id.callback_phone_iv)
        ImageView callbackPhoneIv;
        @Bind(R.id.callback_time_tv)
        TextView callbackTimeTv;
        @Bind(R.id.callback_name_tv)
        TextView callbackNameTv;
        @Bind(R.id.callbact_state_tv)
        TextView callbactStateTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the zero-based index of the page whose phone icon was tapped.
     */
    public interface PageOnClickListenter {
        void onPageClickListener(int position);
    }
}
