/*
 * Shows the user's balance, VIP level and remaining days, and opens the purchase screens for the
 * two VIP tiers. getUserInfo sends the stored account and token through HttpInvoke. On a 200 reply
 * whose success is "true", setDataDisplay fills the views according to customer level "1", "2" or
 * "3". Clicks go through onClick: the buy buttons start purchase activities for a result, and each
 * return calls getUserInfo again so the screen shows the new state. userInfo is the state shared
 * by these steps, and buyVipZx does nothing until it is set.
 */
package com.raldaro.teleconference.ui.main.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.UserInfo;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.parent.BaseFragment;
import com.raldaro.teleconference.util.MessageUtil;

import java.math.BigDecimal;

import net.tsz.afinal.http.AjaxParams;

/**
 * 充值fragment
 */
public class RechargeFrag extends BaseFragment implements View.OnClickListener {
    /*初始化控件*/
    private TextView recharge_frag_balance;// 余额
    private TextView vip_level;// vip等级
    private TextView recharge_frag_remain_days;// 剩余天数
    private TextView buy_vip_yx;// 购买/续费 一线
    private ImageView show_vip_yx_describe;// 显示vip说明
    private TextView vip_yx_describe;
    private TextView buy_vip_zx;// 购买 尊贵
    private ImageView show_vip_zx_describe;// 显示vip说明
    private TextView vip_zx_describe;
    private TableRow remain_table;// 剩余天数display
    private ScrollView recharge_scrollview;// 充值主页

    private Intent intent; //页面跳转
    /**
     * Passed with every purchase screen started here; onActivityResult does not check it.
     */
    public static final int REQUEST_CODE_RECHARGE = 1111111;// 充值 启动请求码

    private String user;
    private String token;

