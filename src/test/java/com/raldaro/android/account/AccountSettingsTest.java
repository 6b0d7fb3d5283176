/*
 * Drives the account screen through the host and checks both what the screen shows and what the
 * backend replacement's store records for the user. Each test first adds a user to the store, then
 * reaches the account screen with openMyAccount. The first test changes the name, the answering
 * number and the e-mail through the shared editor screen. The second picks an avatar, checks the
 * upload the store received, then reopens the account screen and waits for that picture to come
 * back from the server.
 */
package com.raldaro.android.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import cn.ellafen.library.activity.ImagePickerActivity;

import com.raldaro.android.phone.R;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.ui.personalcenter.MyAccountActivity;
import com.raldaro.android.ui.personalcenter.SetBindInfoActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The account screen; nickname, answering phone and e-mail with their checks; the avatar
 * picked from the gallery, uploaded, and shown again from the server.
 */
public class AccountSettingsTest extends AccountTestCase {

    /** Opens the editor from the account screen, types, saves; back on the account screen. */
    private void edit(int rowId, String text) {
        // The steps run in order: tap the row, wait for the editor, type, save. Nothing here waits
        // to return to the account screen, because when a local check rejects the input the editor
        // stays open and the caller can retype and save again without reopening it.
        host.click(rowId);
        host.waitFor(SetBindInfoActivity.class);
        host.type(R.id.et_input_content, text);
        host.menu(R.id.menu_action_save);
    }

    @Test
    public void changesNicknamePhoneAndMail() {
        Store.User u = user("13500135000", "secret1");
        openMyAccount(u);
        assertEquals("13500135000", host.text(R.id.tv_account));
        assertEquals("13500135000", host.text(R.id.tv_to_change_phone));

        // An empty name is rejected before any request is sent, so its toast is checked at once.
        // The next lines then retype in the editor that is still open.
        edit(R.id.tv_to_change_name, "");
        assertEquals("真实姓名不能为空", host.toast());
        host.type(R.id.et_input_content, "小王");
        host.menu(R.id.menu_action_save);
        host.waitFor(MyAccountActivity.class);
        // Reading nickName from the stored user shows that the save reached the server. The label
        // on the account screen changes later, which is why its check uses a timed wait.
        assertEquals("小王", u.nickName);
        host.waitFor("the new name", () -> "小王".equals(host.text(R.id.tv_to_change_name)), 3000);

        // The editor starts with the number shown.
        host.click(R.id.tv_to_change_phone);
        host.waitFor(SetBindInfoActivity.class);
        assertEquals("13500135000", host.text(R.id.et_input_content));
        // This number has ten digits, one short of eleven, so it is rejected with the phone-format
        // toast and the editor stays open.
        host.type(R.id.et_input_content, "1350013500");
        host.menu(R.id.menu_action_save);
        assertEquals("请输入正确的手机号！", host.toast());
        host.type(R.id.et_input_content, "13511112222");
        host.menu(R.id.menu_action_save);
        host.waitFor(MyAccountActivity.class);
        assertEquals("13511112222", u.mobile);
        host.waitFor("the new number", () -> "13511112222".equals(host.text(R.id.tv_to_change_phone)), 3000);
        // Changing the answering number writes only mobile. The account phone used to sign in is
        // still 13500135000.
        assertEquals("13500135000", u.phone);

        // This address has no "@", so the e-mail check rejects it.
        edit(R.id.tv_to_bind_mail, "wang.example.com");
        assertEquals("请输入正确的邮箱！", host.toast());
        host.type(R.id.et_input_content, "wang@example.com");
        host.menu(R.id.menu_action_save);
        host.waitFor(MyAccountActivity.class);
        assertEquals("wang@example.com", u.email);
        // The application object also holds the new address, and the editor, when reopened, starts
        // with it as its text.
        assertEquals("wang@example.com", RaldaRoApplication.getInstance().getEmail());
        host.click(R.id.tv_to_bind_mail);
        host.waitFor(SetBindInfoActivity.class);
        assertEquals("wang@example.com", host.text(R.id.et_input_content));
    }

    @Test
    public void uploadsAvatarAndShowsItAgain() throws Exception {
        Store.User u = user("13500135001", "secret1");
        openMyAccount(u);

        // The gallery: the picker asks for an image; the user picks a picture file.
        host.click(R.id.iv_change_head);
        host.waitFor(ImagePickerActivity.class);
        // The last intent recorded as going outside the program is the picker's gallery request,
        // and it must be a pick action.
        Intent pick = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RaldaRoApplication.getInstance().getCacheDir(), "gallery_photo.png");
        // The picture is a 48×36 image with one coloured pixel. Its width of 48 is the value
        // checked later, both in the stored bytes and in the bitmap shown again.
        BufferedImage image = new BufferedImage(48, 36, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0x3366CC);
        ImageIO.write(image, "png", picture);
        // The picked file's Uri is delivered to the picker as if the gallery had returned it.
        // Idling then runs the work this queues.
        shadowOf(host.top()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.idle();

        host.waitFor(MyAccountActivity.class);
        host.waitFor("upload", () -> "上传成功".equals(host.toast()), 5000);
        // The user's photoUuid is the key to the stored picture. Its type, title and owner are the
        // values the upload sent.
        Store.Picture stored = server.store().pictures.get(u.photoUuid);
        assertEquals("uheader", stored.type);
        assertEquals("我的头像", stored.title);
        assertEquals(u.phone, stored.owner);
        BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(stored.bytes));
        assertEquals(48, uploaded.getWidth());

        // Opened again, the account screen shows the picture the server keeps.
        host.back();
        host.click(R.id.tv_personal_center);
        host.waitFor(MyAccountActivity.class);
        final ImageView head = (ImageView) host.view(R.id.iv_change_head);
        host.waitFor("avatar from the server", () -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 48, 5000);
        assertEquals(u.photoUuid, RaldaRoApplication.getInstance().getRolePicId());
    }
}
