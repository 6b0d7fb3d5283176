/*
 * Sets up the wallet screen as a two-page pager with a tab strip over it, balance first and income
 * second. initWidget builds both fragments and their tab titles and hands them to the inner
 * adapter. It then links the tabs to the pager and opens the page picked by the "type" extra. When
 * the "paySuccess" extra is set, it also asks the income page to reload.
 */
package com.raldaro.android.ui.personalcenter;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity {
    public String TAG = "tag";
    /**
     * 余额
     */
    public static final int TYPE_BALANCE = 0;

    /**
     * 收入
     */
    public static final int TYPE_INCOME = 1;
    MyFragmentPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    @Bind(R.id.vp_wallet)
    ViewPager vpWallet;
    /**
     * Page index to open: TYPE_BALANCE (0) and TYPE_INCOME (1) match the order in which fragments
     * are added to frags.
     */
    public int type = TYPE_BALANCE;

    private ArrayList<BaseFragment> frags;

    private boolean paySuccess;

    @Override
    public void setView() {
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
    }

    @Override
    public void startInvoke() {
        setTitle("我的钱包");
    }

    @Override
    public void initWidget() {
        type = getIntent().getIntExtra("type", TYPE_BALANCE);

        frags = new ArrayList<>();

        final MyWalletBalanceFragment balanceFragment = new MyWalletBalanceFragment();//余额
        final MyWalletIncomeFragment incomeFragment = new MyWalletIncomeFragment();//收益

        frags.add(balanceFragment);
        frags.add(incomeFragment);

        Log.i("type wallet", "//" + type);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        tabLayout.setTabTextColors(Color.GRAY, Color.WHITE);

        List<String> titles = new ArrayList<String>();
        titles.add("我的余额");
        titles.add("我的收入");
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)), true);
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)), false);


        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), frags, titles);

        vpWallet.setAdapter(pagerAdapter);
        // Linking the tabs to the pager makes them follow page changes; titles must stay
        // index-aligned with frags because the adapter reads both by the same position.
        tabLayout.setupWithViewPager(vpWallet);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        paySuccess = getIntent().getBooleanExtra("paySuccess", false);
        // The income fragment only requests data once it has a view, so this call may do nothing
        // this early; any exception is printed rather than stopping setup.
        try {
            if (paySuccess) {
                incomeFragment.refreshUI();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the adapter is set; for example, a "type" extra of 1 opens the income page.
        vpWallet.setCurrentItem(type);
    }

    /**
     * Serves fragments and titles straight from the lists it is given, so titles must have at
     * least as many entries as frags, which sets getCount().
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<BaseFragment> listFragments;
        private List<String> mTitles;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> al,
                                      List<String> titles) {
            super(fm);
            listFragments = al;
            mTitles = titles;
        }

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
            // Delegates to the default, so pages already created keep their place when the data
            // set is reported as changed.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

    }
}
