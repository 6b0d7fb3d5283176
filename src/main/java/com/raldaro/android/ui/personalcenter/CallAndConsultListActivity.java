/*
 * Shows two tabs over a ViewPager, with the consult history fragment first and the call history
 * fragment second. initWidget builds both fragments and their tab titles in matching order and
 * hands them to a FragmentPagerAdapter. It then links the TabLayout to the pager so that swipes
 * and tab taps stay in step. startInvoke only sets the screen title.
 */
package com.raldaro.android.ui.personalcenter;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CallAndConsultListActivity extends BaseActivity {
    @Bind(R.id.pager_call_consult)
    ViewPager pagerCallConsult;
    MyFragmentPagerAdapter pagerAdapter;
    private ArrayList<BaseFragment> frags;
    TabLayout tabLayout;

    @Override
    public void setView() {
        setContentView(R.layout.activity_call_and_consult_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        frags = new ArrayList<>();
        AllCallHistoryFragment hisCallFragment = new AllCallHistoryFragment();
        AllConsultHistoryFragment hisConsultFragment = new AllConsultHistoryFragment();
        // This order fixes the page positions: 0 is consult and 1 is call, matching the order of
        // mTitles below.
        frags.add(hisConsultFragment);
        frags.add(hisCallFragment);
        tabLayout = (TabLayout) findViewById(R.id.tab_call_consult);
        tabLayout.setTabTextColors(Color.GRAY, Color.WHITE);
        List<String> mTitles = new ArrayList<>();
        mTitles.add(getString(R.string.label_item_consult));
        mTitles.add(getString(R.string.label_item_call));
        tabLayout.addTab(tabLayout.newTab().setText(mTitles.get(0)), true);
        tabLayout.addTab(tabLayout.newTab().setText(mTitles.get(1)), false);
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), frags, mTitles);
        pagerCallConsult.setAdapter(pagerAdapter);
        // setupWithViewPager replaces the tabs added above with tabs built from the adapter's page
        // titles, so the titles list must line up with frags.
        tabLayout.setupWithViewPager(pagerCallConsult);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    public void startInvoke() {
        setTitle(getResources().getString(R.string.title_call_and_consult));
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<BaseFragment> listFragments;
        private List<String> mTitles;// 标签

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> listFragments, List<String> titles) {
            super(fm);
            this.listFragments = listFragments;
            this.mTitles = titles;
        }

        /**
         * Leaves both lists null, so getItem, getCount and getPageTitle work only after the
         * three-argument constructor.
         */
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            return listFragments.get(position);
        }

        @Override
        public int getCount() {
            return listFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mTitles.get(position);
        }
    }
}
