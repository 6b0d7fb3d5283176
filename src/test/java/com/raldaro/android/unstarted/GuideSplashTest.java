package com.raldaro.android.unstarted;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.activity.SplachActivity1;
import com.raldaro.android.phone.R;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.util.SpUtil;

import org.junit.Test;

/**
 * The other splash, SplachActivity1. On the first run a three-page guide whose dots follow
 * the page; pulling past the last page ends the guide and opens the main screen. On later runs
 * the advert with its skip countdown, then the main screen. The user is signed in on this phone.
 */
public class GuideSplashTest extends UnstartedTestCase {

    @Test
    public void guideDotsFollowThePagesThenMainScreen() {
        signedIn(user("13912345678", "secret1"));
        host.start(intent(SplachActivity1.class));
        ViewPager pager = (ViewPager) host.view(R.id.view_pager);
        LinearLayout dots = (LinearLayout) host.view(R.id.ll_dot);
        assertEquals(View.INVISIBLE, dots.getVisibility());
        host.advance(2000);
        assertEquals(View.GONE, host.view(R.id.iv_splash).getVisibility());
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(View.GONE, host.view(R.id.bt_adver_entry).getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(0, blueDot(dots));

        swipe(pager, -1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, blueDot(dots));
        swipe(pager, -1);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, blueDot(dots));
        swipe(pager, 1);
        assertEquals(1, blueDot(dots));
        swipe(pager, -1);
        assertEquals(2, blueDot(dots));
        assertEquals("", SpUtil.readSPByKey(RaldaRoApplication.getInstance(), "Splach_Flags"));

        // Pulling against the end of the last page.
        swipe(pager, -1);
        host.waitFor(MainActivity.class);
        assertEquals("1", SpUtil.readSPByKey(RaldaRoApplication.getInstance(), "Splach_Flags"));
        assertEquals(1, host.activities().size());
    }

    @Test
    public void laterRunShowsAdvertAndCountsDownToMain() {
        signedIn(user("13912345678", "secret1"));
        SpUtil.writeSPByKey(RaldaRoApplication.getInstance(), "Splach_Flags", "1");
        host.start(intent(SplachActivity1.class));
        host.waitFor("advert answer", () -> host.text(R.id.bt_adver_entry).equals("5 跳过"), 3000);
        ViewPager pager = (ViewPager) host.view(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        countdownTo("4 跳过");
        countdownTo("3 跳过");
        // The cover goes at 2 s: the skip button shows; the row of dots is empty.
        assertEquals(View.GONE, host.view(R.id.iv_splash).getVisibility());
        assertEquals(View.VISIBLE, host.view(R.id.bt_adver_entry).getVisibility());
        assertEquals(View.VISIBLE, host.view(R.id.ll_dot).getVisibility());
        assertEquals(0, ((LinearLayout) host.view(R.id.ll_dot)).getChildCount());
        countdownTo("2 跳过");
        host.advance(1000);
        host.waitFor(MainActivity.class);
        host.advance(3000);
        assertEquals(1, host.activities().size());
    }

    /** Skip while a tick is still due: the main screen opens once, not twice. */
    @Test
    public void skipOpensMainOnce() {
        signedIn(user("13912345678", "secret1"));
        SpUtil.writeSPByKey(RaldaRoApplication.getInstance(), "Splach_Flags", "1");
        host.start(intent(SplachActivity1.class));
        host.waitFor("advert answer", () -> host.text(R.id.bt_adver_entry).equals("5 跳过"), 3000);
        countdownTo("4 跳过");
        countdownTo("3 跳过");
        countdownTo("2 跳过");
        host.click(R.id.bt_adver_entry);
        host.waitFor(MainActivity.class);
        host.advance(3000);
        assertEquals(1, host.activities().size());
        host.top(MainActivity.class);
    }

    /** Back while the advert counts down: nothing opens afterwards. */
    @Test
    public void backDuringAdvertOpensNothing() {
        signedIn(user("13912345678", "secret1"));
        SpUtil.writeSPByKey(RaldaRoApplication.getInstance(), "Splach_Flags", "1");
        host.start(intent(SplachActivity1.class));
        host.waitFor("advert answer", () -> host.text(R.id.bt_adver_entry).equals("5 跳过"), 3000);
        countdownTo("4 跳过");
        host.back();
        host.advance(6000);
        assertEquals(0, host.activities().size());
    }

    /** Moves the clock on until the skip button shows the label (a tick is a second). */
    private void countdownTo(String label) {
        for (int i = 0; i < 12 && !host.text(R.id.bt_adver_entry).equals(label); i++) {
            host.advance(100);
        }
        assertEquals(label, host.text(R.id.bt_adver_entry));
    }

    /** The index of the highlighted dot (the one drawn with blue_dot). */
    private static int blueDot(LinearLayout dots) {
        int blue = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.blue_dot) {
                assertEquals(-1, blue);
                blue = i;
            }
        }
        return blue;
    }

    /** A finger drags across the pager (-1: to the left, to the next page) and lifts. */
    private void swipe(View pager, int direction) {
        int w = pager.getWidth();
        int y = pager.getHeight() / 2;
        float from = direction < 0 ? w * 0.8f : w * 0.2f;
        float to = direction < 0 ? w * 0.2f : w * 0.8f;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        host.advance(1000);
    }
}
