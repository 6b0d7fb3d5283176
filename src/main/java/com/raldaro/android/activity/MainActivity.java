/*
 * Hosts the home screen, where three fragments share one content container under a toolbar. Two
 * bottom tabs and a customer-type badge switch between the fragments, and the toolbar's navigation
 * button opens contacts or a search popup. initWidget creates the fragments, tab bar and input
 * manager; startInvoke then stacks, attaches and wires them and ends with a profile request whose
 * answer is stored in the application object. mTabIndex is the shared state: onTabClicked and the
 * badge set it, setupToolBar reads it to pick the navigation action, and setTabBottom moves the
 * tab highlight to it. Text searched in the popup is passed to the registered
 * OnMainSearchListener.
 */
package com.raldaro.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.calls.ContactsActivity;
import com.raldaro.android.ui.main.fragment.CallHomeFragment;
import com.raldaro.android.ui.main.fragment.ExpertCenterFragment;
import com.raldaro.android.ui.main.fragment.ExpertConsultFragment;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.base.BaseFragment;
import com.raldaro.entity.UserInfoResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private TextView exclusivetv;
    public TabLayout tabLayout;
    private ImageView[] mTabs;
    /**
     * Index into frags of the fragment on screen: 0 is call home, 1 expert consult, 2 expert
     * center, and only the badge click sets 2.
     */
    private int mTabIndex = 1;
    /**
     * Tab whose highlight setTabBottom clears next. It starts at 1 to match the expert tab that
     * initView selects.
     */
    private int currentTabIndex = 1;
    /**
     * The order fixes the indices passed to addFragmentStack: call home, expert consult, expert
     * center.
     */
    private List<BaseFragment> frags;
    private CallHomeFragment callHomeFragment;//通话首页
    private ExpertConsultFragment expertConsultFragment;//专家咨询
    private ExpertCenterFragment expertCenterFragment;
    /**
     * Last parsed profile response, replaced on every HTTP 200 answer.
     */
    UserInfoResult bean;
    /**
     * search 窗口
     */
    public PopupWindow searchWindow;
    /**
     * 手机输入法
     */
    private InputMethodManager imm;
    private EditText editText;
    private OnMainSearchListener onMainSearchListener;

    /**
     * 再点一次退出程序时间设置
     */
    long waitTime = 2000L;
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows it.
     */
    long touchTime = 0L;

    @Override
    public void setView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initWidget() {
        // startInvoke uses frags, tabLayout and the views looked up here, so it has to run after
        // this method.
        exclusivetv= (TextView) findViewById(R.id.main_exclusive_tv);
        initView();
        frags = new ArrayList<>();
        callHomeFragment = new CallHomeFragment();
        expertConsultFragment = new ExpertConsultFragment();
        expertCenterFragment = new ExpertCenterFragment();
        // The toolbar is passed only for layout parameters; the tab bar is attached to it later in
        // startInvoke.
        tabLayout = (TabLayout)
                LayoutInflater.from(this).inflate(R.layout.tab_layout_main_consult, toolbar, false);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void startInvoke() {
        setTitle(getResources().getString(R.string.title_calls));
        frags.add(callHomeFragment);
        frags.add(expertConsultFragment);
        frags.add(expertCenterFragment);
        // Shows expert consult first, matching mTabIndex 1 and the expert tab selected in
        // initView.
        addFragmentStack(frags, R.id.layout_main_content, 1);
        toolbar.addView(tabLayout);
        exclusivetv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge opens the expert center with the toolbar hidden and neither bottom tab
                // highlighted, and it leaves currentTabIndex unchanged.
                mTabIndex=2;
                addFragmentStack(frags, R.id.layout_main_content, 2);
                tabLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                mTabs[0].setSelected(false);
                mTabs[1].setSelected(false);
            }
        });
        // Starts in the expert view: the tab bar is visible and the title hidden.
        tabLayout.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        // The search click checks searchWindow for null, so until this runs, pressing the search
        // button does nothing.
        initSearchPopupWindow();
        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge from the stored customer type on each resume and hides it for any
        // other value, null included.
        String customeType = RaldaRoApplication.getInstance().getCustomerType();
        if ("expert".equals(customeType)) {
            exclusivetv.setText("专家");
            exclusivetv.setVisibility(View.VISIBLE);
        } else if ("investor".equals(customeType)) {
            exclusivetv.setText("投资人");
            exclusivetv.setVisibility(View.VISIBLE);
        } else {
            exclusivetv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        // Tab 0 gets the contacts button; any other index, 2 included, gets the search button.
        if (mTabIndex == 0) {
            toolbar.setNavigationIcon(R.drawable.icon_txl);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 10);
                    intent.setClass(MainActivity.this, ContactsActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            toolbar.setNavigationIcon(R.drawable.bt_search_normal);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchWindow != null && !searchWindow.isShowing()) {
                        // The negative y offset of the toolbar's height lifts the popup from below
                        // the button up over the toolbar.
                        searchWindow.showAsDropDown(v, 0, -toolbar.getHeight());
                        // Focus and keyboard are requested 20 ms later, after the popup is shown.
                        // This is also where editText is assigned, which the cancel button and
                        // hideKeyboard then rely on.
                        toolbar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                editText = (EditText) searchWindow.getContentView()
                                        .findViewById(R.id.search_input_edit_text);
                                editText.requestFocusFromTouch();
                                imm.showSoftInput(editText, 0);
                            }
                        }, 20);
                    }
                }
            });
        }
    }

    /**
     * main页面search按下供输入 window
     */
    private void initSearchPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.window_search, null, false);
        // Full width and 60 dp high, converted to pixels; for example 180 px at density 3.
        searchWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                        getResources().getDisplayMetrics()));
        // Translucent black background. Outside touch and focus let a tap outside close the popup
        // and let the field take keyboard input.
        searchWindow.setBackgroundDrawable(new ColorDrawable(0x3f000000));
        searchWindow.setOutsideTouchable(true);
        searchWindow.setFocusable(true);
        TextView cancelTextView = (TextView) view.findViewById(R.id.search_cancel);
        final EditText inputEditText = (EditText) view.findViewById(R.id.search_input_edit_text);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchWindow != null && searchWindow.isShowing()) {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    searchWindow.dismiss();
                }
            }
        });
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed, and its trimmed text goes to the
                // listener set through setOnMainSearchListener. Any other action returns false so
                // the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onMainSearchListener.onMainSearch(inputEditText.getEditableText()
                            .toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.main_home_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The personal center item opens its activity, and every item still goes on to the
        // superclass handler.
        switch (item.getItemId()) {
            case R.id.menu_action_personal_center:
                Intent intent = new Intent();
                intent.setClass(this, PersonalCenterActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initView() {
        mTabs = new ImageView[2];
        mTabs[0] = (ImageView) findViewById(R.id.main_call_iv);
        mTabs[1] = (ImageView) findViewById(R.id.main_expert_iv);
        // select the expert tab by default
        mTabs[1].setSelected(true);
    }

    /**
     * Both branches set mTabIndex before setupToolBar and setTabBottom read it. Call home shows
     * the title instead of the tab bar, and expert consult does the reverse.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.main_call_iv:
                mTabIndex = 0;
                addFragmentStack(frags, R.id.layout_main_content, 0);
                tabLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                break;
            case R.id.main_expert_iv:
                mTabIndex = 1;
                addFragmentStack(frags, R.id.layout_main_content, 1);
                tabLayout.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                break;
        }
        setupToolBar();
        setTabBottom();
    }

    /**
     * 选择底部Tab
     */
    private void setTabBottom() {
        // Going from expert to call, for example: tab 1 is cleared, tab 0 is selected and
        // currentTabIndex becomes 0.
        mTabs[currentTabIndex].setSelected(false);
        mTabs[mTabIndex].setSelected(true);
        currentTabIndex = mTabIndex;
    }

    private void login() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", "123456");
        jsonObject.addProperty("pwd", "PASSWORD_PLACEHOLDER");
        HttpInvoke.getInstance().post("/login/login", jsonObject, new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {

            }
        });
    }

    /**
     * 展示用户信息
     */
    public void getUserInfo() {
        // The dialog is closed in the callback whatever the status.
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        // Identifies the user by the stored phone number and sends the stored token with the
        // request.
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke.getInstance().post("/user-if/info", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                Log.i("result", "@@@" + json);
                if (statusCode == 200) {
                    Log.i("result", json);
                    bean = ParseJson.json2Beans(json, UserInfoResult.class);
                    // On success the profile fields are copied into the application object, where
                    // onResume reads the customer type back.
                    if (bean.isSuccess()) {
                        RaldaRoApplication.getInstance().setCustomerType(bean.getRes().getCustomer_type());
                        RaldaRoApplication.getInstance().setMobile(bean.getRes().getMobile());
                        RaldaRoApplication.getInstance().setNickname(bean.getRes().getNick_name());
                        RaldaRoApplication.getInstance().setEmail(bean.getRes().getE_mail());
                        RaldaRoApplication.getInstance().setRolePicId(bean.getRes().getPhoto_url());
                        // The consult dialogs count the minutes this balance pays for.
                        RaldaRoApplication.getInstance().balance = bean.getRes().getBlance();
                        String customeType = bean.getRes().getCustomer_type();
                        // Unlike onResume, this leaves the badge as it is for other customer
                        // types.
                        if ("expert".equals(customeType)) {
                            exclusivetv.setText("专家");
                            exclusivetv.setVisibility(View.VISIBLE);
                        } else if ("investor".equals(customeType)) {
                            exclusivetv.setText("投资人");
                            exclusivetv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

    /**
     * 再点击一次退出程序
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within waitTime exit. A press at 10000 ms shows the hint; one at 11500 ms
        // (1500 < 2000) closes every activity and ends the process, while one at 12500 ms would
        // show the hint again.
        if ((currentTime - touchTime) >= waitTime) {
            toastPrintShort(this,"再按一次退出程序");
            touchTime = currentTime;
        } else {
            RaldaRoApplication.getInstance().finishAllActivity();
            System.exit(0);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Needs editText, which is assigned when the search popup is opened from the toolbar
        // button.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        searchWindow.dismiss();
    }

    /**
     * 搜索事件监听
     *
     * @param onMainSearchListener The listener to set
     */
    public void setOnMainSearchListener(OnMainSearchListener onMainSearchListener) {
        // Only one listener is kept, and a new one replaces the previous one.
        this.onMainSearchListener = onMainSearchListener;
    }

    /**
     * 主页搜索筛选事件接口
     */
    public interface OnMainSearchListener {
        /**
         * Receives the trimmed text when the keyboard's search key is pressed in the popup.
         */
        void onMainSearch(String keyword);
    }
}