    /**
     * Assigned from each 200 reply in getUserInfo and read by setDataDisplay and buyVipZx.
     */
    private UserInfo userInfo; //用户信息

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 初始化视图
        View view = inflater
                .inflate(R.layout.recharge_main_frag, container, false);
        // 初始化控件
        init(view);
        return view;
    }

    /**
     * 初始化
     *
     * @param view
     */
    private void init(View view) {

		/*充值主页*/
        recharge_frag_balance = (TextView) view
                .findViewById(R.id.recharge_frag_balance);// 余额
        vip_level = (TextView) view.findViewById(R.id.vip_level);// vip等级
        recharge_frag_remain_days = (TextView) view
                .findViewById(R.id.recharge_frag_remain_days);// 余额 剩余天数

        buy_vip_yx = (TextView) view.findViewById(R.id.buy_vip_yx);// 购买/续费
        show_vip_yx_describe = (ImageView) view
                .findViewById(R.id.show_vip_yx_describe);// 显示vip说明
        vip_yx_describe = (TextView) view.findViewById(R.id.vip_yx_describe);// vip说明
        buy_vip_zx = (TextView) view.findViewById(R.id.buy_vip_zx);
        show_vip_zx_describe = (ImageView) view.findViewById(R.id.show_vip_zx_describe);// 显示vip说明
        vip_zx_describe = (TextView) view.findViewById(R.id.vip_zx_describe);// vip说明

        remain_table = (TableRow) view
                .findViewById(R.id.remain_table);// 剩余天数
        recharge_scrollview = (ScrollView) view.findViewById(R.id.recharge_scrollview);// 充值scrollview

        // 控件点击事件
        buy_vip_yx.setOnClickListener(this);
        show_vip_yx_describe.setOnClickListener(this);
        buy_vip_zx.setOnClickListener(this);
        show_vip_zx_describe.setOnClickListener(this);
        // Balance clicks open the zx purchase path, but setDataDisplay makes the balance clickable
        // only for level "3".
        recharge_frag_balance.setOnClickListener(this);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        user = RaldaRoApplication.getInstance().userAcount;// 账号
        token = RaldaRoApplication.getInstance().token;// 密钥

        AjaxParams ajaxParams = new AjaxParams();
        // Account and token are read from the application singleton on each call, so every refresh
        // uses their current values.
        ajaxParams.put("user", user);
        ajaxParams.put("token", token);

        HttpInvoke.getInstance().getUserInfo(ajaxParams, new HttpCallBack() {
            @Override
            public void httpResult(int state, String str) {
                // The answer can arrive after the user has left the screen.
                if (!isAdded())
                    return;
                // Non-200 states go to httpError. A 200 reply whose success is not "true" goes to
                // msgError, and it has already replaced userInfo by then.
                if (state == 200) {
                    userInfo = (UserInfo) ParseJson.fromJson(str, UserInfo.class);
                    if ("true".equals(userInfo.getSuccess())) {

                        setDataDisplay();
                    } else {
                        msgError(userInfo);
                    }
                } else {
                    httpError(state, str);
                }
            }
        });
    }

    private void setDataDisplay() {

        // 余额 剩余天数
        String remainDays = userInfo.getValid_until();
        // yue
        recharge_frag_balance.setText(userInfo.getBlance() + " " + getString(R.string.yuan));
        // 免费会员余额显示0.00
        if ("1".equals(userInfo.getCustomer_level())) {
            // Level "1" overwrites the balance just set with 0.00.
            recharge_frag_balance.setText("0.00" + " " + getString(R.string.yuan));
        }
        // A null valid_until is shown as 0 followed by the day unit.
        recharge_frag_remain_days.setText(remainDays == null ? 0 + " " + getString(R.string.day) : remainDays + " " + getString(R.string.day));

        // vip等级 vip等级字体颜色 vip显示图片控件
        String lv = null;
        Drawable lv_icon = null;
        Drawable level = null;

        // Each level sets the label, icons, colour, button texts and whether the balance is
        // clickable. A level outside "1" to "3" leaves lv and both drawables null, so the label is
        // cleared and loses its icons.
        switch (userInfo.getCustomer_level()) {
            case "1":
                remain_table.setVisibility(View.GONE);// 剩余天数
                // vip等级
                lv = getResources().getString(R.string.vip_free);
                // lv图标
                lv_icon = getResources().getDrawable(R.drawable.icon_vip_free_small);
                // vip等级
                level = getResources().getDrawable(R.drawable.icon_vip_free_font);

                vip_level.setTextColor(getActivity().getResources().getColor(R.color.vip_free_green));
                buy_vip_yx.setVisibility(View.VISIBLE);
                buy_vip_yx.setText(R.string.buy);
                buy_vip_zx.setText(R.string.buy);
                buy_vip_zx.setVisibility(View.VISIBLE);
                recharge_frag_balance.setClickable(false);
                break;
            case "2":
                remain_table.setVisibility(View.GONE);// 剩余天数

                // vip等级
                lv = getResources().getString(R.string.vip_yx);
                // lv图标
                lv_icon = getResources().getDrawable(R.drawable.icon_vip_yx_small);
                // vip等级
                level = getResources().getDrawable(R.drawable.icon_vip_yx_font);

                vip_level.setTextColor(getActivity().getResources().getColor(R.color.vip_yx_yellow));
                buy_vip_yx.setVisibility(View.VISIBLE);
                buy_vip_yx.setText(R.string.recharge);
                buy_vip_zx.setVisibility(View.VISIBLE);
                buy_vip_zx.setText(R.string.buy);
                recharge_frag_balance.setClickable(false);
                break;
            case "3":
                remain_table.setVisibility(View.VISIBLE);// 剩余天数

                // vip等级
                lv = getResources().getString(R.string.vip_zx);
                // lv图标
                lv_icon = getResources().getDrawable(R.drawable.icon_vip_zx_small);
                // vip等级
                level = getResources().getDrawable(R.drawable.icon_vip_zx_font);

                vip_level.setTextColor(getActivity().getResources().getColor(R.color.vip_zx_red));
                // Level "3" hides the yx button and relabels the zx button as recharge.
                buy_vip_yx.setVisibility(View.GONE);
                buy_vip_zx.setText(R.string.recharge);
                buy_vip_zx.setVisibility(View.VISIBLE);
                recharge_frag_balance.setClickable(true);
                break;
        }

        vip_level.setText(lv);// 设置vip等级
        // The small level icon goes on the left and the level font image on the right.
        vip_level.setCompoundDrawablesWithIntrinsicBounds(lv_icon, null, level, null);

        // compareTo returns -1 only when the balance is smaller, so a balance of 12.50 shows the
        // message and exactly 30 does not.
        if (userInfo.getBlance().compareTo(new BigDecimal(30)) == -1) {
            MessageUtil.showMessage(getActivity(), "余额不足30元");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_frag_balance:// 余额
                buyVipZx();
                break;
            case R.id.buy_vip_yx:// 一线vip 购买/续费
                intent = new Intent(getActivity(), Yxvip.class);
                startActivityForResult(intent, REQUEST_CODE_RECHARGE);
                break;
            case R.id.show_vip_yx_describe:// 一线vip描述 箭头的显示与隐藏
                // Each tap toggles the description and flips the arrow, which points up while the
                // text is shown.
                if (vip_yx_describe.getVisibility() != View.VISIBLE) {
                    vip_yx_describe.setVisibility(View.VISIBLE);
                    show_vip_yx_describe.setImageResource(R.drawable.arrows_up);
                } else {
                    vip_yx_describe.setVisibility(View.GONE);
                    show_vip_yx_describe.setImageResource(R.drawable.arrows_down);
                }
                // The scroll is posted instead of run inside the click, so it happens on a later
                // turn of the main thread and the scroll view moves to its bottom, where the newly
                // toggled text sits.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recharge_scrollview.fullScroll(View.FOCUS_DOWN);
                    }
                });
                break;
            case R.id.buy_vip_zx:// 尊贵vip 购买
                buyVipZx();
                break;
            case R.id.show_vip_zx_describe:// 尊贵vip描述 箭头的显示与隐藏
                // Same toggle and scroll as the yx description, for the zx tier.
                if (vip_zx_describe.getVisibility() != View.VISIBLE) {
                    vip_zx_describe.setVisibility(View.VISIBLE);
                    show_vip_zx_describe.setImageResource(R.drawable.arrows_up);
                } else {
                    vip_zx_describe.setVisibility(View.GONE);
                    show_vip_zx_describe.setImageResource(R.drawable.arrows_down);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recharge_scrollview.fullScroll(View.FOCUS_DOWN);
                    }
                });
                break;

            default:
                break;
        }

    }

    /**
     * Picks the zx purchase screen by the current level: "3" goes to ZxToZxvip, "2" to YxToZxvip,
     * and anything else to Zxvip. Until getUserInfo has set userInfo, nothing opens.
     */
    private void buyVipZx() {
        // The level is unknown before the first successful getUserInfo reply, so the click is
        // ignored.
        if (userInfo == null)
            return;
        if ("3".equals(userInfo.getCustomer_level())) {
            intent = new Intent(getActivity(), ZxToZxvip.class);
        } else if ("2".equals(userInfo.getCustomer_level())) {
            intent = new Intent(getActivity(), YxToZxvip.class);
        } else {
            intent = new Intent(getActivity(), Zxvip.class);
        }
        startActivityForResult(intent, REQUEST_CODE_RECHARGE);
    }

    //获取退出页面后返回值的代码
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning activity whatever requestCode and resultCode are, so even a
        // cancelled purchase sends a new user info request.
        getUserInfo();//每次充值及购买后刷新页面数据
    }
}
