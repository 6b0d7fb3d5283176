/*
 * Tests the photo list an expert reaches from the tutor center for certificates and ID cards. It
 * covers the grid's tiles, adding through a picker, the full-size view with its position title,
 * and deleting from that view. The stub store's pictures, counted per owner and type, are checked
 * at each step. After photos have been listed the grid ends with an add tile, which stays once the
 * last photo is deleted, but a screen that opens with no photos shows no tiles at all.
 */
package com.raldaro.android.profile;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.LookPhotoActivity;
import com.raldaro.android.ui.personalcenter.ShowBigPhotoActivity;
import com.raldaro.android.ui.personalcenter.TutorAccountActivity;
import com.raldaro.stub.server.Store;

import org.junit.Test;

/** The certificate photos of a role: list, add, view, delete. */
public class CertificatePhotoTest extends ProfileTestCase {

    private void expectTiles(int n) {
        // Waits up to 5000 for the grid's adapter to hold exactly n tiles, so changes from uploads
        // or deletes are seen once they land.
        host.waitFor(n + " tiles", () -> ((GridView) host.view(R.id.gv_pics)).getAdapter().getCount() == n, 5000);
    }

    /**
     * Counts the pictures in the stub store that are owned by the user's phone and have the given
     * type.
     */
    private int count(Store.User u, String type) {
        int n = 0;
        for (Store.Picture p : server.store().pictures.values()) {
            if (p.owner.equals(u.phone) && p.type.equals(type)) {
                n++;
            }
        }
        return n;
    }

    private void deleteShownPhoto() {
        // Deleting asks for confirmation in a dialog, and confirming returns to the list.
        host.menu(R.id.menu_action_delete);
        host.click(R.id.delete_pic_dialog_delete_tv);
        host.waitFor(LookPhotoActivity.class);
    }

    @Test
    public void listsAddsViewsAndDeletesCertificates() {
        Store.User u = expert("13800138300");
        picture(u, "idcard", RED);
        picture(u, "cert", RED);
        openCenter(u, R.id.tv_totur_center, TutorAccountActivity.class);

        host.click(R.id.tv_tutor_pic);
        host.waitFor(LookPhotoActivity.class);
        expectText(R.id.title, "资质材料");
        expectTiles(2); // 一张照片和"添加"

        // With one certificate, tile 1 is the add tile, so clicking it opens the picker.
        host.clickItem(R.id.gv_pics, 1);
        pickImage("cert2", BLUE);
        expectToast("上传成功");
        expectTiles(3);
        assertEquals(2, count(u, "cert"));

        host.clickItem(R.id.gv_pics, 0);
        host.waitFor(ShowBigPhotoActivity.class);
        // The title gives the shown photo's position and the total count.
        expectText(R.id.title, "1/2");
        expectImage(R.id.iv_big_photo, RED);
        deleteShownPhoto();
        expectTiles(2);
        assertEquals(1, count(u, "cert"));
        // Deleting a certificate leaves the ID card photo alone.
        assertEquals(1, count(u, "idcard"));

        host.clickItem(R.id.gv_pics, 0);
        host.waitFor(ShowBigPhotoActivity.class);
        expectText(R.id.title, "1/1");
        // The remaining certificate is the blue one added above.
        expectImage(R.id.iv_big_photo, BLUE);
        deleteShownPhoto();
        assertEquals(0, count(u, "cert"));
        expectTiles(1); // 只剩"添加"
        // With the list empty, the sample picture opens no full-size view.
        host.click(R.id.iv_photo);
        host.top(LookPhotoActivity.class);

        host.back();
        host.waitFor(TutorAccountActivity.class);
        host.click(R.id.tv_tutor_idcard);
        host.waitFor(LookPhotoActivity.class);
        expectText(R.id.title, "身份证照片");
        // The ID card list holds its one photo plus the add tile.
        expectTiles(2);
    }

    @Test
    public void withNoPhotosTheUploadButtonAddsTheFirst() {
        Store.User u = expert("13800138301");
        openCenter(u, R.id.tv_totur_center, TutorAccountActivity.class);
        host.click(R.id.tv_tutor_idcard);
        host.waitFor(LookPhotoActivity.class);
        // Waits until no dialog is shown before the grid is checked to be empty.
        host.waitFor("the list", () -> host.dialog() == null, 5000);
        expectTiles(0);
        // 没有照片: 点示例图不打开大图
        host.click(R.id.iv_photo);
        host.top(LookPhotoActivity.class);

        // With no tiles, the upload button adds the first photo, after which the grid shows it
        // followed by the add tile.
        host.click(R.id.iv_icard_upload);
        pickImage("idcard", RED);
        expectToast("上传成功");
        expectTiles(2);
        assertEquals(1, count(u, "idcard"));
    }
}
