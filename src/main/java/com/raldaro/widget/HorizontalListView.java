/*
 * Horizontal AdapterView that lays out adapter items left to right and scrolls them by drag or
 * fling. Gestures only change nextX and request a layout. onLayout then drops children that left
 * the screen into per-view-type recycle queues, adds items at either edge from the adapter while
 * reusing those views, and positions all children shifted by the scroll delta. leftViewIndex and
 * rightViewIndex bracket the attached children, and taps are mapped back to adapter positions
 * through leftViewIndex. Layout and gesture updates synchronize on the view itself.
 */
package com.raldaro.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表: 子项从左到右排列, 手指拖动或快速滑动滚动, 点击子项回调 OnItemClickListener.
 * 移出屏幕的子项按 view type 回收复用.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * 第一个可见子项左边那一项在 adapter 中的位置
     */
    private int leftViewIndex = -1;
    /**
     * 最后一个可见子项右边那一项在 adapter 中的位置
     */
    private int rightViewIndex = 0;
    /**
     * Scroll position in pixels that the current children are laid out for. nextX is the position
     * wanted by the latest gesture or fling, and onLayout moves from one to the other.
     */
    private int currentX;
    private int nextX;
    /**
     * Largest scroll position. It stays Integer.MAX_VALUE until the last adapter item has been
     * added and its right edge is known.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left coordinate of the first attached child; it is zero or negative once items have scrolled
     * off to the left.
     */
    private int displayOffset = 0;
    private boolean dataChanged = false;

    private Scroller scroller;
    private GestureDetector gesture;
    /**
     * Detached item views keyed by adapter view type, so a view is only reused for an item of the
     * same type.
     */
    private SparseArray<Queue<View>> removedViews = new SparseArray<>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gesture = new GestureDetector(context, gestureListener);
    }

    private synchronized void initView() {
        leftViewIndex = -1;
        rightViewIndex = 0;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
    }

    private synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        removedViews.clear();
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Any adapter change, null included, returns the list to the first item with no children
        // and no recycled views.
        reset();
    }

    @Override
    public View getSelectedView() {
        // 横向列表没有选中项
        return null;
    }

    @Override
    public void setSelection(int position) {
        // 横向列表没有选中项
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度不固定时取第一项的高度
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && adapter != null && adapter.getCount() > 0) {
            // When nothing is attached yet, item 0 is taken from the adapter without a convertView
            // only to read its height; it is not added.
            View child = getChildCount() > 0 ? getChildAt(0) : adapter.getView(0, null, this);
            if (child.getLayoutParams() == null) {
                child.setLayoutParams(generateDefaultLayoutParams());
            }
            int childHeight = child.getLayoutParams().height;
            measureItem(child, MeasureSpec.getSize(widthMeasureSpec), childHeight > 0
                    ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Height is the first item's measured height plus vertical padding, capped by the
            // parent under AT_MOST; width comes from super.onMeasure.
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    /**
     * 按子项自己的宽高测量: 固定宽度按固定值, 否则不超过列表宽度
     */
    private void measureItem(View child, int maxWidth, int heightSpec) {
        int width = child.getLayoutParams().width;
        // WRAP_CONTENT and MATCH_PARENT are negative, so both fall to AT_MOST the list width; only
        // a positive width is exact.
        int widthSpec = width > 0
                ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
        }
        // addViewInLayout adds the child without requesting another layout while onLayout runs. A
        // position of -1 appends and 0 prepends.
        addViewInLayout(child, viewPos, params, true);
        int childHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int heightSpec;
        // A fixed height is used as is, MATCH_PARENT gets exactly the height inside the padding,
        // and any other value is bounded by it.
        if (params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST);
        }
        measureItem(child, getWidth(), heightSpec);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // 数据变化后从原来的滚动位置重新填充
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            nextX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX <= 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX >= maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }

        // dx is the shift applied to the children: currentX 100 and nextX 130 give -30, which
        // moves them 30 px left. Remove, fill and position must run in this order, and each
        // applies the same dx to edges from the previous layout.
        int dx = currentX - nextX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = nextX;

        // An unfinished fling posts another layout, so onLayout runs once per frame until the
        // scroller stops.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private void fillList(final int dx) {
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        // Adds items after the last child while its shifted right edge is still inside the width
        // and items remain.
        while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
            View child = adapter.getView(rightViewIndex, pollRemovedView(rightViewIndex), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightViewIndex == adapter.getCount() - 1) {
                // Scroll position at which the last item's right edge meets the list's right edge.
                // Two 100 px items in a 300 px list give 0 + 200 - 300 = -100, clamped to 0, so
                // there is no scrolling.
                maxX = currentX + rightEdge - getWidth();
            }
            if (maxX < 0) {
                maxX = 0;
            }
            rightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        // Prepends earlier items while the shifted left edge is still right of 0. displayOffset
        // moves left by each width, so positionItems starts the row earlier.
        while (leftEdge + dx > 0 && leftViewIndex >= 0) {
            View child = adapter.getView(leftViewIndex, pollRemovedView(leftViewIndex), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftViewIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A leading child whose shifted right edge is at or left of 0 is off screen. Its width
        // moves into displayOffset, and leftViewIndex advances to its position before the view is
        // recycled.
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            leftViewIndex++;
            offerRemovedView(leftViewIndex, child);
            removeViewInLayout(child);
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // Trailing children starting at or past the right edge are recycled the same way, with
        // rightViewIndex stepping back to their position.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            rightViewIndex--;
            offerRemovedView(rightViewIndex, child);
            removeViewInLayout(child);
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            int top = getPaddingTop();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    private View pollRemovedView(int position) {
        Queue<View> queue = removedViews.get(adapter.getItemViewType(position));
        return queue == null ? null : queue.poll();
    }

    private void offerRemovedView(int position, View view) {
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        int type = adapter.getItemViewType(position);
        Queue<View> queue = removedViews.get(type);
        if (queue == null) {
            queue = new LinkedList<>();
            removedViews.put(type, queue);
        }
        queue.offer(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event goes both to the children and to the gesture detector, so drags and flings
        // work even when a child consumes the touch.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Touching stops a running fling; returning true keeps the detector receiving the rest
            // of the gesture.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            synchronized (HorizontalListView.this) {
                // Velocity is negated because a rightward swipe, with positive velocity, moves
                // toward lower scroll positions; the fling is bounded to 0..maxX.
                scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 横向拖动时不让外层(如ViewPager)拦截
            if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            synchronized (HorizontalListView.this) {
                // distanceX is positive when the finger moves left, which raises nextX and moves
                // the content left.
                nextX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                        && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                    // Children start at adapter position leftViewIndex + 1, so with leftViewIndex
                    // 4 the third child (i = 2) is position 7.
                    int position = leftViewIndex + 1 + i;
                    OnItemClickListener listener = getOnItemClickListener();
                    if (listener != null) {
                        listener.onItemClick(HorizontalListView.this, child, position,
                                adapter.getItemId(position));
                    }
                    break;
                }
            }
            return true;
        }
    };
}
