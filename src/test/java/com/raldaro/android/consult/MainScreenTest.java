package com.raldaro.android.consult;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.main.fragment.InvestorFragment;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;
import com.raldaro.widget.tablayout.TabLayout;

import org.junit.Test;

/** Job 1: the main screen's tabs, consultation tabs, search box, personal-center menu and badge. */
public class MainScreenTest extends ConsultTestCase {

    @Test
    public void tabsSearchMenuAndBadge() {
        investor("13900000001", "张投资", "3", "1", "101");
        investor("13900000002", "李投资", "2", "1", "201");
        MainActivity main = startSignedIn(investor("13800000001", "赵投资", "1", "3", "301"));
        assertEquals(View.VISIBLE, host.view(R.id.main_exclusive_tv).getVisibility());
        assertEquals("投资人", host.text(R.id.main_exclusive_tv));
        TabLayout tabs = main.tabLayout;
        assertEquals(3, tabs.getTabCount());
        assertEquals("投资人", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("创业者", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());

        host.click(R.id.main_call_iv);
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(View.VISIBLE, host.view(R.id.title).getVisibility());
        assertEquals(true, host.view(R.id.main_call_iv).isSelected());
        host.click(R.id.main_expert_iv);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(false, host.view(R.id.main_call_iv).isSelected());

        InvestorFragment investors = page(main, 0, InvestorFragment.class);
        ListView list = (ListView) in(investors, R.id.lv_tutor_list);
        assertEquals("张投资|李投资|赵投资", rows(list, R.id.expert_real_name_tv));
        search(main, "李");
        assertEquals("李投资", rows(list, R.id.expert_real_name_tv));

        host.menu(R.id.menu_action_personal_center);
        host.waitFor(PersonalCenterActivity.class);
    }

    @Test
    public void noBadgeWithoutExpertOrInvestorRole() {
        startSignedIn(founder("13800000001", "李创业", "601"));
        assertEquals(View.GONE, host.view(R.id.main_exclusive_tv).getVisibility());
    }
}
