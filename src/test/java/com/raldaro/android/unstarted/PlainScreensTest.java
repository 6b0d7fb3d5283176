/*
 * Starts three screens one at a time, with no signed-in user, and checks only what their layouts
 * show. For the consult home and the photo preview that is the single content frame and its
 * background colour. For the investment stage it is the title, an empty group of stages and a save
 * item that leaves the screen open.
 */
package com.raldaro.android.unstarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.expert.ConsultHomeActivity;
import com.raldaro.android.ui.personalcenter.InvestorInvestmentStageActivity;
import com.raldaro.android.ui.personalcenter.TutorPhotoPreviewActivity;
import com.raldaro.widget.MyRadioGroup;

import org.junit.Test;

/**
 * Three screens that only show their layout: the consult home, the photo preview and the
 * investment stage (title, an empty group of stages, a save item that does nothing, back).
 */
public class PlainScreensTest extends UnstartedTestCase {

    @Test
    public void eachShowsItsLayout() {
        Activity consultHome = host.start(intent(ConsultHomeActivity.class));
        // The consult home must be opaque white, read from the frame's ColorDrawable background;
        // the photo preview below must be opaque black.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) content(consultHome).getBackground()).getColor());
        // finishAll empties the stack, so host.text and host.top read the next screen started and
        // not the previous one.
        host.finishAll();

        Activity preview = host.start(intent(TutorPhotoPreviewActivity.class));
        assertEquals(0xFF000000, ((ColorDrawable) content(preview).getBackground()).getColor());
        host.finishAll();

        Activity stage = host.start(intent(InvestorInvestmentStageActivity.class));
        assertEquals("投资阶段", host.text(R.id.title));
        MyRadioGroup stages = (MyRadioGroup) host.view(R.id.myrg_stage_item);
        assertEquals(View.VISIBLE, stages.getVisibility());
        assertEquals(0, stages.getChildCount());
        host.menu(R.id.menu_action_save);
        assertFalse(stage.isFinishing());
        assertSame(stage, host.top());
        // The up arrow finishes the stage screen, leaving no activity at all.
        navigateUp();
        assertTrue(host.activities().isEmpty());
    }

    /** The layout the screen set as its content. */
    private static View content(Activity a) {
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        // The content root must hold exactly one visible FrameLayout, and the caller then reads
        // that frame's background.
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        assertTrue(content.getChildAt(0).isShown());
        return content.getChildAt(0);
    }
}
