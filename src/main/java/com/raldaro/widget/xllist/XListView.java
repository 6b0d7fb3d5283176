/*
 * A ListView that adds a collapsible header for pull-to-refresh and a footer for load-more, both
 * driven from onTouchEvent. On MOVE, the header's height or the footer's bottom margin grows by
 * the finger distance divided by a damping factor. On release, the view fires onRefresh or
 * onLoadMore if the pull passed its threshold, then animates the header or footer back with a
 * Scroller that computeScroll steps frame by frame. Header and footer states switch the hint text
 * and the progress bar. Callers end each cycle with stopRefresh or stopLoadMore, which clear the
 * busy flags that block a repeat trigger.
 */
package com.raldaro.widget.xllist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.raldaro.android.phone.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的ListView.
 * 列表顶部固定有一个刷新头(header), 所以 position 比 adapter 的下标大1; 底部有一个加载更多的footer,
 * 只有在 setPullLoadListener 之后才启用.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 下拉刷新监听
     */
    public interface IXListViewRefreshListener {
        void onRefresh();
    }

    /**
     * 加载更多监听
     */
    public interface IXListViewLoadMoreListener {
        void onLoadMore();
    }

    /**
     * States shared by header and footer: NORMAL is idle, READY means past the threshold so a
     * release triggers, and LOADING lasts until the matching stop call.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * Tells computeScroll whether the running animation drives the header height or the footer
     * margin.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    /**
     * Length of the snap-back animation in milliseconds.
     */
    private static final int SCROLL_DURATION = 400;
    /**
     * 上拉超过该距离(dp)松开即加载更多
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * 拖动阻尼
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Raw screen y of the previous touch event; -1 means no baseline yet and is restored on every
     * action other than DOWN and MOVE.
     */
    private float lastY = -1;
    private Scroller scroller;
    private int scrollBack;
    /**
     * The caller's scroll listener; the view keeps the real listener slot for itself and forwards
     * each event here.
     */
    private OnScrollListener userScrollListener;

    private IXListViewRefreshListener refreshListener;
    private IXListViewLoadMoreListener loadMoreListener;

    // header
    private LinearLayout headerContainer;
    private TextView headerHintView;
    private TextView headerTimeView;
    private ProgressBar headerProgressBar;
    /**
     * Full header height in pixels. Pulling past it arms a refresh, and a header that is
     * refreshing settles back to it.
     */
    private int headerViewHeight;
    /**
     * Cached so setHeaderState can skip updates that change nothing.
     */
    private int headerState = STATE_NORMAL;
    private boolean enablePullRefresh = true;
    /**
     * True from the trigger until stopRefresh; it blocks a second refresh and keeps the header
     * open.
     */
    private boolean pullRefreshing = false;

    // footer
    private View footerContent;
    private TextView footerHintView;
    private ProgressBar footerProgressBar;
    /**
     * Footer margin beyond this many pixels arms load-more.
     */
    private int pullLoadDelta;
    /**
     * Off until setPullLoadListener, so until then the footer ignores both pulls and taps.
     */
    private boolean enablePullLoad = false;
    private boolean pullLoading = false;

    /**
     * Last total from onScroll, header and footer rows included; onTouchEvent compares the last
     * visible position against it.
     */
    private int totalItemCount;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Calls super's setter, because this class overrides setOnScrollListener to capture the
        // user's listener instead.
        super.setOnScrollListener(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContainer = (LinearLayout) header.findViewById(R.id.xlistview_header_content);
        headerHintView = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        headerTimeView = (TextView) header.findViewById(R.id.xlistview_header_time);
        headerProgressBar = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
        // e.g. 60dp is 180px at density 3.
        headerViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        pullLoadDelta = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                PULL_LOAD_MORE_DELTA, getResources().getDisplayMetrics());
        // The header starts collapsed to zero height.
        setHeaderVisibleHeight(0);
        // Added as a non-selectable row with no data, so it always sits at position 0.
        addHeaderView(header, null, false);

        View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerHintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        footerProgressBar = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
        // Tapping the footer also starts load-more, under the same enabled and busy checks as a
        // pull.
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Added as the last row and not selectable.
        addFooterView(footer, null, false);
        // 未设置加载监听之前不显示footer
        footerContent.setVisibility(View.GONE);
    }

    /**
     * 启用下拉刷新
     */
    public void enablePullRefresh() {
        enablePullRefresh = true;
        headerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭上拉加载更多
     */
    public void disablePullLoad() {
        enablePullLoad = false;
        // Also clears the busy flag, so enabling again later starts from idle.
        pullLoading = false;
        footerContent.setVisibility(View.GONE);
    }

    private void enablePullLoad() {
        enablePullLoad = true;
        pullLoading = false;
        footerContent.setVisibility(View.VISIBLE);
        // Resets the footer text and progress bar to idle each time load-more is enabled.
        setFooterState(STATE_NORMAL);
    }

    public void setPullRefreshListener(IXListViewRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 设置加载更多监听, 同时启用上拉加载更多
     */
    public void setPullLoadListener(IXListViewLoadMoreListener listener) {
        // Each call also resets pullLoading and returns the footer to NORMAL.
        this.loadMoreListener = listener;
        enablePullLoad();
    }

    /**
     * 显示刷新头并立即回调 onRefresh
     */
    public void autoRefresh() {
        if (!enablePullRefresh) {
            return;
        }
        // Opens the header fully, without animation, before reporting, so the loading hint is
        // visible while onRefresh runs.
        setHeaderVisibleHeight(headerViewHeight);
        pullRefreshing = true;
        setHeaderState(STATE_LOADING);
        if (refreshListener != null) {
            // Called synchronously; stopRefresh must follow later, or the header stays open and
            // further pulls won't trigger.
            refreshListener.onRefresh();
        }
    }

    /**
     * 刷新完成, 收起刷新头
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running.
        if (pullRefreshing) {
            pullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            // Writes the finish time into the header through the string resource's format
            // argument.
            headerTimeView.setText(getContext().getString(R.string.xlistview_header_last_time,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())));
            // pullRefreshing is already false here, so resetHeaderHeight animates the header all
            // the way to 0.
            resetHeaderHeight();
        }
    }

    /**
     * 加载更多完成
     */
    public void stopLoadMore() {
        // Does nothing unless a load is running; the footer stays visible for the next pull.
        if (pullLoading) {
            pullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // 自身要监听滚动, 使用者的监听在这里转发
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored before forwarding, so the last-row checks in onTouchEvent use the latest total.
        this.totalItemCount = totalItemCount;
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A MOVE with no DOWN seen here gets the current y as its baseline, so its delta starts at
        // 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down. The header grows by deltaY/1.8 and the
                // footer by -deltaY/1.8, e.g. a 90px pull down adds 50px to the header and a 36px
                // push up adds 20px to the footer margin.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Once the header is partly open, the height check keeps this branch active, so
                // moving up shrinks the header instead of scrolling the list.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部继续下拉: 拉出刷新头
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (enablePullLoad && getLastVisiblePosition() == totalItemCount - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部继续上拉: 拉出加载更多
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // UP, CANCEL and any other action end the gesture.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // Triggers only past the full header height, e.g. 181px with a 180px header,
                    // and only when no refresh is running.
                    if (enablePullRefresh && !pullRefreshing
                            && getHeaderVisibleHeight() > headerViewHeight) {
                        pullRefreshing = true;
                        setHeaderState(STATE_LOADING);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                    // Always runs on release at the top: it snaps the header to full height if
                    // refreshing, otherwise to 0.
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    // Margin above the threshold starts loading, e.g. 151px against 150px; the
                    // margin then snaps back to 0 either way.
                    if (enablePullLoad && getFooterBottomMargin() > pullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Handing the event to ListView keeps normal scrolling and flinging.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, applies its current value to whichever part scrollBack names;
        // postInvalidate brings computeScroll back for the next frame.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLLBACK_HEADER) {
                setHeaderVisibleHeight(scroller.getCurrY());
            } else {
                setFooterBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    private void startLoadMore() {
        // Blocks triggers while disabled or already loading, whether they come from a pull or a
        // footer tap.
        if (!enablePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        setFooterState(STATE_LOADING);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        // The (int) cast drops fractions, so a single step under 1px changes nothing;
        // setHeaderVisibleHeight clamps the result at 0.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        // While refreshing, the hint stays on loading.
        if (!pullRefreshing) {
            setHeaderState(getHeaderVisibleHeight() > headerViewHeight ? STATE_READY : STATE_NORMAL);
        }
        // 保持在顶部
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) {
            return;
        }
        // 正在刷新且刷新头未完全显示时不收起
        if (pullRefreshing && height <= headerViewHeight) {
            return;
        }
        // e.g. refreshing with a 250px header animates down to 180px; not refreshing animates down
        // to 0.
        int finalHeight = pullRefreshing ? headerViewHeight : 0;
        scrollBack = SCROLLBACK_HEADER;
        // Animates y from the current height by the difference over 400ms; computeScroll applies
        // each step.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The state check below uses this unclamped sum, so a negative total reads as NORMAL.
        int height = getFooterBottomMargin() + (int) delta;
        if (!pullLoading) {
            // READY once the margin passes the threshold, e.g. 151px against 150px.
            setFooterState(height > pullLoadDelta ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = getFooterBottomMargin();
        // A margin of 0 has nothing to animate.
        if (bottomMargin > 0) {
            scrollBack = SCROLLBACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void setHeaderVisibleHeight(int height) {
        // Clamped because negative LayoutParams heights are the MATCH_PARENT and WRAP_CONTENT
        // constants, which would expand the header.
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    private int getHeaderVisibleHeight() {
        // Reads the requested height, not the measured one, so it is current right after a set,
        // before layout.
        return headerContainer.getLayoutParams().height;
    }

    private void setFooterBottomMargin(int height) {
        // Clamped so the margin never goes negative during a pull or the animation.
        if (height < 0) {
            height = 0;
        }
        // The cast needs footerContent's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        lp.bottomMargin = height;
        footerContent.setLayoutParams(lp);
    }

    private int getFooterBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
        return lp.bottomMargin;
    }

    private void setHeaderState(int state) {
        // Skips work when the state is unchanged, which is the common case on every MOVE.
        if (state == headerState) {
            return;
        }
        switch (state) {
            case STATE_NORMAL:
                headerProgressBar.setVisibility(View.INVISIBLE);
                headerHintView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                headerProgressBar.setVisibility(View.INVISIBLE);
                headerHintView.setText(R.string.xlistview_header_hint_ready);
                break;
            case STATE_LOADING:
                headerProgressBar.setVisibility(View.VISIBLE);
                headerHintView.setText(R.string.xlistview_header_hint_loading);
                break;
        }
        headerState = state;
    }

    private void setFooterState(int state) {
        // There is no change check here, so each call rewrites the footer views.
        switch (state) {
            case STATE_NORMAL:
                footerProgressBar.setVisibility(View.GONE);
                footerHintView.setText(R.string.xlistview_footer_hint_normal);
                break;
            case STATE_READY:
                footerProgressBar.setVisibility(View.GONE);
                footerHintView.setText(R.string.xlistview_footer_hint_ready);
                break;
            case STATE_LOADING:
                footerProgressBar.setVisibility(View.VISIBLE);
                footerHintView.setText(R.string.xlistview_header_hint_loading);
                break;
        }
    }
}
