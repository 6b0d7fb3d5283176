/*
 * Edits a group: a name field plus a grid of members taken from the "members" bundle. For creation
 * sources other than ADD_GROUP_MAIN and ADD_GROUP_LIST, a trailing placeholder Member named "添加"
 * is appended, and tapping it opens ContactsActivity to pick more. A long press floats a snapshot
 * of the member in a window overlay that follows the finger through the grid's touch listener.
 * Releasing the snapshot over the delete icon posts DELETE_MEMBER, whose handler removes the entry
 * at memberPosion. The confirm menu sends a create or edit request to the server, and the group
 * name is kept in shared preferences under "groupname" across trips to the contacts screen. State
 * is also shared through the application's gid, ctype, saveGroup and createGroupType fields.
 */
package com.raldaro.android.ui.calls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldaro.adapter.GroupMemberAdapter;
import com.raldaro.android.activity.MainActivity;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.CommonGroupListActivity;
import com.raldaro.android.ui.personalcenter.LookCommonGroupActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.Member;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.SpUtil;

import java.util.ArrayList;

public class AddGroupActivity extends BaseActivity {
	// type: 从哪个位置去往该界面
	public static final int ADD_GROUP_MAIN = 201; // 主界面的组添加
	public static final int ADD_GROUP_CALL = 202; // 成员详情的组添加
	public static final int ADD_GROUP_LIST = 203; // 常用小组中创建新组
	public static final int ADD_GROUP_EDIT = 204; // 之前创建的小组的编辑
	public static final int GROUP_ACTION_ADD = 1; // 添加小组
	public static final int GROUP_ACTION_EDIT = 2; // 编辑小组

