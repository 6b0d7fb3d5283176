/*
 * Drives the splash screen through the shared host and checks both launch paths. Without a stored
 * flag, the screen shows a one-page guide, and its entry button saves "1" under "Splach_Flags" and
 * opens login. With that flag written before launch, the screen instead shows an advert whose skip
 * button counts down from "5" and leads to login. The later tests check that skip and the end of
 * the countdown open login only once, and that back cancels the countdown; countdownTo steps the
 * host clock between labels.
 */
package com.raldaro.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.raldaro.android.activity.SplachActivity;
import com.raldaro.android.phone.R;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.ui.login.LoginActivity;
import com.raldaro.util.SpUtil;

import org.junit.Test;

/**
 * The splash screen, its first-run guide and its advert with the skip countdown.
 */
public class SplashTest extends AccountTestCase {

    @Test
    public void firstRunShowsGuideAndStoresFlag() {
        host.launch();
        // Two seconds of host time take the first launch past the splash image; the advert button
        // stays hidden because this path shows the guide.
        host.advance(2000);
        assertEquals(View.GONE, host.view(R.id.iv_splash).getVisibility());
        assertEquals(View.VISIBLE, host.view(R.id.bt_splash_entry).getVisibility());
        assertEquals(View.GONE, host.view(R.id.bt_adver_entry).getVisibility());
        // The guide pager is expected to hold exactly one page.
        assertEquals(1, ((ViewPager) host.view(R.id.view_pager)).getAdapter().getCount());

        host.click(R.id.bt_splash_entry);
        host.waitFor(LoginActivity.class);
        // The flag is stored as the string "1", which is the value the other tests write to skip
        // the guide.
        assertEquals("1", SpUtil.readSPByKey(RaldaRoApplication.getInstance(), "Splach_Flags"));
    }

    @Test
    public void laterRunShowsAdvertAndCountsDownToLogin() {
        SpUtil.writeSPByKey(RaldaRoApplication.getInstance(), "Splach_Flags", "1");
        host.launch();
        // The label reads "5" only once the advert request has answered, so the test polls for up
        // to 3000 ms instead of asserting at once.
        host.waitFor("advert answer", () -> host.text(R.id.bt_adver_entry).equals("5 跳过"), 3000);
        countdownTo("4 跳过");
        countdownTo("3 跳过");
        assertEquals(View.VISIBLE, host.view(R.id.bt_adver_entry).getVisibility());

        // The advert picture comes from /cadvert-if/photo; tapping it opens the advert's link.
        final ImageView page = (ImageView) ((ViewPager) host.view(R.id.view_pager)).getChildAt(0);
        // The picture loads after the pager page exists, so the test waits until the ImageView
        // holds a BitmapDrawable.
        host.waitFor("advert picture", () -> page.getDrawable() instanceof BitmapDrawable, 3000);
        assertEquals(90, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
        page.performClick();
        host.idle();
        // The most recent external intent is the one the click started.
        Intent browser = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().startsWith("http://example.com/"));

        // Nothing is tapped here, so login has to open once the countdown runs out.
        host.advance(2000);
        host.waitFor(LoginActivity.class);
    }

    /** Skip while a tick is still due: the program goes on once, not twice. */
    @Test
    public void skipOpensLoginOnce() {
        SpUtil.writeSPByKey(RaldaRoApplication.getInstance(), "Splach_Flags", "1");
        host.launch();
        host.waitFor("advert answer", () -> host.text(R.id.bt_adver_entry).equals("5 跳过"), 3000);
        countdownTo("4 跳过");
        countdownTo("3 跳过");
        countdownTo("2 跳过");
        host.click(R.id.bt_adver_entry);
        host.waitFor(LoginActivity.class);
        // Three more seconds let any tick that was still queued at the skip fire; a second login
        // would show up in the loop below.
        host.advance(3000);
        int logins = 0;
        for (Activity a : host.activities()) {
            if (a instanceof LoginActivity) {
                logins++;
            }
            assertFalse(a instanceof SplachActivity);
        }
        assertEquals(1, logins);
        host.top(LoginActivity.class);
    }

    /** Back while the advert counts down: nothing opens afterwards. */
    @Test
    public void backDuringAdvertOpensNothing() {
        SpUtil.writeSPByKey(RaldaRoApplication.getInstance(), "Splach_Flags", "1");
        host.launch();
        host.waitFor("advert answer", () -> host.text(R.id.bt_adver_entry).equals("5 跳过"), 3000);
        countdownTo("4 跳过");
        // Back at "4" closes the splash while ticks remain; six seconds is past the whole
        // countdown, so an empty activity list means no late tick opened login.
        host.back();
        host.advance(6000);
        assertEquals(0, host.activities().size());
    }

    /** Moves the clock on until the skip button shows the label (a tick is a second). */
    private void countdownTo(String label) {
        // Twelve steps of 100 ms give 1.2 s, just over one one-second tick; going from "5" to "4"
        // normally takes about ten steps, and the assert fails if the label never appears.
        for (int i = 0; i < 12 && !host.text(R.id.bt_adver_entry).equals(label); i++) {
            host.advance(100);
        }
        assertEquals(label, host.text(R.id.bt_adver_entry));
    }
}
