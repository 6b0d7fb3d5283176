/*
 * Shows the signed-in user's profile and lets each field be edited in place, with every edit sent
 * to the server as one key and value. init takes the profile from the launching intent or fetches
 * it, and setDisplayData fills the views. Clicks go through onClick to a dialog for each field,
 * and a confirmed value goes to changeItemInfo; when that succeeds, the profile is fetched again
 * and every view is redrawn. The avatar passes through a chain of activity results: camera or
 * gallery, then the system crop, then a Base64 JPEG upload. Each successful change sets RESULT_OK
 * so the caller knows to refresh.
 */
package com.raldaro.teleconference.ui.main.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.ResultBean;
import com.raldaro.teleconference.entity.UserInfo;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.teleconference.util.CacheUtil;
import com.raldaro.teleconference.util.NetUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import net.tsz.afinal.http.AjaxParams;

/**
 * 个人信息描述修改界面
 *
 */
public class PersonalInfoActivity extends ActionBarActivity {
  private Button change_cancel;
  private Button change_by_take_photo;
  private Button change_by_select_image;
  /**
   * Avatar source chooser built by changeHead; onActivityResult closes it once a non-cancelled
   * result comes back.
   */
  Dialog dialog;
  /**
   * The cropped avatar as Base64 JPEG text, rebuilt on each upload.
   */
  private String headBase64Code;
  /**
   * Account and session token, read from the application in init and sent with every request.
   */
  private String user;
  private String token;
  private ImageView change_head;
  /**
   * File extension sent with the avatar upload; it matches the JPEG compression used in
   * getImageToView.
   */
  private String ext = "jpg";
  private TextView change_name;
  private TextView change_mobile;
  private TextView change_gender;
  private TextView change_birthday;
  private TextView change_mail;
  private TextView change_company;
  private ResultBean resultBean;
  private DisplayImageOptions mDisplayImageOptions;

  /**
   * Name of the camera output file in the external storage root; the capture request and the
   * camera result both use this same path.
   */
  private static final String IMAGE_FILE_NAME = "faceImage.jpg";
  /**
   * Request codes that tell onActivityResult which step of the avatar chain is returning; the
   * mobile-number screen uses the separate literal code 2.
   */
  private static final int IMAGE_REQUEST_CODE = 110;
  private static final int CAMERA_REQUEST_CODE = 111;
  private static final int RESULT_REQUEST_CODE = 112;

  /**
   * Gender choices; the index picked in changeSex gives both the shown text and the uploaded
   * value, and index 1 is preselected when the stored sex equals the second entry.
   */
  private String[] sexs = new String[]{"男", "女"};

  /**
   * Date the birthday picker opens on, with month counted from 1; changeBirthday overwrites it
   * from the stored birthday and from each confirmed pick.
   */
  private int year = 1970;
  private int month = 1;
  private int day = 1;
  private Intent intent;
  private UserInfo userInfo;
  /**
   * Last confirmed birthday as year-month-day without zero padding, for example 1990-5-7.
   */
  String birthdayString;

  @Override
  protected void setContentView() {
    // Hides the base class's called_rgkf view on this screen before the layout is set.
    called_rgkf.setVisibility(View.GONE);
    setContentView(R.layout.personal_information);
  }

  @Override
  protected void init() {
    // A profile passed by the caller avoids the network fetch; without one, getUserInfo loads it.
    userInfo = getIntent().getParcelableExtra("userInfo");
    user = RaldaRoApplication.getInstance().userAcount;
    token = RaldaRoApplication.getInstance().token;
    change_head = (ImageView) this.findViewById(R.id.change_head);
    change_head.setOnClickListener(this);
    change_name = (TextView) this.findViewById(R.id.change_name);
    change_name.setOnClickListener(this);
    change_gender = (TextView) this.findViewById(R.id.change_gender);
    change_gender.setOnClickListener(this);
    change_birthday = (TextView) this.findViewById(R.id.change_birthday);
    change_birthday.setOnClickListener(this);
    change_mail = (TextView) this.findViewById(R.id.change_mail);
    change_mail.setOnClickListener(this);
    change_company = (TextView) this.findViewById(R.id.change_company);
    change_company.setOnClickListener(this);
    change_mobile = (TextView) this.findViewById(R.id.change_mobile);
    change_mobile.setOnClickListener(this);
    mDisplayImageOptions = CacheUtil.initImageLoaderOptions();
    if (userInfo != null) {
      setDisplayData(userInfo);
    } else {
      getUserInfo();
    }
  }

