/*
 * Lists the user's common groups and filters them locally as the user types in the name box.
 * getGroupList fetches the groups into groopitems, and buildGroupInfos wraps them in a new adapter
 * with an item-click handler. afterTextChanged then rebuilds that adapter's contents from
 * groopitems on each edit. The list reloads on pull-to-refresh and on every resume. The plus menu
 * item opens ContactsActivity to create a group, after resetting the shared group state.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldaro.adapter.CommonGroupListAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.calls.ContactsActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.CommonGroupResult;
import com.raldaro.entity.Member;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.SpUtil;
import com.raldaro.widget.xllist.XListView;

import java.util.ArrayList;
import java.util.List;

public class CommonGroupListActivity extends BaseActivity implements TextWatcher, XListView.IXListViewRefreshListener {
    @Bind(R.id.new_group_name_et)
    EditText newGroupNameEt;
    @Bind(R.id.lv_common_group)
    XListView lvCommonGroup;
    private CommonGroupListAdapter groupAdapter;
    /**
     * Full list from the last successful load. Filtering reads from it and never changes it.
     */
    private List<CommonGroupResult.ResEntity.ItemsEntity> groopitems = new ArrayList<>();

    @Override
    public void setView() {
        setContentView(R.layout.activity_common_group_list);
        ButterKnife.bind(this);

    }

    @Override
    public void initWidget() {

    }

    @Override
    public void startInvoke() {
        setTitle("常用小组");
        // The text listener is added here, after binding. Edits made before the first load are
        // ignored by the null check in afterTextChanged.
        newGroupNameEt.addTextChangedListener(this);
        lvCommonGroup.enablePullRefresh();
        lvCommonGroup.setPullRefreshListener(this);
        lvCommonGroup.disablePullLoad();
        // Load-more is disabled because the request asks for a single page of 15 groups.
        lvCommonGroup.autoRefresh();
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.plus_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_plus:
                ArrayList<Member> memberList = new ArrayList<>();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The member list passed on is empty, wrapped in a Bundle under "meetingmember"
                // and sent as the "member" extra.
                bundle.putParcelableArrayList("meetingmember", memberList);
                intent.putExtra("member", bundle);
                intent.setClass(this, ContactsActivity.class);
                intent.putExtra("type", 15);
                // Clears the application-wide gid and the stored group name, so the next screen
                // does not pick up a group opened earlier.
                RaldaRoApplication.getInstance().gid = "";
                SpUtil.writeSPByKey(this, "groupname", "");
                RaldaRoApplication.getInstance().setCreateGroupType(203);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    public void getGroupList() {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        // Page size 15, a member_count of 5 and detail set to 1 are sent with every request.
        jsonObject.addProperty("pagesize", 15);
        jsonObject.addProperty("member_count", 5);
        jsonObject.addProperty("detail", 1);
        HttpInvoke.getInstance().post("/confgroup/list", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                // Refreshing is stopped before the status is checked, so the pull indicator ends
                // even when the request fails.
                lvCommonGroup.stopRefresh();

                if (statusCode == 200) {
                    Log.i("grouplist result", json);
                    CommonGroupResult bean = ParseJson.json2Beans(json, CommonGroupResult.class);
                    if (bean.isSuccess()) {
                        // Replaces the whole stored list. Any filter text currently typed is not
                        // reapplied to the new adapter.
                        groopitems = bean.getRes().getItems();
                        buildGroupInfos();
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
     * Runs on every resume, so the list reloads when the user comes back from the screens this
     * activity starts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getGroupList();
    }

    /**
     * Builds a new adapter on each load and attaches it and the click listener to the list again.
     */
    private void buildGroupInfos() {
        groupAdapter = new CommonGroupListAdapter(this);
        groupAdapter.addCommonGrounInfoList(groopitems);
        lvCommonGroup.setAdapter(groupAdapter);
        lvCommonGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(CommonGroupListActivity.this, LookCommonGroupActivity.class);
                // The name and id are read from the adapter's current list. After filtering, that
                // is the filtered list, not groopitems.
                intent.putExtra("gname", groupAdapter.getTypeBeans().get((int) id).getName());
                RaldaRoApplication.getInstance().gid = groupAdapter.getTypeBeans().get((int) id).getId();
                startActivity(intent);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The adapter only exists once the group list has loaded
        if (groupAdapter == null) {
            return;
        }
        // Each edit rebuilds the visible list from the full groopitems rather than narrowing the
        // previous result.
        groupAdapter.clearAllData();
        // The length check uses the untrimmed text. A single space therefore takes this branch,
        // and the trimmed query "" is contained in every name, so all groups match.
        if(s.length() > 0){
            for (int i = 0; i < groopitems.size(); i++) {
                // The match is a case-sensitive substring test on the trimmed text. For example, "
                // ab " becomes "ab" and matches "Lab team" but not "AB team".
                if (groopitems.get(i).getName().contains(s.toString().trim())) {
                    groupAdapter.getTypeBeans().add(groopitems.get(i));
                }
            }
        }else{
            groupAdapter.addCommonGrounInfoList(groopitems);
        }

        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        getGroupList();

    }
}
