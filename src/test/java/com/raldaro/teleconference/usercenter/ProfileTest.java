/*
 * Drives one signed-in user through the user center and the profile screen, and checks after each
 * edit both the stub server's record for that user and what the screen shows. Each item is changed
 * through a dialog. A rejected input (an empty name, an e-mail with no @) first raises a warning
 * dialog, which ok() must close before the item is opened again. The server's answers come back
 * asynchronously, so every check polls the shared User object or the screen for up to ten seconds
 * instead of asserting at once.
 */
package com.raldaro.teleconference.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.raldaro.stub.server.Store;
import com.raldaro.teleconference.TeleTestCase;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.ui.main.MainActivity;
import com.raldaro.teleconference.ui.main.usercenter.PersonalInfoActivity;

import org.junit.Test;

/**
 * The profile: the user center shows what the server keeps; the profile screen changes it
 * item by item (name, sex, birthday, e-mail, company) and the avatar from the gallery.
 */
public class ProfileTest extends TeleTestCase {

    @Test
    public void editsTheProfileItemByItemAndTheAvatar() {
        Store.User u = user("13800138000", "abc123");
        // The balance is set before the program starts so that the user center loads it. 66.6 is
        // shown with two decimals as "66.60元".
        u.balance = new java.math.BigDecimal("66.6");
        startSignedIn(u);
        host.click(R.id.usercenter_rdo);
        assertEquals(u.phone, host.text(R.id.user_display_name));
        assertEquals("66.60元", host.text(R.id.user_balance));
        assertEquals(str(R.string.vip_free), host.text(R.id.user_vip_level));

        host.click(R.id.to_personal_info);
        host.waitFor(PersonalInfoActivity.class);
        assertEquals(u.phone, host.text(R.id.change_mobile));
        // The user has no birthday yet, so the field starts empty.
        assertEquals("", host.text(R.id.change_birthday));

        host.click(R.id.change_name);
        dialogEdit().setText("");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        waitForDialog("修改姓名不能为空");
        ok();
        host.click(R.id.change_name);
        dialogEdit().setText("小王");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        host.waitFor("the name", () -> "小王".equals(u.nickName), 10000);
        host.waitFor("the answer", () -> "修改成功".equals(host.toast()), 10000);

        host.click(R.id.change_gender);
        // Item 1 is the second entry of the sex list, which the test expects the server to store
        // as "女".
        shadowOf((AlertDialog) host.dialog()).clickOnItem(1);
        host.idle();
        host.waitFor("the sex", () -> "女".equals(u.profile.get("sex")), 10000);

        host.click(R.id.change_birthday);
        ((DatePickerDialog) host.dialog()).getDatePicker().updateDate(1990, 2, 5);
        dialogButton(DatePickerDialog.BUTTON_POSITIVE);
        host.waitFor("the birthday", () -> "1990-03-05".equals(u.profile.get("birthday")), 10000);
        host.waitFor("the birthday shown", () -> "1990-03-05".equals(host.text(R.id.change_birthday)), 10000);

        host.click(R.id.change_mail);
        dialogEdit().setText("wang.example.com");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        waitForDialog("邮箱格式不正确");
        ok();
        host.click(R.id.change_mail);
        dialogEdit().setText("wang@example.com");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        host.waitFor("the e-mail", () -> "wang@example.com".equals(u.email), 10000);

        host.click(R.id.change_company);
        dialogEdit().setText("RaldaRo科技");
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        host.waitFor("the company", () -> "RaldaRo科技".equals(u.profile.get("company")), 10000);

        // The avatar: a picture from the gallery, cut square by the cropper.
        host.click(R.id.change_head);
        host.click(R.id.change_by_select_image);
        // Answers the gallery request with a content URI as the picked picture and returns the
        // intent the program had started. The program then asks for a crop of that same URI.
        Intent gallery = answerExternal(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The crop request is the newest intent the host recorded as external.
        Intent crop = host.external.get(host.external.size() - 1);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.getData());
        Intent cropped = new Intent();
        // The cropper's answer carries the square picture as a 320 by 320 bitmap in the "data"
        // extra.
        cropped.putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
        answerExternal(Activity.RESULT_OK, cropped);
        host.waitFor("the avatar", () -> !u.photoUuid.isEmpty(), 10000);
        host.waitFor("the answer", () -> "修改头像成功".equals(host.toast()), 10000);
        // The upload is stored under the user's new photo id, and its bytes must not be empty.
        assertTrue(server.store().pictures.get(u.photoUuid).bytes.length > 0);

        // Back in the user center, which shows the new name.
        host.back();
        // On return, the user center shows the nickname set above instead of the phone number
        // shown at the start.
        host.waitFor(MainActivity.class);
        host.waitFor("the new name", () -> "小王".equals(host.text(R.id.user_display_name)), 10000);
    }
}