  /**
   * Fetches the profile for the stored account and token. On HTTP 200 with success "true" it
   * stores the result in userInfo and redraws the views; a server-side failure goes to msgError
   * and any other status to httpError.
   */
  private void getUserInfo() {
    AjaxParams params = new AjaxParams();
    params.put("user", user);
    params.put("token", token);
    HttpInvoke.getInstance().getUserInfo(params, new HttpCallBack() {
      @Override
      public void httpResult(int status, String json) {
        if (200 == status) {
          userInfo = ParseJson.fromJson(json, UserInfo.class);
          if (!"true".equals(userInfo.getSuccess())) {
            msgError(userInfo);
          } else {
            setDisplayData(userInfo);
          }
        } else {
          httpError(status, json);
        }
      }
    });
  }

  @Override
  protected void setActionTitle() {
    actionbar_title.setText(R.string.personal_info);
  }

  @Override
  public void onClick(View v) {
    // The base class handles its own action-bar clicks first; ids not listed below fall to the
    // empty default.
    super.onClick(v);
    switch (v.getId()) {
      case R.id.change_head:  // 修改头像
        changeHead();
        break;
      case R.id.change_name:  //修改姓名
        changeName();
        break;
      case R.id.change_mobile:  //修改手机号
        changeMobile();
        break;
      case R.id.change_gender:  //修改性别
        changeSex();
        break;
      case R.id.change_birthday:  //修改生日
        changeBirthday();
        break;
      case R.id.change_mail:  //修改邮箱
        changeEmail();
        break;
      case R.id.change_company:  //修改单位
        changeCompany();
        break;
      default:
        break;
    }
  }

  /**
   * Opens the mobile-number screen with request code 2 and passes the current number when the
   * profile is known; onActivityResult fetches the profile again when that screen returns
   * RESULT_OK.
   */
  private void changeMobile() {
    intent = new Intent(PersonalInfoActivity.this, ChangeMobileActivity.class);
    if (userInfo != null) {
      intent.putExtra("user_mobile", userInfo.getMobile());
    }
    startActivityForResult(intent, 2);
  }

