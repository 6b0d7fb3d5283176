/*
 * Hosts three child fragments in a ViewPager whose tabs live in MainActivity's shared TabLayout.
 * initWidget creates the children, the adapter and the tab reference. startInvoke then attaches
 * the adapter, styles the tabs and registers this fragment as MainActivity's search listener, so
 * it relies on initWidget having run. A search submitted in MainActivity reaches onMainSearch,
 * which forwards the text to the fragment on the visible page.
 */
package com.raldaro.android.ui.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseFragment;
import com.raldaro.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家咨询fragment
 */
public class ExpertConsultFragment extends BaseFragment implements MainActivity.OnMainSearchListener {
    private ViewPager consultViewPager;
    private ConsultPagerAdapter adapter;
    private TabLayout tabLayout;
    /**
     * The order of this list fixes page positions 0, 1 and 2, which both the titles array and the
     * switch in onMainSearch assume.
     */
    private List<BaseFragment> fragments;
    private InvestorFragment investorFragment;
    private TutorFragment tutorFragment;
    private FounderFragment founderFragment;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expert_consult, container, false);
    }

    @Override
    public void initWidget(View view) {
        consultViewPager = (ViewPager) view.findViewById(R.id.fragment_consult$view_pager);
        fragments = new ArrayList<>();
        investorFragment = new InvestorFragment();
        tutorFragment = new TutorFragment();
        founderFragment = new FounderFragment();
        fragments.add(investorFragment);
        fragments.add(tutorFragment);
        fragments.add(founderFragment);
        adapter = new ConsultPagerAdapter();
        // The tab strip belongs to the activity, so this cast requires MainActivity as the host.
        tabLayout = ((MainActivity) getActivity()).tabLayout;
    }

    @Override
    public void startInvoke(View view) {
        consultViewPager.setAdapter(adapter);
        // A limit of 2 keeps both neighbours of the middle page, so all three pages stay attached
        // once they are created.
        consultViewPager.setOffscreenPageLimit(2);
        setupTabLayout();
        ((MainActivity) getActivity()).setOnMainSearchListener(this);
    }

    private void setupTabLayout() {
        tabLayout.setupWithViewPager(consultViewPager);
        tabLayout.setTabGravity(1);
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Each tab gets an inflated custom view with a left, middle or right selector background.
        // Only the first is marked selected, to match the pager's initial page 0.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView view = (TextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.tab_view_consult, tabLayout, false);
            view.setId(android.R.id.text1);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (null != tab) {
                tab.setCustomView(view);
            }
            switch (i) {
                case 0:
                    view.setBackgroundResource(R.drawable.tab_consult_shape_left_selector);
                    view.setSelected(true);
                    break;
                case 1:
                    view.setBackgroundResource(R.drawable.tab_consult_shape_mid_selector);
                    break;
                case 2:
                    view.setBackgroundResource(R.drawable.tab_consult_shape_right_selector);
                    break;
            }
        }

    }

    private class ConsultPagerAdapter extends FragmentStatePagerAdapter {

        private CharSequence[] titles;

        public ConsultPagerAdapter() {
            // Uses the child fragment manager because these pages are nested inside this fragment.
            super(getChildFragmentManager());
            titles = new String[] {
                "投资人", "专家", "创业者"
            };
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances held in fragments rather than creating new ones.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles must stay as long as fragments, or a title lookup past its end throws.
            return titles[position];
        }

    }

    @Override
    public void onMainSearch(String conditional) {
        MainActivity ma = (MainActivity) getActivity();
        ma.hideKeyboard();
        // The keyboard is hidden first; positions outside 0 to 2 are ignored.
        switch (consultViewPager.getCurrentItem()) {
            case 0:
                investorFragment.getSearchText(conditional);
                break;
            case 1:
                tutorFragment.getSearchText(conditional);
                break;
            case 2:
                founderFragment.getSearchText(conditional);
                break;
        }
    }
}
