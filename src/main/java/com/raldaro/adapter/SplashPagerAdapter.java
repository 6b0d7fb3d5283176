/*
 * Pages through a fixed list of ready-made Views in a ViewPager, using each View itself as its
 * page's key object.
 */
package com.raldaro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 启动页/引导页的ViewPager适配器, 每页是一个已经创建好的View
 */
public class SplashPagerAdapter extends PagerAdapter {

    private Context context;
    private List<View> views;

    public SplashPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity because instantiateItem returns the same View it adds.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The View is added here and removed in destroyItem; a View can have only one parent, so
        // it must be removed before the pager adds it again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
