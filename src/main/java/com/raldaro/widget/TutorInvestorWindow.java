/*
 * A popup listing investor items through TutorInvestorAdapter, with OK and cancel buttons whose
 * clicks go to a listener supplied by the caller. setData hands a list to the adapter, and
 * updataData redraws after that list changes in place. Releasing a touch above the pop_layout
 * panel closes the window.
 */
package com.raldaro.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldaro.adapter.TutorInvestorAdapter;
import com.raldaro.android.phone.R;
import com.raldaro.entity.Investor;

import java.util.ArrayList;

public class TutorInvestorWindow extends PopupWindow {

    private View mMenuView;

    private TextView consultSearchCancel, consultSearchOk;
    ListView listView;
    TutorInvestorAdapter tutorInvestorAdapter;

    /**
     * One listener receives both button clicks, so it must tell them apart by view id. The window
     * does not dismiss itself on either click.
     */
    public TutorInvestorWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the window's own width and height set below decide its size.
        mMenuView = inflater.inflate(R.layout.dialog_tutorinvestor, null);

        consultSearchCancel = (TextView) mMenuView.findViewById(R.id.consult_search_cancel);
        consultSearchOk = (TextView) mMenuView.findViewById(R.id.consult_search_ok);
        listView = (ListView) mMenuView.findViewById(R.id.lv_tutorinvestor);

        tutorInvestorAdapter = new TutorInvestorAdapter(context);
        listView.setAdapter(tutorInvestorAdapter);

        //监听事件
        consultSearchOk.setOnClickListener(itemsOnClick);
        // The same listener is attached to both buttons.
        consultSearchCancel.setOnClickListener(itemsOnClick);


        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // getTop is measured in the parent's coordinates and the touch y is relative to
                // mMenuView, so the two match when pop_layout sits directly inside mMenuView.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // For example, if the panel starts 300 pixels down, a release at y 120 closes
                    // the window and a release at y 400 does not.
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every touch that reaches the root view, so those events go no
                // further up.
                return true;
            }
        });

    }

    public void setData(ArrayList<Investor.InvestorItem> data) {

        tutorInvestorAdapter.setData(data);
    }


    /**
     * Call this after changing the list passed to setData so the list view shows the change.
     */
    public void updataData(){
        tutorInvestorAdapter.notifyDataSetChanged();
    }

}
