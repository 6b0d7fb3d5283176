/*
 * List view that asks for more data as the user scrolls. It listens to its own scroll events, and
 * when scrolling stops with the last row (the footer) visible, it calls LoadMoreListener.loadMore
 * with the next page number. The footer acts as the on/off switch: onCompleted removes it, which
 * stops further requests, and resetCurrentPage puts it back and sets the page to 1 for a fresh
 * load.
 */
package com.raldaro.teleconference.ui.parent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.raldaro.teleconference.android.phone.R;

/**
 * A list that asks its LoadMoreListener for the next page when scrolling stops on its footer row.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	private View footerView;
	/**
	 * Starts at 1, so the first request triggered by scrolling asks for page 2.
	 */
	private int mCurrentPage = 1;
	private LoadMoreListener mLoadMoreListener;
	
	public interface LoadMoreListener{
		void loadMore(int page);
	}
	
	@SuppressLint("InflateParams")
	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = LayoutInflater.from(context).inflate(R.layout.load_more_footer_view, null,false);
		init();
	}
	
	private void init(){
		setOnScrollListener(this);
		addFooterView(footerView);
	}
	
	public void setLoadMoreListener(LoadMoreListener loadMoreListener){
		this.mLoadMoreListener = loadMoreListener;
	}

	public void resetCurrentPage(){
		this.mCurrentPage = 1;
		if (getFooterViewsCount()==0) {
			LoadMoreListView.this.addFooterView(footerView);
		}
	}
	
	public void onCompleted(){
		LoadMoreListView.this.removeFooterView(footerView);
	}
	public void setFooterViewVisible(int visible){
		footerView.setVisibility(visible);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastVisiblePosition = view.getLastVisiblePosition();
		int count = view.getCount()-1;
		// Fires only when scrolling is idle, a footer is present and the last visible position
		// equals count-1. For example, 20 rows plus the footer give a count of 21, so position 20
		// must be showing. A listener must be set before this runs.
		if (scrollState==SCROLL_STATE_IDLE && getFooterViewsCount()>0 && lastVisiblePosition==count) {
			mLoadMoreListener.loadMore(++mCurrentPage);
		}
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
}
