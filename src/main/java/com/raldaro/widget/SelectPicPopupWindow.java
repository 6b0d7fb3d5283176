/*
 * Popup that shows an image loaded from the given URL through Universal Image Loader with shared
 * options. It closes when the image, the close button or the area outside is touched. The popup is
 * sized to its content, and the caller still has to show it.
 */
package com.raldaro.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.ellafen.library.util.ImageLoaderUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.raldaro.android.phone.R;

/**
 * 通话中弹出的广告图片窗口: 加载给定地址的图片, 点击图片、关闭按钮或窗口外关闭.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, String imageUrl) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_pic, null);
        ImageView picView = (ImageView) view.findViewById(R.id.select_pic_iv);
        ImageView closeView = (ImageView) view.findViewById(R.id.select_pic_close_iv);
        // Loading is asynchronous, so the popup may appear before the image does.
        ImageLoader.getInstance().displayImage(imageUrl, picView, ImageLoaderUtil.initImageLoaderOptions());

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        picView.setOnClickListener(dismissListener);
        closeView.setOnClickListener(dismissListener);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup receive the back key while it is shown.
        setFocusable(true);
        setOutsideTouchable(true);
        // 透明背景, 使窗口外点击和返回键可以关闭窗口
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
