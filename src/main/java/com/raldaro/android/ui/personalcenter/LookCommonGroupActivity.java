/*
 * Shows one saved group: its name and a grid of its members, loaded from the server by group id.
 * The id comes from the gid field of the application object, not the intent, and is reread in
 * initWidget and in every onResume. Each of these refetches the detail, so changes made elsewhere
 * appear on return. The edit menu item copies the current members into a Parcelable list and opens
 * AddGroupActivity with the group's name and id.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldaro.adapter.GroupMemberAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.calls.AddGroupActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.GroupDetailResult;
import com.raldaro.entity.Member;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class LookCommonGroupActivity extends BaseActivity {

    @Bind(R.id.tv_group_name)
    TextView tvGroupName;
    @Bind(R.id.new_group_member_gv)
    GridView newGroupMemberGv;

    /**
     * Replaced by the member list of each successful detail reply; the edit menu copies from it.
     */
    private List<Member> grounInfos = new ArrayList<>();
    GroupMemberAdapter groupMemberAdapter;
    /**
     * An ArrayList copy is needed because Bundle.putParcelableArrayList takes an ArrayList, while
     * grounInfos is typed as List.
     */
    private ArrayList<Member> memmberInfos = new ArrayList<>();
    /**
     * gname starts from the intent and is overwritten by the server's name once the details
     * arrive.
     */
    private String gid = "", gname = "";

    @Override
    public void setView() {
        setContentView(R.layout.activity_look_common_group);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.text_edit_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_edit:
                memmberInfos.clear();
                memmberInfos.addAll(grounInfos);
                Intent intent = new Intent();
                intent.setClass(LookCommonGroupActivity.this, AddGroupActivity.class);
                // The group id reaches AddGroupActivity through the application object; the name
                // goes both into the intent and into shared preferences under "groupname".
                RaldaRoApplication.getInstance().gid = gid;
                intent.putExtra("gname", gname);
                SpUtil.writeSPByKey(LookCommonGroupActivity.this, "groupname", gname);
                intent.putExtra("type", 1);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("members", memmberInfos);
                intent.putExtra("members", bundle);
                RaldaRoApplication.getInstance().setCreateGroupType(204);
                startActivity(intent);
                break;
        }
        // The edit case ends by returning the superclass result rather than returning true itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {
        gname = getIntent().getStringExtra("gname");
        tvGroupName.setText(gname);
        gid = RaldaRoApplication.getInstance().gid;
        getGroupDetail(gid);
    }

    @Override
    public void startInvoke() {
        setTitle("常用小组");
    }

    public void getGroupDetail(String gid) {
        // The callback dismisses the dialog first, whatever the response code.
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("id", gid);
        HttpInvoke.getInstance().post("/confgroup/info", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int code, String result) {
                dismissProgressDialog();
                if (code == 200) {
                    Log.i("groupinfo result", result);
                    GroupDetailResult groupDetailResult = ParseJson.json2Beans(result, GroupDetailResult.class);
                    if (groupDetailResult.isSuccess()) {
                        // Only the first item is read, so the reply must hold at least one item;
                        // the grid is rebuilt before the name is updated.
                        grounInfos = groupDetailResult.getRes().getItems().get(0).getMembers();
                        buildGroupMember();
                        gname = groupDetailResult.getRes().getItems().get(0).getName();
                        tvGroupName.setText(gname);
                    } else {
                        msgError(groupDetailResult);
                    }
                } else {
                    httpError(code);
                }
            }
        });
    }

    private void buildGroupMember() {
        // A new adapter is built for each reply, replacing the previous grid contents.
        groupMemberAdapter = new GroupMemberAdapter(this);
        groupMemberAdapter.addCommonGrounInfoList(grounInfos);
        newGroupMemberGv.setAdapter(groupMemberAdapter);
        newGroupMemberGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        gid = RaldaRoApplication.getInstance().gid;
        getGroupDetail(gid);
    }
}
