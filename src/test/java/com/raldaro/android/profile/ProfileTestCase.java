package com.raldaro.android.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.raldaro.android.RaldaRoTestCase;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;
import com.raldaro.android.ui.personalcenter.TutorChooseIndustryActivity;
import com.raldaro.entity.AreaCodeBean;
import com.raldaro.stub.server.Store;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import cn.ellafen.library.activity.ImagePickerActivity;

/**
 * The profile tests: the personal center reached from the main screen, pictures answered the way
 * the gallery answers, dictionary pickers, and users who hold a role (the state a role
 * application leaves on the server).
 */
public abstract class ProfileTestCase extends RaldaRoTestCase {

    protected static final int RED = 0xcc3333;
    protected static final int BLUE = 0x3366cc;

    /** Signs the user in, starts from the launcher and opens the personal center from the main menu. */
    protected PersonalCenterActivity openPersonalCenter(Store.User u) {
        startSignedIn(u);
        host.menu(R.id.menu_action_personal_center);
        PersonalCenterActivity center = host.waitFor(PersonalCenterActivity.class);
        host.settle();
        return center;
    }

    /** Opens the center entry (tv_totur_center, ...) of the personal center and waits for its profile. */
    protected <T extends Activity> T openCenter(Store.User u, int entry, Class<T> center) {
        openPersonalCenter(u);
        host.click(entry);
        return host.waitFor(center);
    }

    protected Store.User expert(String phone) {
        Store.User u = user(phone, "secret1");
        u.customerType = "expert";
        u.profile.put("real_name", "李四");
        u.profile.put("company_comment", "示例律所");
        u.profile.put("industry", new ArrayList<String>(Arrays.asList("101", "103")));
        u.profile.put("professional", new ArrayList<String>(Arrays.asList("401", "402")));
        u.profile.put("introduction", "十年律师经验，专注创业公司");
        u.profile.put("charge_rate", "2.5");
        return u;
    }

    protected Store.User investor(String phone) {
        Store.User u = user(phone, "secret1");
        u.customerType = "investor";
        u.profile.put("real_name", "王五");
        u.profile.put("company_comment", "示例资本");
        u.profile.put("invest_item", new ArrayList<String>(Arrays.asList("101")));
        u.profile.put("invest_stage", new ArrayList<String>(Arrays.asList("602")));
        u.profile.put("min_invest", "50");
        u.profile.put("max_invest", "300");
        u.profile.put("introduction", "关注早期科技项目的投资人");
        u.profile.put("charge_rate", "6");
        return u;
    }

    protected Store.User founder(String phone) {
        Store.User u = user(phone, "secret1");
        u.customerType = "fund";
        u.profile.put("real_name", "赵六");
        u.profile.put("industry", new ArrayList<String>(Arrays.asList("101")));
        u.profile.put("stage", "601");
        u.profile.put("project_name", "示例项目");
        u.profile.put("project_comment", "一个帮助小店记账的应用");
        u.profile.put("introduction", "一个帮助小店记账的应用");
        return u;
    }

    /** A picture the user uploaded earlier. */
    protected Store.Picture picture(Store.User u, String type, int rgb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writePng(out, rgb);
        return server.store().savePicture(u.phone, type, "照片", out.toByteArray());
    }

    /**
     * Answers the gallery that ImagePickerActivity opened with a picture file, as the gallery
     * does (a file: URI), and lets the picker hand back its path and the screen upload it.
     */
    protected void pickImage(String name, int rgb) {
        ImagePickerActivity picker = host.waitFor(ImagePickerActivity.class);
        Intent gallery = host.external.remove(host.external.size() - 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File file = new File(picker.getCacheDir(), name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            writePng(out, rgb);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        host.idle();
        // 上传时显示"请稍候", 服务器回答后关掉
        host.waitFor("the upload", () -> host.dialog() == null, 10000);
    }

    private static void writePng(OutputStream out, int rgb) {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the view shows the text (answers from the server arrive later). */
    protected void expectText(int id, String text) {
        host.waitFor(text, () -> text.equals(host.text(id)), 5000);
    }

    protected void expectToast(String text) {
        host.waitFor("toast " + text, () -> text.equals(host.toast()), 5000);
    }

    /** Waits until the image view shows a picture of about this colour (uploads are recompressed). */
    protected void expectImage(int imageViewId, int rgb) {
        host.waitFor("picture " + Integer.toHexString(rgb), () -> shows(imageViewId, rgb), 5000);
    }

    private boolean shows(int imageViewId, int rgb) {
        Drawable d = ((ImageView) host.view(imageViewId)).getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        int px = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((px >> shift) & 0xff) - ((rgb >> shift) & 0xff)) > 24) {
                return false;
            }
        }
        return true;
    }

    /** In the dictionary picker: taps the rows (by caption) and saves. */
    protected void choose(String... captions) {
        TutorChooseIndustryActivity picker = host.waitFor(TutorChooseIndustryActivity.class);
        host.waitFor("dictionary list", () -> ((ListView) picker.findViewById(R.id.lv_choose_industry)).getAdapter() != null, 5000);
        ListView list = (ListView) picker.findViewById(R.id.lv_choose_industry);
        List<String> all = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.add(((AreaCodeBean) list.getAdapter().getItem(i)).getCaption());
        }
        for (String caption : captions) {
            int pos = all.indexOf(caption);
            if (pos < 0) {
                throw new AssertionError("no row " + caption + " in " + all);
            }
            host.clickItem(R.id.lv_choose_industry, pos);
        }
        host.menu(R.id.menu_action_save);
        // 直接保存时显示"请稍候", 服务器回答后关掉
        host.waitFor("the choice saved", () -> host.dialog() == null, 10000);
    }

    /** Taps the menu item and returns the toast it gave. */
    protected String toastOfMenu(int itemId) {
        host.menu(itemId);
        return host.toast();
    }
}