	private EditText groupNameEt;
	private GridView groupMemberGv;
	GroupMemberAdapter groupMemberAdapter;
	/**
	 * May end with the placeholder entry; getMembers replaces the whole list when a bundle is
	 * present.
	 */
	private ArrayList<Member> grounInfos = new ArrayList<Member>();
	private int type = 0;
	/**
	 * Copied from the application; an empty value is treated as a new group, and a non-empty value
	 * with type 1 as an edit.
	 */
	private String gid = "";
	private WindowManager windowManager;
	private final int DELETE_MEMBER = 1; // 删除成员的消息标识
	private View dragItemView; // 用于改变位置拖动的组件
	private ImageView dragImageView; // 拖动的ItemView的图像
	private ImageView deleteImageView; // 删除的图像
	private WindowManager.LayoutParams windowParams;
	/**
	 * Reused buffer for the delete icon's screen coordinates, refreshed on every drag move.
	 */
	private int[] deleteLocation;
	/**
	 * Index of the long-pressed member, read by the handler when the delete message arrives.
	 */
	private int memberPosion = -1;
	/**
	 * Removes the dragged member and reloads the adapter from grounInfos so the grid redraws
	 * without it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DELETE_MEMBER:
				grounInfos.remove(memberPosion);
				groupMemberAdapter.clearAllData();
				groupMemberAdapter.addCommonGrounInfoList(grounInfos);
				groupMemberAdapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void setView() {
		this.setContentView(R.layout.activity_save_group);
	}
	
	@Override
	protected boolean setMenuEnable() {
		return true;
	}

	@Override
	protected int createMenu() {
		return R.menu.text_confirm_menu;
	}

	/**
	 * The default back handling runs first. A new group started from ADD_GROUP_CALL then goes to
	 * GroupDetailActivity, while an edited group goes to LookCommonGroupActivity. The current name
	 * is always saved to preferences.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (gid == "" && RaldaRoApplication.getInstance().getCreateGroupType() == ADD_GROUP_CALL) {
			Intent intent = new Intent();
			intent.setClass(this, GroupDetailActivity.class);
			startActivity(intent);
			finish();
		}
		if (type == 1 && gid != "") {
			Intent intent = new Intent();
			intent.setClass(this, LookCommonGroupActivity.class);
			startActivity(intent);
			finish();
		}
		SpUtil.writeSPByKey(this, "groupname", groupNameEt.getEditableText().toString());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_action_confirm:
			// An empty name or a list holding only the placeholder shows a toast and sends
			// nothing; saveGroup is reset to 0 in every case, including failed validation.
			String gname = groupNameEt.getEditableText().toString();
			if (TextUtils.isEmpty(gname)) {
				toastPrintShort("请输入组名称！");
			} else {
				if (hasRealMember()) {
					if (type == 1
							&& gid != "") {
						editGroup(gid, gname, grounInfos);
					} else {
						createGroup(gname, grounInfos);
					}

				} else {
					toastPrintShort("请添加小组成员！");
				}
			}
			RaldaRoApplication.getInstance().saveGroup = 0;
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void initWidget() {
		gid = RaldaRoApplication.getInstance().gid;
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		deleteLocation = new int[2];
		deleteImageView = (ImageView) findViewById(R.id.delete);
		groupNameEt = (EditText) findViewById(R.id.new_group_name_et);
		groupMemberGv = (GridView) findViewById(R.id.new_group_member_gv);
		// A transparent selector hides the grid's default press highlight.
		groupMemberGv.setSelector(new ColorDrawable(0));
		type = getIntent().getIntExtra("type", 0);
		// Restores the name saved before leaving for the contacts screen.
		groupNameEt.setText(SpUtil.readSPByKey(this, "groupname"));
		// AddContactActivity checks this field for 15, so setting 10 here turns off its type-16
		// route.
		RaldaRoApplication.getInstance().ctype = 10;
	}

	@Override
	public void startInvoke() {
		setTitle("常用小组");

		buildGroupMember();
		// Acts only while a drag is under way, and returns false so the grid still receives every
		// event for its own click handling.
		groupMemberGv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (dragItemView != null) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						drag2Location((int) event.getRawX(),
								(int) event.getRawY(), false);
						break;
					case MotionEvent.ACTION_UP:
						drag2Location((int) event.getRawX(),
								(int) event.getRawY(), true);
						break;
					case MotionEvent.ACTION_CANCEL:
						cancelDrag();
						break;
					}
				}
				return false;
			}
		});

	}

	private void buildGroupMember() {
		getMembers();
		if(RaldaRoApplication.getInstance().getCreateGroupType() != ADD_GROUP_MAIN &&
				RaldaRoApplication.getInstance().getCreateGroupType() != ADD_GROUP_LIST){
			// 加最后的添加按钮
			Member member = new Member();
			member.setUser_name("添加");
			grounInfos.add(member);
		}
		

		groupMemberAdapter = new GroupMemberAdapter(this);
		groupMemberAdapter.addCommonGrounInfoList(grounInfos);

		groupMemberGv.setAdapter(groupMemberAdapter);
		groupMemberGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Member member = groupMemberAdapter.getItem(position);
				// Saves the typed name before leaving, so it can be restored when this screen is
				// built again.
				if ("添加".equals(member.getUser_name())) {
					SpUtil.writeSPByKey(AddGroupActivity.this, "groupname",
							groupNameEt.getEditableText().toString());
					recheckMember();
				}
			}
		});

		groupMemberGv
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						Member member = groupMemberAdapter.getItem(position);
						// The placeholder cannot be dragged; a member's snapshot is taken from the
						// drawing cache before that cache is destroyed and the overlay is added.
						if (!"添加".equals(member.getUser_name())) {
							dragItemView = view;
							dragImageView = new ImageView(AddGroupActivity.this);
							dragImageView.setTag(member);
							memberPosion = position;
							view.setDrawingCacheEnabled(true);
							dragImageView
									.setImageBitmap(Bitmap.createBitmap(view
											.getDrawingCache()));
							view.destroyDrawingCache();
							view.setDrawingCacheEnabled(false);
							prepare2Drag();
						}

						return false;
					}

				});
	}

	// 为群组加载组成员
	private void getMembers() {
		// Without the bundle, the list keeps its current contents, which start empty.
		Bundle bundle = getIntent().getBundleExtra("members");
		if (bundle != null) {
			grounInfos = bundle.getParcelableArrayList("members");
		}
	}

	// 创建小组 保存群组数据至服务器
	public void createGroup(String gname, ArrayList<Member> members) {
		showProgressDialog();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("user", RaldaRoApplication.getInstance()
				.getMobilePhoneNum());
		jsonObject.addProperty("name", gname);
		JsonArray jsonArray = new JsonArray();
		// The "添加" tile, which buildGroupMember appends for some sources only, is not sent.
		for (int i = 0; i < members.size(); i++) {
			if ("添加".equals(members.get(i).getUser_name())) continue;
			JsonObject obj = new JsonObject();
			obj.addProperty("user_name", members.get(i).getUser_name());
			obj.addProperty("phone", members.get(i).getPhone());
			jsonArray.add(obj);
		}
		jsonObject.add("conf", jsonArray);
		HttpInvoke.getInstance().post("/confgroup/submitadd", jsonObject,
				RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
					@Override
					public void httpResult(int statusCode, String json) {
						dismissProgressDialog();
						if (statusCode == 200) {
							ResultBean resultBean = ParseJson.json2Beans(json,
									ResultBean.class);
							if (resultBean.isSuccess()) {
								toastPrintShort(resultBean.getMessage());

								// 根据创建来源跳转
								Intent intent = new Intent();
								switch (RaldaRoApplication.getInstance().getCreateGroupType()) {
								case ADD_GROUP_MAIN:
									intent.setClass(AddGroupActivity.this,
											MainActivity.class);
									startActivity(intent);
									break;
								case ADD_GROUP_CALL:
									intent.setClass(AddGroupActivity.this,
											GroupDetailActivity.class);
									startActivity(intent);
									break;
								case ADD_GROUP_LIST:
									intent.setClass(AddGroupActivity.this,
											CommonGroupListActivity.class);
									startActivity(intent);
									break;

								default:
									break;
								}

								finish();
							} else {
								toastPrintShort(resultBean.getMessage());
							}
						}
					}
				});
	}

	// 常用小组编辑
	public void editGroup(String id, String gname, ArrayList<Member> members) {
		// Sends the same payload as createGroup plus "id" to the edit endpoint, and on success
		// returns to LookCommonGroupActivity.
		showProgressDialog();
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("user", RaldaRoApplication.getInstance()
				.getMobilePhoneNum());
		jsonObject.addProperty("name", gname);
		jsonObject.addProperty("id", id);
		JsonArray jsonArray = new JsonArray();
		for (int i = 0; i < members.size(); i++) {
			if ("添加".equals(members.get(i).getUser_name())) continue;
			JsonObject obj = new JsonObject();
			obj.addProperty("user_name", members.get(i).getUser_name());
			obj.addProperty("phone", members.get(i).getPhone());
			jsonArray.add(obj);
		}
		jsonObject.add("conf", jsonArray);
		HttpInvoke.getInstance().post("/confgroup/submitedit", jsonObject,
				RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
					@Override
					public void httpResult(int statusCode, String json) {
						dismissProgressDialog();
						if (statusCode == 200) {
							Log.i("groupadd result", json);
							ResultBean resultBean = ParseJson.json2Beans(json,
									ResultBean.class);
							if (resultBean.isSuccess()) {
								toastPrintShort(resultBean.getMessage());

								Intent intent = new Intent();
								intent.setClass(AddGroupActivity.this,
										LookCommonGroupActivity.class);
								startActivity(intent);
								finish();
							} else {
								toastPrintShort(resultBean.getMessage());
							}
						}
					}
				});
	}

	/**
	 * A list holding only the placeholder returns false, so at least one real member is required.
	 */
	private boolean hasRealMember() {
		for (Member m : grounInfos) {
			if (!"添加".equals(m.getUser_name())) return true;
		}
		return false;
	}

