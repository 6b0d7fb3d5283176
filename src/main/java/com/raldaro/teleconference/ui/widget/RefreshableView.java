/*
 * A vertical LinearLayout. Its first child is a header that a negative top margin keeps out of
 * sight, and the child inflated after it gets this view as its touch listener. When that child is
 * at its top, a downward drag moves the header margin by half the finger distance and switches
 * between the pull and release states. Releasing in the release state pins the header at margin 0
 * and runs the listener on a new thread. finishRefreshing posts to the UI thread, stores the time
 * under the id's key and hides the header again.
 */
package com.raldaro.teleconference.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新容器: 包住一个列表, 列表在顶部时下拉露出提示头, 拉过提示头的高度后松手即开始刷新,
 * 在后台线程调用 {@link PullToRefreshListener#onRefresh()}, 刷新完后由 {@link #finishRefreshing()}
 * 收起. 每个id分别记下上次刷新的时间.
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

    /** 下拉刷新的监听, onRefresh在后台线程中调用 */
    public interface PullToRefreshListener {
        void onRefresh();
    }

    /**
     * States of one pull: FINISHED when idle, PULL while dragged less than the header height,
     * RELEASE once past it, and REFRESHING until finishRefreshing.
     */
    private static final int STATUS_PULL_TO_REFRESH = 0;
    private static final int STATUS_RELEASE_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_REFRESH_FINISHED = 3;
    private static final String UPDATED_AT = "updated_at";

    private final TextView header;
    private final int headerHeight;
    private final SharedPreferences preferences;
    private PullToRefreshListener mListener;
    /**
     * Without a listener the id stays -1, giving the key "updated_at-1".
     */
    private int mId = -1;
    private int currentStatus = STATUS_REFRESH_FINISHED;
    /**
     * Raw y where the drag started, or -1 when no drag is tracked.
     */
    private float yDown = -1;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        preferences = context.getSharedPreferences("refreshable_view", Context.MODE_PRIVATE);
        // 60dp converted at the device's density, for example 180 px at 3x. The same value is the
        // threshold between pull and release.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A negative top margin equal to the height pushes the header fully above the visible
        // area.
        lp.topMargin = -headerHeight;
        // Added at index 0 in the constructor, before the inflated children are attached, so the
        // first XML child becomes child 1.
        addView(header, 0, lp);
    }

    /**
     * 设置下拉刷新的监听
     *
     * @param listener 监听
     * @param id       区分不同界面的上次刷新时间
     */
    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        mListener = listener;
        mId = id;
    }

    /**
     * 刷新完成: 记下刷新时间并收起提示头
     */
    public void finishRefreshing() {
        // post moves the reset onto the UI thread, because this may be called from the worker
        // thread that runs onRefresh.
        post(new Runnable() {
            @Override
            public void run() {
                // The time is saved only when a refresh was running. A call while idle just hides
                // the header.
                if (currentStatus == STATUS_REFRESHING) {
                    preferences.edit().putLong(UPDATED_AT + mId, System.currentTimeMillis()).apply();
                }
                currentStatus = STATUS_REFRESH_FINISHED;
                setHeaderTopMargin(-headerHeight);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child is watched. With no child in the XML, nothing reacts to
        // touches.
        if (getChildCount() > 1) {
            getChildAt(1).setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While refreshing, or when the list has scrolled away from its top, touches are passed on
        // to the list. Any started drag is forgotten, so a later drag starts from where the list
        // reached the top.
        if (currentStatus == STATUS_REFRESHING || !atTop(v)) {
            yDown = -1;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                yDown = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The DOWN may have arrived while the list was not at its top, so the first MOVE
                // seen at the top becomes the start.
                if (yDown < 0) {
                    yDown = event.getRawY();
                }
                int distance = (int) (event.getRawY() - yDown);
                // Upward or zero movement is left for the list to scroll.
                if (distance <= 0) {
                    return false;
                }
                // 拉动距离减半, 手感更"重"
                setHeaderTopMargin(Math.min(distance / 2 - headerHeight, headerHeight));
                // Example with a 180 px header: a 300 px drag gives margin 150 - 180 = -30 and
                // PULL. A 400 px drag gives margin 20 and RELEASE, since 200 > 180. The margin is
                // capped at +180.
                currentStatus = distance / 2 > headerHeight ? STATUS_RELEASE_TO_REFRESH : STATUS_PULL_TO_REFRESH;
                updateHeader();
                // Consuming the move keeps the list from scrolling while the header is being
                // pulled.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                yDown = -1;
                // CANCEL is handled like UP, so a cancelled drag that got past the threshold still
                // refreshes.
                if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
                    startRefreshing();
                    return true;
                } else if (currentStatus == STATUS_PULL_TO_REFRESH) {
                    // A pull that was too short springs back without refreshing.
                    currentStatus = STATUS_REFRESH_FINISHED;
                    setHeaderTopMargin(-headerHeight);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startRefreshing() {
        // The state is set before the thread starts, so every touch from now on is passed to the
        // list until finishRefreshing.
        currentStatus = STATUS_REFRESHING;
        setHeaderTopMargin(0);
        updateHeader();
        // A new thread for each refresh. The header stays open, even without a listener, until
        // finishRefreshing is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        }).start();
    }

    private boolean atTop(View v) {
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            View first = list.getChildAt(0);
            // An empty list counts as at its top. Otherwise the first visible row must be position
            // 0 and not scrolled above the top padding.
            return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
        }
        // Any other view counts as at its top only when its scrollY is 0.
        return v.getScrollY() == 0;
    }

    private void setHeaderTopMargin(int margin) {
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.topMargin = margin;
        header.setLayoutParams(lp);
    }

    private void updateHeader() {
        String text;
        if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
            text = "释放立即刷新";
        } else if (currentStatus == STATUS_REFRESHING) {
            text = "正在刷新…";
        } else {
            text = "下拉可以刷新";
        }
        // The stored time is -1 until a refresh has finished, so the "last updated" line appears
        // only after the first one.
        long updatedAt = preferences.getLong(UPDATED_AT + mId, -1);
        if (updatedAt > 0) {
            text += "\n上次更新于" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(updatedAt));
        }
        header.setText(text);
    }
}
