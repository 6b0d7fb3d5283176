/*
 * Checks the main screen for a signed-in user. This covers the role badge, the three consultation
 * tabs and the pager they drive, the switch between the call and expert views, and the menu path
 * to the personal center. A founder gets no badge.
 */
package com.raldaro.android.consult;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;
import com.raldaro.widget.tablayout.TabLayout;

import org.junit.Test;

/** The main screen's tabs, consultation tabs, personal-center menu and badge. */
public class MainScreenTest extends ConsultTestCase {

    /** The search box is used on every consult page in ConsultListsTest. */
    @Test
    public void tabsMenuAndBadge() {
        MainActivity main = startSignedIn(investor("13800000001", "赵投资", "1", "3", "301"));
        // An investor sees the badge, and it reads 投资人.
        assertEquals(View.VISIBLE, host.view(R.id.main_exclusive_tv).getVisibility());
        assertEquals("投资人", host.text(R.id.main_exclusive_tv));
        TabLayout tabs = main.tabLayout;
        assertEquals(3, tabs.getTabCount());
        assertEquals("投资人", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("创业者", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());
        ViewPager pager = (ViewPager) main.findViewById(R.id.fragment_consult$view_pager);
        assertEquals(0, pager.getCurrentItem());
        // Selecting tab 2 moves the pager to page 2, checked after host.idle() lets the switch
        // run.
        tabs.getTabAt(2).select();
        host.idle();
        assertEquals(2, pager.getCurrentItem());

        // The call icon hides the tabs, shows a title and marks itself selected. The expert icon
        // brings the tabs back and clears that mark.
        host.click(R.id.main_call_iv);
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(View.VISIBLE, host.view(R.id.title).getVisibility());
        assertEquals(true, host.view(R.id.main_call_iv).isSelected());
        host.click(R.id.main_expert_iv);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(false, host.view(R.id.main_call_iv).isSelected());

        host.menu(R.id.menu_action_personal_center);
        host.waitFor(PersonalCenterActivity.class);
    }

    @Test
    public void noBadgeWithoutExpertOrInvestorRole() {
        startSignedIn(founder("13800000001", "李创业", "601"));
        // A founder has neither the expert nor the investor role, so the badge is hidden.
        assertEquals(View.GONE, host.view(R.id.main_exclusive_tv).getVisibility());
    }
}