	/**
	 * Does nothing when no snapshot is floating, which lets onDestroy call it unconditionally.
	 */
	private void cancelDrag() {
		if (dragImageView != null) {
			windowManager.removeViewImmediate(dragImageView);
			dragImageView = null;
			deleteImageView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		cancelDrag();
		super.onDestroy();
	}

	/**
	 * Strips the trailing placeholder from grounInfos itself before copying the list to
	 * ContactsActivity with type 15, under "meetingmember" inside the "member" extra.
	 */
	private void recheckMember() {
		if(RaldaRoApplication.getInstance().getCreateGroupType() != ADD_GROUP_MAIN &&
				RaldaRoApplication.getInstance().getCreateGroupType() != ADD_GROUP_LIST &&
				!grounInfos.isEmpty() &&
				"添加".equals(grounInfos.get(grounInfos.size() - 1).getUser_name())){
			grounInfos.remove(grounInfos.size() - 1);
		}
		ArrayList<Member> memberList = new ArrayList<Member>();
		memberList.addAll(grounInfos);
		Intent intent = new Intent();
		intent.setClass(this, ContactsActivity.class);
		intent.putExtra("type", 15);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("meetingmember", memberList);
		intent.putExtra("member", bundle);
		startActivity(intent);
	}

	// 准备拖动传入参数
	private void prepare2Drag() {
		deleteImageView.setVisibility(View.VISIBLE);
		windowParams = new WindowManager.LayoutParams();
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		int[] location = new int[2];
		dragItemView.getLocationOnScreen(location);
		windowParams.x = location[0];
		windowParams.y = location[1];
		windowParams.alpha = 0.55f;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		windowManager.addView(dragImageView, windowParams);
	}

	/**
	 * 拖动到指定的位置
	 * 
	 * @param x
	 *            横坐标
	 * @param y
	 *            纵坐标
	 * @param isActionUp
	 *            是否为抬起事件
	 */
	private void drag2Location(int x, int y, boolean isActionUp) {
		if (dragImageView != null) {
			// Centres the snapshot on the finger. A hit means the snapshot's top-left lies within
			// half the icon's size of the icon's top-left on both axes: with an 80×80 icon at
			// (500,1200), a top-left at (530,1230) hits and one at (545,1200) misses.
			windowParams.x = x - dragImageView.getWidth() / 2;
			windowParams.y = y - dragImageView.getHeight() / 2;
			windowManager.updateViewLayout(dragImageView, windowParams);
			deleteImageView.getLocationOnScreen(deleteLocation);
			if (Math.abs(windowParams.x - deleteLocation[0]) <= deleteImageView
					.getWidth() / 2
					&& Math.abs(windowParams.y - deleteLocation[1]) <= deleteImageView
							.getHeight() / 2) {
				// Deletion happens only on release; while moving, a hit only enlarges the icon by
				// 20 px as feedback.
				if (dragImageView != null && isActionUp) {
					Message message = new Message();
					message.what = DELETE_MEMBER;
					handler.sendMessage(message);
				}
				ViewGroup.LayoutParams layoutParams = deleteImageView
						.getLayoutParams();
				layoutParams.height = layoutParams.width = getResources()
						.getDimensionPixelSize(R.dimen.delete_width) + 20;
				deleteImageView.setLayoutParams(layoutParams);
			} else {
				ViewGroup.LayoutParams layoutParams = deleteImageView
						.getLayoutParams();
				layoutParams.height = layoutParams.width = getResources()
						.getDimensionPixelSize(R.dimen.delete_width);
				deleteImageView.setLayoutParams(layoutParams);
			}
			// On release the overlay is removed whether or not a deletion was posted.
			if (isActionUp) {
				windowManager.removeViewImmediate(dragImageView);
				dragImageView.setVisibility(View.GONE);
				dragImageView = null;
				deleteImageView.setVisibility(View.GONE);
			} else {
				deleteImageView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Asks for confirmation and then posts the same DELETE_MEMBER message. The member named in the
	 * prompt comes from the snapshot's tag, so dragImageView must still be set when this runs.
	 */
	private void showDeleteDialog() {
		Member member = (Member) dragImageView.getTag();
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("是否删除成员:" + member.membersName())
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Message message = new Message();
						message.what = DELETE_MEMBER;
						handler.sendMessage(message);
						dialog.dismiss();
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.setCancelable(false);
		dialog.show();
	}
}
