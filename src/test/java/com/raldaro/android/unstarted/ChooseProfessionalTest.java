/*
 * Tests the older 专业领域 picker on its own. A signed-in user starts it directly, and it lists the
 * six entries of the "professional" dictionary. Either a row tap or the back arrow finishes it
 * with "pid" and "pname" extras.
 */
package com.raldaro.android.unstarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.TutorChooseProfessionalActivity;
import com.raldaro.stub.server.DictApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * The older "专业领域" picker: the "professional" dictionary from /dicts-if/list; a tap
 * returns its code and caption ("pid", "pname") and closes the picker.
 */
public class ChooseProfessionalTest extends UnstartedTestCase {

    @Test
    public void pickReturnsCodeAndCaption() {
        signedIn(user("13912345678", "secret1"));
        Activity picker = host.start(intent(TutorChooseProfessionalActivity.class));
        host.settle();
        assertEquals("专业领域", host.text(R.id.title));
        ListView list = (ListView) host.view(R.id.lv_choose_model);
        assertEquals(6, list.getAdapter().getCount());
        // populateItems lays the list out under Robolectric before the adapter is asked for a row
        // view.
        shadowOf(list).populateItems();
        TextView second = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.choose_item_name);
        // The expected caption comes from DictApi, so the row text must match the stub server's
        // dictionary.
        assertEquals(DictApi.caption("professional", "402"), second.getText().toString());

        host.clickItem(R.id.lv_choose_model, 1);
        assertTrue(picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        // The tap finishes the picker with RESULT_CANCELED as its result code, while the extras
        // carry the picked code 402 and the caption 财务.
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("402", result.getStringExtra("pid"));
        assertEquals("财务", result.getStringExtra("pname"));
    }

    /** The back arrow with nothing tapped returns empty extras. */
    @Test
    public void arrowReturnsNothingPicked() {
        signedIn(user("13912345678", "secret1"));
        Activity picker = host.start(intent(TutorChooseProfessionalActivity.class));
        host.settle();
        // Backing out with nothing tapped still sets a result intent, and its extras are empty
        // strings rather than missing.
        navigateUp();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("", result.getStringExtra("pid"));
        assertEquals("", result.getStringExtra("pname"));
    }
}
