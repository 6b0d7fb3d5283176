/*
 * Hosts the app's four main screens (meetings, recharge, contact, user center) in one container
 * under a bottom RadioGroup, swapping them with hide/show rather than replace. Each tab switch
 * also sets the action-bar title and shows only the action-bar buttons that tab uses, and onClick
 * sends those buttons' clicks to the fragment that owns them. A member list picked in
 * MeetingsContactFrag comes back through onSeasonSelected and is passed to the meetings fragment
 * through the toFragListener captured in onAttachFragment. The Back key must be pressed twice
 * within two seconds to exit.
 */
package com.raldaro.teleconference.ui.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.ui.main.contact.ContactFrag;
import com.raldaro.teleconference.ui.main.meetings.MeetingsMainFrag;
import com.raldaro.teleconference.ui.main.meetings.contact.MeetingsContactFrag;
import com.raldaro.teleconference.ui.main.recharge.PriceDetailActivity;
import com.raldaro.teleconference.ui.main.recharge.RechargeFrag;
import com.raldaro.teleconference.ui.main.usercenter.UserCenterFrag;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActionBarActivity implements RadioGroup.OnCheckedChangeListener, MeetingsContactFrag.OnSeasonSelectedListener {

    public static final String LOGIN_CONFIG = "login_config";
    private RadioGroup mainActivity_radioGroup;
    private FragmentManager fragmentManager;
    /**
     * The fragment currently shown in the container. It starts as a bare placeholder so that the
     * first hide() in addFragmentStack has a non-null target.
     */
    private Fragment fragment;
    private List<Fragment> fragmentList;
    public TextView reset;
    public ImageView mainActivity_new_message;
    private String action_title;
    /**
     * Time of the last Back press that showed the exit toast. Starting at 0 makes the first press
     * always take the toast branch, because the current time minus 0 is far above 2000.
     */
    private long exitTime = 0;
    private UserCenterFrag usercenterFrag;
    private MeetingsMainFrag meetingsMainFrag;
    public RechargeFrag rechargeFrag;
    private ContactFrag contactFrag;
    /**
     * Set only in onAttachFragment when a MeetingsMainFrag attaches, and null before that.
     */
    private toFragListener fragListener;
    private List<Member> checkedList;
    private Intent intent;

    /**
     * 切换fragment
     *
     * @param position
     */
    private void addFragmentStack(int position) {
        // A transaction is committed even when the target is already current; it is then empty.
        // Fragments are never removed, so each one keeps its state across tab switches.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = fragmentList.get(position);
        if (this.fragment != fragment) {
            // The first selection of a tab adds its fragment to R.id.main_fragment. Later
            // selections only show it again.
            if (!fragment.isAdded()) {
                ft.hide(this.fragment).add(R.id.main_fragment, fragment);
            } else {
                ft.hide(this.fragment).show(fragment);
            }
            this.fragment = fragment;
        }
        ft.commit();
    }

    /**
     * 切换底部Tab的触发事件
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The indexes passed to addFragmentStack must match the order of fragmentList in init: 0
        // meetings, 1 recharge, 2 contact, 3 user center. The buttons made visible here decide
        // which cases in onClick can be reached.
        switch (checkedId) {
            case R.id.meetings_rdo:
                action_title = getResources().getString(R.string.meetings);
                addFragmentStack(0);
                called_rgkf.setVisibility(View.VISIBLE);
                reset.setVisibility(View.VISIBLE);
                price_detail.setVisibility(View.GONE);
                add_to_group.setVisibility(View.GONE);
                call_clicked.setVisibility(View.GONE);
                break;
            case R.id.recharge_rdo:
                action_title = getResources().getString(R.string.recharge);
                addFragmentStack(1);
                // The recharge and user-center tabs reload user data on every selection, not just
                // the first.
                rechargeFrag.getUserInfo();
                called_rgkf.setVisibility(View.GONE);
                reset.setVisibility(View.GONE);
                price_detail.setVisibility(View.VISIBLE);
                price_detail.setOnClickListener(this);
                call_clicked.setVisibility(View.GONE);
                add_to_group.setVisibility(View.GONE);
                break;
            case R.id.contact_rdo:
                action_title = getResources().getString(R.string.contact);
                addFragmentStack(2);
                reset.setVisibility(View.GONE);
                called_rgkf.setVisibility(View.GONE);
                price_detail.setVisibility(View.GONE);
                add_to_group.setVisibility(View.VISIBLE);
                add_to_group.setOnClickListener(this);
                call_clicked.setVisibility(View.VISIBLE);
                call_clicked.setOnClickListener(this);
                break;
            case R.id.usercenter_rdo:
                action_title = getResources().getString(R.string.usercenter);
                addFragmentStack(3);
                usercenterFrag.getUserInfo();
                usercenterFrag.findDbForNewMessage();
                called_rgkf.setVisibility(View.VISIBLE);
                reset.setVisibility(View.GONE);
                price_detail.setVisibility(View.GONE);
                add_to_group.setVisibility(View.GONE);
                call_clicked.setVisibility(View.GONE);
                break;
        }

        actionbar_title.setText(action_title);
    }

    @Override
    protected void setContentView() {
        // Back is hidden because this is the root screen. Reset is shown because the meetings tab
        // is the default.
        setContentView(R.layout.activity_main);
        back.setVisibility(View.GONE);
        super.reset.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {

        mainActivity_radioGroup = (RadioGroup) findViewById(R.id.mainActivity_radioGroup);
        mainActivity_new_message = (ImageView) findViewById(R.id.mainActivity_new_message);
        mainActivity_radioGroup.setOnCheckedChangeListener(this);
        fragmentManager = getFragmentManager();
        reset = super.reset;
        fragment = new Fragment();
        fragmentList = new ArrayList<>();

        meetingsMainFrag = new MeetingsMainFrag();
        rechargeFrag = new RechargeFrag();
        contactFrag = new ContactFrag();
        usercenterFrag = new UserCenterFrag();

        fragmentList.add(meetingsMainFrag);
        fragmentList.add(rechargeFrag);
        fragmentList.add(contactFrag);
        fragmentList.add(usercenterFrag);

        // Adds the user center and then the meetings fragment. The first call hides the
        // placeholder and adds the user center. The second hides the user center and adds
        // meetings, which leaves fragment equal to meetingsMainFrag. The user center is therefore
        // attached from the start, while hidden, before its tab is ever chosen.
        addFragmentStack(3);
        addFragmentStack(0);

        // Reset clicks reach onClick, which clears the meetings fragment.
        reset.setOnClickListener(this);
    }

    @Override
    protected void setActionTitle() {
        // Matches the default tab shown by init.
        action_title = getString(R.string.meetings);
        actionbar_title.setText(action_title);
    }

    /**
     * 接口，用于MeetingsContactFrag的Fragment向MainActivity传递参数，而后者再为MeetingsMainFrag动态换成Adapter
     *
     * @param checkedList
     */
    @Override
    public void onSeasonSelected(List<Member> checkedList) {
        this.checkedList = checkedList;
        // Forwards the picked members so the meetings fragment can rebuild its adapter. It relies
        // on fragListener already having been set by an attached MeetingsMainFrag.
        fragListener.getMainAdapter(this.checkedList);
    }

    public interface toFragListener {
        void getMainAdapter(List<Member> list);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Matching is by exact simple class name. The cast assumes that class implements
        // toFragListener.
        if ("MeetingsMainFrag".equals(fragment.getClass().getSimpleName())) {
            fragListener = (toFragListener) fragment;
        }
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own ids first. The ids below dispatch to the fragment behind the
        // button that is visible.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reset:
                meetingsMainFrag.clearAll();
                break;
            case R.id.add_to_group:
                contactFrag.add();
                break;
            case R.id.call_clicked:
                contactFrag.setConferenceTitle();
                break;
            case R.id.price_detail:
                intent = new Intent(this, PriceDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: the first press finds exitTime 0, shows the toast and records the current
            // time. A second press within 2000 ms finishes and ends the process with
            // System.exit(0). A press after 2000 ms starts the cycle again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toastPrintShort(this, getString(R.string.press_back_again_to_exit));
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        // Back is consumed above, so it skips the usual finish. Other keys reach the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks new messages on every resume. The null check covers a resume before init has
        // created the fragment.
        if (null != usercenterFrag) {
            usercenterFrag.findDbForNewMessage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the user center's receiver when the activity is destroyed.
        if (null != usercenterFrag) {
            usercenterFrag.unRegisterBroadcastReceiver();
        }
    }
}