  /**
   * 修改单位
   */
  private void changeCompany() {
    // The edit box starts with the shown company, fully selected so typing replaces it, and is
    // capped at 30 characters.
    final EditText editText = new EditText(this);
    editText.setText(change_company.getText());
    editText.setHint(getString(R.string.company));
    editText.setSelectAllOnFocus(true);
    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case Dialog.BUTTON_POSITIVE:
            // The view is updated before the request, so it shows the new text even if the upload
            // fails, until a later fetch redraws it.
            change_company.setText(editText.getEditableText().toString().trim());
            changeItemInfo("company", editText.getEditableText().toString().trim());
            break;
          case Dialog.BUTTON_NEGATIVE:
            break;
          default:
            break;
        }
        dialog.dismiss();
      }
    };
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.company)).setView(editText).setPositiveButton("确定", listener).setNegativeButton("取消",
            listener).show();
  }

  /**
   * 修改性别
   *
   */
  private void changeSex() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("选择性别");
    // Preselects the first entry unless the stored sex equals the second entry; with no profile
    // the first is preselected.
    int defaultChooseSex = 0;
    if (userInfo != null && "女".equals(userInfo.getSex())) {
      defaultChooseSex = 1;
    }
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Picking an item saves at once, since this dialog has no confirm buttons.
        change_gender.setText(sexs[which]);
        changeItemInfo("sex", sexs[which]);
        dialog.dismiss();
      }
    };
    builder.setSingleChoiceItems(sexs, defaultChooseSex, listener).show();
  }

  /**
   * 修改生日
   */
  private void changeBirthday() {
    if (userInfo != null && userInfo.getBirthday() != null) {
      // Reads a birthday laid out as year-month-day at fixed offsets: "1990-05-17" gives year
      // 1990, month 5, day 17.
      year = Integer.parseInt(userInfo.getBirthday().substring(0, 4));
      month = Integer.parseInt(userInfo.getBirthday().substring(5, 7));
      day = Integer.parseInt(userInfo.getBirthday().substring(8, 10));
    }

    final DatePickerDialog datePickerDialog =
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

              @Override
              public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

              }
            }, year, month - 1, day);
    // Shows spinners only, without the calendar grid.
    datePickerDialog.getDatePicker().setCalendarViewShown(false);
    datePickerDialog.setTitle("请选择生日");
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case Dialog.BUTTON_POSITIVE:
            DatePicker datepicker = datePickerDialog.getDatePicker();
            year = datepicker.getYear();
            // Converts the picker's 0-based month back to 1-based before the text is built.
            month = datepicker.getMonth() + 1;
            day = datepicker.getDayOfMonth();
            birthdayString = year + "-" + month + "-" + day;
            change_birthday.setText(birthdayString);
            changeItemInfo("birthday", birthdayString);
            break;
          case Dialog.BUTTON_NEGATIVE:
            break;

          default:
            break;
        }
        dialog.dismiss();
      }
    };
    // Replacing both buttons sends confirm and cancel through the listener above, so only the
    // positive button uploads a birthday.
    datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", listener);
    datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", listener);
    datePickerDialog.show();

  }

  /**
   * 修改昵称
   */
  private void changeName() {
    final EditText editText = new EditText(this);
    editText.setText(change_name.getText());
    editText.setSelectAllOnFocus(true);
    // Names are capped at 15 characters.
    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case Dialog.BUTTON_POSITIVE:
            String nickName = editText.getEditableText().toString().trim();
            // A name that is blank after trimming shows an error and breaks out before the dismiss
            // call.
            if (TextUtils.isEmpty(nickName)) {
              showMessageDialog(PersonalInfoActivity.this, "修改姓名不能为空");
              break;
            } else {
              change_name.setText(nickName);
              changeItemInfo("nick_name", nickName);
            }
          // A non-empty name falls through from the positive case into this branch, so the dialog
          // is dismissed after the update; the negative button arrives here directly.
          default:
            dialog.dismiss();
            break;
        }
      }
    };
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.name)).setView(editText).setPositiveButton("确定", listener).setNegativeButton("取消",
            listener).show();
  }

  /**
   * 修改头像
   */
  private void changeHead() {
    // Bottom-anchored chooser that ignores touches outside it; only its cancel button or a
    // returning result closes it.
    dialog = new Dialog(this, R.style.mydialogstyle);
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    dialog.setContentView(R.layout.dialog_change_head);
    dialog.setCanceledOnTouchOutside(false);
    change_cancel = (Button) dialog.findViewById(R.id.change_cancel);
    change_by_take_photo = (Button) dialog.findViewById(R.id.change_by_take_photo);
    change_by_select_image = (Button) dialog.findViewById(R.id.change_by_select_image);

    View.OnClickListener dialogListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        switch (v.getId()) {
          case R.id.change_by_take_photo: // 拍照
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断存储卡是否可以用，可用进行存储
            if (hasSdcard()) {
              // With storage mounted, the camera writes a full-size image to IMAGE_FILE_NAME;
              // otherwise no output path is given.
              intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
            }
            startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
            break;
          case R.id.change_by_select_image: // 从相册选取
            Intent intentFromGallery = new Intent();
            intentFromGallery.setType("image/*"); // 设置文件类型
            intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
            break;
          case R.id.change_cancel: // 取消
            dialog.dismiss();
            break;
          default:
            break;
        }
      }
    };

    change_cancel.setOnClickListener(dialogListener);
    change_by_take_photo.setOnClickListener(dialogListener);
    change_by_select_image.setOnClickListener(dialogListener);
    dialog.show();
  }

  /**
   * 修改邮箱
   */
  private void changeEmail() {
    final EditText editText = new EditText(this);
    editText.setText(change_mail.getText());
    editText.setHint(getString(R.string.e_mail));
    editText.setSelectAllOnFocus(true);
    // E-mail addresses are capped at 30 characters.
    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case Dialog.BUTTON_POSITIVE:
            String number = editText.getEditableText().toString().trim();
            // An invalid format shows an error and skips dismiss; only a valid address is shown
            // and uploaded.
            if (!NetUtil.isEmail(number)) {
              showMessageDialog(PersonalInfoActivity.this, "邮箱格式不正确");
            } else {
              change_mail.setText(number);
              changeItemInfo("e_mail", number);
              dialog.dismiss();
            }
            break;

          case Dialog.BUTTON_NEGATIVE:
            dialog.dismiss();
            break;
          default:
            break;
        }
      }
    };
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.e_mail)).setView(editText).setPositiveButton("确定", listener).setNegativeButton("取消",
            listener).show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Code 2 is checked before the cancel test, so a cancelled mobile screen does nothing, and a
    // successful one marks this screen as changed and fetches the profile again.
    if (requestCode == 2) {
      if (resultCode == Activity.RESULT_OK) {
        PersonalInfoActivity.this.setResult(Activity.RESULT_OK);
        getUserInfo();
      }
    } else if (resultCode != RESULT_CANCELED) {

      switch (requestCode) {
        case IMAGE_REQUEST_CODE: // 从选择图片返回
          // The gallery returns a content Uri in data, which goes straight to the cropper.
          startPhotoZoom(data.getData());
          break;
        case CAMERA_REQUEST_CODE: // 从拍照返回
          if (hasSdcard()) {
            // The camera result is not read here; instead, the file written at the path passed in
            // changeHead is cropped.
            File tempFile = new File(Environment.getExternalStorageDirectory() + File.separator + IMAGE_FILE_NAME);
            startPhotoZoom(Uri.fromFile(tempFile));
          } else {
            showMessageDialog(this, "未找到存储卡，无法存储照片！");
          }
          break;
        case RESULT_REQUEST_CODE: // 从裁剪图片返回的
          if (data != null) {
            // The cropper sends the bitmap back in extras because startPhotoZoom asks for
            // return-data.
            getImageToView(data);
          }
          break;
        default:
          break;
      }
      // Each non-cancelled avatar step closes the chooser if it is still open.
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
    }

  }

  /**
   * 将裁剪后的图片提交
   *
   * @param data
   */
  private void getImageToView(Intent data) {
    // Shows the cropped bitmap at once, then compresses it to JPEG at quality 100, Base64-encodes
    // the bytes and uploads them with the account, token and extension. On success a toast is
    // shown and RESULT_OK is set; without extras nothing happens.
    Bundle extras = data.getExtras();
    if (extras != null) {
      Bitmap photo = extras.getParcelable("data");
      Drawable drawable = new BitmapDrawable(photo);
      change_head.setImageDrawable(drawable);

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
      try {
        baos.flush();
        baos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }

      // A ByteArrayOutputStream still returns its written bytes after close.
      byte[] bitmapBytes = baos.toByteArray();

      // The DEFAULT flag inserts line breaks into the encoded text.
      headBase64Code = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

      AjaxParams ajaxParams = new AjaxParams();
      ajaxParams.put("user", user);
      ajaxParams.put("token", token);
      ajaxParams.put("ext", ext);
      ajaxParams.put("photo", headBase64Code);

      HttpInvoke.getInstance().uploadUserPhoto(ajaxParams, new HttpCallBack() {
        @Override
        public void httpResult(int status, String json) {
          if (200 == status) {
            resultBean = ParseJson.fromJson(json, ResultBean.class);
            if (!"true".equals(resultBean.getSuccess())) {
              msgError(resultBean);
            } else {
              toastPrintShort(PersonalInfoActivity.this, "修改头像成功");
              PersonalInfoActivity.this.setResult(Activity.RESULT_OK);
            }
          } else {
            httpError(status, json);
          }
        }
      });
    }
  }

  /**
   * 调用系统的裁剪功能
   *
   * @param uri
   */
  private void startPhotoZoom(Uri uri) {
    // Asks the system crop activity for a square 1:1 crop scaled to 320 by 320 pixels. The bitmap
    // comes back in the result extras rather than as a file, under RESULT_REQUEST_CODE.
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    // 设置裁剪
    intent.putExtra("crop", "true");
    // aspectX aspectY 是宽高的比例
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);

    intent.putExtra("outputX", 320);
    intent.putExtra("outputY", 320);
    intent.putExtra("return-data", true);
    startActivityForResult(intent, RESULT_REQUEST_CODE);
  }

  /*
   * 判断sdcard是否被挂载
   */
  public static boolean hasSdcard() {
    // True only when external storage is mounted read-write; a read-only mount counts as missing.
    String state = Environment.getExternalStorageState();
    return state.equals(Environment.MEDIA_MOUNTED);

  }

  /**
   * 显示个人信息
   *
   * @param userInfo
   */
  private void setDisplayData(UserInfo userInfo) {
    // The avatar is loaded from a fixed endpoint keyed by user and token, with the host taken from
    // the raldaro.server system property; photo_url only decides whether to load it.
    if (userInfo.getPhoto_url() != null && !"".equals(userInfo.getPhoto_url())) {
      String photoUrl = "http://" + System.getProperty("raldaro.server", "203.0.113.10") + "/uc/client/user/loadphoto?user=" + user + "&token=" + token;
      ImageLoader.getInstance().displayImage(photoUrl, change_head, mDisplayImageOptions);
    }
    change_name.setText(userInfo.getNick_name());
    change_mobile.setText(userInfo.getMobile());
    // A field holding the literal text "null" is shown as empty.
    change_gender.setText("null".equals(userInfo.getSex()) ? "" : userInfo.getSex());
    String subBirthyDay = userInfo.getBirthday();
    if (subBirthyDay != null) {
      // Keeps only the first ten characters of the stored birthday, the date part; a missing
      // birthday shows as empty.
      subBirthyDay = subBirthyDay.substring(0, 10);
    } else {
      subBirthyDay = "";
    }
    change_birthday.setText(subBirthyDay);
    change_mail.setText("null".equals(userInfo.getE_mail()) ? "" : userInfo.getE_mail());
    change_company.setText("null".equals(userInfo.getCompany()) ? "" : userInfo.getCompany());
  }

  /**
   * 上传修改用户信息
   *
   * @param key
   * @param value
   */
  private void changeItemInfo(String key, String value) {
    // Sends one changed field as a key and value pair. On success it shows a toast, sets RESULT_OK
    // and calls getUserInfo so every view is redrawn from the server's copy.
    AjaxParams ajaxParams = new AjaxParams();
    ajaxParams.put("user", user);
    ajaxParams.put("token", token);
    ajaxParams.put("key", key);
    ajaxParams.put("value", value);
    HttpInvoke.getInstance().changeItemUserInfo(ajaxParams, new HttpCallBack() {
      ResultBean bean;

      @Override
      public void httpResult(int status, String json) {
        if (200 == status) {
          bean = ParseJson.fromJson(json, ResultBean.class);
          if (!"true".equals(bean.getSuccess())) {
            msgError(bean);
          } else {
            toastPrintShort(PersonalInfoActivity.this, "修改成功");
            PersonalInfoActivity.this.setResult(Activity.RESULT_OK);
            getUserInfo();
          }
        } else {
          httpError(status, json);
        }
      }
    });
  }
}
