/*
 * Drives a single conference call screen for the meeting's organiser. The intent's "type" extra
 * picks the starting mode: an immediate invite, a booking countdown that invites when it reaches
 * zero, adding members to a running meeting, or rejoining. A successful invite starts a per-second
 * call clock and a loop of "/event/event" requests whose member events update the grid's online
 * and mute flags. Background timers and button clicks post numbered messages to one Handler, which
 * runs the presenter calls and UI updates on the main thread. The member list ends with an "添加"
 * placeholder, which every loop over real members skips.
 */
package com.raldaro.android.ui.calls;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.InvateMeetingResult;
import com.raldaro.entity.MeetingEventResult;
import com.raldaro.entity.Member;
import com.raldaro.entity.PicUrlBean;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.presenter.MeetingControlPersenter;
import com.raldaro.presenter.MeetingMemberControlPersenter;
import com.raldaro.widget.SelectPicPopupWindow;
import com.raldaro.widget.VolumeWaveView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发起会议时的界面
 */
public class LauncherMeetingActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView recordTimeTv;

	private VolumeWaveView leftWaveView;
	private VolumeWaveView rightWaveView;
	RelativeLayout recordLayout;
	private ImageView deleteMemberIv;
	private TextView soundOffTv;
	private TextView callBackOffTv;
	private TextView meetingOffTv;
	private TextView recordTv;
	private TextView callBackTv;
	/**
	 * Whether all-member mute is on; onClick flips it and sends the matching all-mute or
	 * all-unmute message.
	 */
	private boolean isSoundOff = false;
	/**
	 * True while recording runs; onClick flips it and sends RECORD_START or RECORD_STOP.
	 */
	private boolean isRecordOff = false;
	private TextView meetingTimeTv;
	private TextView meetingStateTv;
	private TextView invatorNameTv;
	private ImageView myHeadIv;

	LinearLayout group;
	private ImageView[] tips;
	List<View> gridViewList;
	LinearLayout bookingLayout;
	private TextView bookingTimeTv;
	private Timer callTimer = null;
	private Timer bookingTimer = null;
	private Timer recordTimer = null;
	private Timer eventTimer = null;
	/**
	 * Seconds elapsed in the current recording, raised by recordTimer and reset to 0 by
	 * stopRecordVolume.
	 */
	private int count = 0;
	/**
	 * Seconds left before a booked meeting is invited. The field is volatile because the booking
	 * timer thread decrements it and the handler reads it on the main thread.
	 */
	private volatile int bookingcount = 0;
	/**
	 * Seconds since the invite succeeded, raised by callTimer and shown in meetingTimeTv.
	 */
	private int callcount = 0;

	private List<MeetingEventResult.ResEntity.ItemsEntity> eventItems;
	ViewPager viewPager;
	private LauncherMeetingActivityMembersPagerAdapter adapter;
	int page;
	ImageView deleteImageView;
	/**
	 * Screen position of the delete icon's top-left corner, filled by getLocationOnScreen on each
	 * drag move.
	 */
	int deleteLocation[];
	private Timer timer;
	/**
	 * Gate that lets only one delete run while a dragged member sits over the delete icon; the
	 * delete path clears it and then sets it back.
	 */
	private boolean firstFlag;
	/**
	 * Message codes handled by the handler. Timers, click listeners and the grid listeners send
	 * them so their work runs on the main thread.
	 */
	private final static int MEETING_START = 0;
	private final static int TIMER_START = 2;
	private final static int TIMER_STOP = 3;
	private final static int EVENT_STAET = 1;
	private final static int RECORD_START = 4;
	private final static int RECORD_STOP = 5;
	private final static int MEETING_STOP = 6;
	private final static int EVENT_STOP = 7;
	private final static int ADD_MEMBER = 8;
	private final static int DELETE_MEMBER = 9;
	private final static int MEETING_CALLBACK = 10;
	ArrayList<Member> newAddList;
	ArrayList<Member> joinedList;
	List<Member> listInfo;
	MeetingControlPersenter meetingControl;
	MeetingMemberControlPersenter meetingMemberControl;
	private final static int MEETING_LOCK = 11;
	private final static int MEETING_UNLOCK = 12;
	private final static int MEETING_ALL_MUTE = 13;
	private final static int MEETING_ALL_UNMUTE = 14;
	private final static int MEETING_MUTE = 15;
	private final static int MEETING_UNMUTE = 16;
	private final static int MEETING_KICK = 17;
	private final static int MEETING_DEAF = 18;
	private final static int MEETING_UNDEAF = 19;
	private final static int MEETING_MODERATOR = 20;
	private final static int MEETING_NON_MODERATOR = 21;
	private final static int REFUSH_RECORDTIME = 22;
	private final static int REFUSH_BOOKINGTIME = 23;
	private final static int TO_ADD_MEMBER = 24;
	private final static int TO_ADD_OLD_MEMBER = 25;
	/**
	 * Modes read from the "type" intent extra. initUI and onNewIntent branch on them, and the
	 * invite and event code move meetingStatus between them.
	 */
	public static final int MEETING_STATUS_PREPARE = 1;
	public static final int MEETING_STATUS_BOOKING = 2;
	public static final int MEETING_STATUS_RUNING = 3;
	public static final int MEETING_STATUS_CALLBACK = 4;
	public static final int MEETING_STATUS_ADDMEMBER = 5;
	/**
	 * Set to -1 once the user ends the meeting, which stops the event request loop in getEvent.
	 */
	private int meetingStatus = 0;
	private String meetEventValue = "";
	private String memberEventValue = "";
	/**
	 * Phone number of the member targeted by the next member message. It must be set before the
	 * message is sent, because the handler reads it when the message runs.
	 */
	private String memberPhone = "";
	private String meetingName = "newmeeting";
	/**
	 * "0" means no conference number is known yet; the end buttons then just leave the screen
	 * instead of calling stopMeeting.
	 */
	private String meetingNo = "0";

	/**
	 * Created during activity construction, so it is bound to the main looper; messages from Timer
	 * threads are handled on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MEETING_START:
				initCallTimer();
				getEvent();
				break;
			case EVENT_STAET:
				refushRecordTime(callcount, meetingTimeTv);
				break;
			case RECORD_START:
				meetingControl.recordOn();
				break;
			case RECORD_STOP:
				meetingControl.recordOff();
				break;
			case MEETING_STOP:
				meetingControl.stopMeeting();
				break;
			case ADD_MEMBER:
				// Inserts the new members at size()-1 so the "添加" placeholder stays last. It then
				// asks the server to add them and shows them in the pager.
				listInfo.addAll(listInfo.size() - 1, newAddList);
				addMeetingMember();
				adapter.addItems(newAddList);
				break;
			case DELETE_MEMBER:
				meetingMemberControl.deleteMember(memberPhone);
				break;
			case MEETING_LOCK:
				meetingControl.meetingLock();
				break;
			case MEETING_UNLOCK:
				meetingControl.meetingUnLock();
				break;
			case MEETING_ALL_MUTE:
				meetingControl.allMembersQuiet();
				break;
			case MEETING_ALL_UNMUTE:
				meetingControl.allMemberUnQuiet();
				break;
			case MEETING_MUTE:
				meetingMemberControl.speakOff(memberPhone);
				break;
			case MEETING_UNMUTE:
				meetingMemberControl.speakOn(memberPhone);
				break;
			case MEETING_KICK:
				meetingMemberControl.deleteMember(memberPhone);
				break;
			case MEETING_DEAF:
				meetingMemberControl.soundOff(memberPhone);
				break;
			case MEETING_UNDEAF:
				meetingMemberControl.soundOn(memberPhone);
				break;
			case MEETING_MODERATOR:
				meetingMemberControl.becomeModerator(memberPhone);
				break;
			case MEETING_NON_MODERATOR:
				meetingMemberControl.cancleModerator(memberPhone);
				break;
			case REFUSH_RECORDTIME:
				refushRecordTime(count, recordTimeTv);
				break;
			case REFUSH_BOOKINGTIME:
				// At zero it stops the countdown and invites the meeting. stopBookingUI nulls
				// bookingTimer, so a tick message already queued behind this one finds it null and
				// cannot invite a second time.
				if (bookingcount <= 0) {
					if (bookingTimer != null) {
						stopBookingUI();
						inviteMeeting();
					}
				} else {
					refushRecordTime(bookingcount, bookingTimeTv);
				}
				break;
			case TO_ADD_MEMBER:
				// Opens the contacts screen with type 20 so more members can be picked.
				Intent intent = new Intent();
				intent.putExtra("type", 20);
				intent.setClass(LauncherMeetingActivity.this,
						ContactsActivity.class);
				startActivity(intent);
				break;
			case TO_ADD_OLD_MEMBER:
				meetingMemberControl.offLineCallBack(memberPhone);
				break;
			}
		};

	};

	@Override
	public void setView() {
		setContentView(R.layout.activity_launcher_metting);

	}

	@Override
	public void initWidget() {
		deleteImageView = (ImageView) findViewById(R.id.delete);
		deleteLocation = new int[2];
		meetingStatus = MEETING_STATUS_PREPARE;
		// The "type" extra overrides the PREPARE default. It decides which branch startInvoke and
		// initUI take.
		meetingStatus = getIntent().getIntExtra("type", MEETING_STATUS_PREPARE);
		Log.i("meetings", "////////" + meetingStatus);
		meetingStateTv = (TextView) findViewById(R.id.launcher_meeting_state_tv);
		meetingTimeTv = (TextView) findViewById(R.id.launcher_meeting_time_tv);
		myHeadIv = (ImageView) findViewById(R.id.my_head_iv);
		invatorNameTv = (TextView) findViewById(R.id.invater_name_tv);

		soundOffTv = (TextView) findViewById(R.id.launcher_sound_off_tv);
		callBackOffTv = (TextView) findViewById(R.id.launcher_callback_over_tv);
		meetingOffTv = (TextView) findViewById(R.id.launcher_over_tv);
		recordTv = (TextView) findViewById(R.id.launcher_record_tv);
		deleteMemberIv = (ImageView) findViewById(R.id.launcher_delete_member_iv);
		callBackTv = (TextView) findViewById(R.id.launcher_callback_tv);
		bookingLayout = (LinearLayout) findViewById(R.id.layout_booking_time);
		bookingTimeTv = (TextView) findViewById(R.id.booking_time_tv);

		soundOffTv.setOnClickListener(this);
		callBackOffTv.setOnClickListener(this);

		meetingOffTv.setOnClickListener(this);
		recordTv.setOnClickListener(this);
		deleteMemberIv.setOnClickListener(this);
		callBackTv.setOnClickListener(this);

		recordLayout = (RelativeLayout) findViewById(R.id.layout_record);
		recordTimeTv = (TextView) findViewById(R.id.record_time_tv);

		leftWaveView = (VolumeWaveView) findViewById(R.id.record_left_wave_view);
		rightWaveView = (VolumeWaveView) findViewById(R.id.record_right_wave_view);
		group = (LinearLayout) findViewById(R.id.layout_points);

		// Countdown length in seconds for a booked meeting; 0 when the extra is missing.
		bookingcount = getIntent().getIntExtra("bookingtime", 0);

		viewPager = (ViewPager) findViewById(R.id.viewpagerLayout);

		meetingControl = new MeetingControlPersenter();
		meetingMemberControl = new MeetingMemberControlPersenter();

		// The meeting title becomes the current local date and time, for example "2024-01-01
		// 09:30:00" style text, and inviteMeeting sends it as the title.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		meetingName = sDateFormat.format(new Date());
		getAdverPic();

	}

	/**
	 * Prepare invites at once, booking counts down before inviting, running adds members, callback
	 * takes the rejoined meeting's number and shows the in-meeting buttons.
	 */
	private void initUI() {
		switch (meetingStatus) {
		case MEETING_STATUS_PREPARE:
			inviteMeeting();
			break;
		case MEETING_STATUS_BOOKING:
			// Re-reads the countdown so the value matches the current intent before the timer
			// starts.
			bookingcount = getIntent().getIntExtra("bookingtime", 0);
			bookingMeetingUI();
			break;
		case MEETING_STATUS_RUNING:
			newAddList = getNewMeetingMembers();
			Message message = new Message();
			message.what = ADD_MEMBER;
			handler.sendMessage(message);
			break;
		case MEETING_STATUS_CALLBACK:
			// A rejoined meeting takes the conference number stored app-wide by the earlier
			// invite.
			meetingNo = RaldaRoApplication.getInstance().meetingNo;
			launcherMeetingUI();
		default:
			break;
		}
	}

	public void getAdverPic() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("os_type", "android");// 操作系统类型
		jsonObject.addProperty("adv_pos", "001");// 广告来自哪个位置
		HttpInvoke.getInstance().post(
				"/cadvert-if/listadvert",
				jsonObject, new HttpCallBack() {
					@Override
					public void httpResult(int statusCode, String json) {
						Log.i("tonghuazhong result", json);
						if (statusCode == 200) {
							Log.i("tonghuazhong result", json);
							PicUrlBean parseBean = ParseJson.json2Beans(json,
									PicUrlBean.class);
							if (parseBean != null && parseBean.isSuccess()) {
								// Picks index 0, 1 or 2. If the server returned fewer entries than
								// that index, no popup is shown for this screen.
								int radom = (int) (Math.random() * 3);
								if (radom >= parseBean.res.size()) {
									System.out.println("--null-size:"
											+ parseBean.getMessage() + "radom:"
											+ radom);
								} else if (!TextUtils
										.isEmpty(parseBean.res.get(radom).uuid)) {
									// The popup loads the picture by the entry's uuid from the
									// photo endpoint on the base URL.
									String url = HttpInvoke.getBaseUrl() + "/cadvert-if/photo?uuid="
											+ parseBean.res.get(radom).uuid;
									System.out.println("--uuid:" + url);
									SelectPicPopupWindow picPopupWindow = new SelectPicPopupWindow(
											LauncherMeetingActivity.this, url);
									picPopupWindow.showAtLocation(
											findViewById(R.id.ll_parent),
											Gravity.CENTER, 0, 0);
								}

							} else if (parseBean != null) {
								toastPrintShort(getApplicationContext(),
										parseBean.getMessage());
								System.out.println("--null:"
										+ parseBean.getMessage());
							}

						} else {
							httpError(statusCode);
						}
					}
				});
	}

	/**
	 * 发起会议成功
	 */
	private void launcherMeetingUI() {
		meetingStateTv.setText("会议中");
		hideAllView();
		soundOffTv.setVisibility(View.VISIBLE);
		meetingOffTv.setVisibility(View.VISIBLE);
		recordTv.setVisibility(View.VISIBLE);
	}

	/**
	 * 预约会议UI
	 */
	private void bookingMeetingUI() {
		meetingStateTv.setText("预约会议");
		hideAllView();
		meetingOffTv.setVisibility(View.VISIBLE);
		recordLayout.setVisibility(View.GONE);
		bookingLayout.setVisibility(View.VISIBLE);
		// Ticks every second after a one-second delay. Each tick decrements bookingcount on the
		// timer thread and posts REFUSH_BOOKINGTIME for the UI update.
		bookingTimer = new Timer();
		bookingTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				bookingcount--;
				handler.sendEmptyMessage(REFUSH_BOOKINGTIME);
			}
		}, 1000, 1000);
	}

	/**
	 * 结束预约会议UI并停止预约倒计时
	 */
	private void stopBookingUI() {
		// Hides the countdown and every action button, and cancels the countdown so no further
		// ticks arrive.
		bookingLayout.setVisibility(View.GONE);
		hideAllView();
		stopTimer(bookingTimer);
		bookingTimer = null;
	}

	private void callbackMeetingUI() {
		hideAllView();
		callBackOffTv.setVisibility(View.VISIBLE);
		callBackTv.setVisibility(View.VISIBLE);
		recordTv.setVisibility(View.VISIBLE);
	}

	private void deleteMemberUI() {
		hideAllView();
		deleteMemberIv.setVisibility(View.VISIBLE);
	}

	private void hideAllView() {
		deleteMemberIv.setVisibility(View.GONE);
		soundOffTv.setVisibility(View.GONE);
		meetingOffTv.setVisibility(View.GONE);
		recordTv.setVisibility(View.GONE);
		callBackOffTv.setVisibility(View.GONE);
		callBackTv.setVisibility(View.GONE);
	}

	@Override
	public void startInvoke() {
		// Members must be loaded before initUI, because inviteMeeting builds its phone and name
		// lists from listInfo.
		if (MEETING_STATUS_RUNING == getIntent().getIntExtra("type", 0)) {
			newAddList = new ArrayList<Member>();
			newAddList = getNewMeetingMembers();
			Message message = new Message();
			message.what = ADD_MEMBER;
			handler.sendMessage(message);
		} else {
			initMeetingMember();
		}
		initUI();
	}

	private void initRecordVolume() {
		bookingLayout.setVisibility(View.GONE);
		recordLayout.setVisibility(View.VISIBLE);
		// Raises count once a second and posts REFUSH_RECORDTIME so recordTimeTv shows the elapsed
		// recording time.
		recordTimer = new Timer();
		recordTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				count++;
				handler.sendEmptyMessage(REFUSH_RECORDTIME);
			}
		}, 1000, 1000);
	}

	private void stopRecordVolume() {
		recordLayout.setVisibility(View.GONE);
		stopTimer(recordTimer);
		// Resets the counter so the next recording starts its display from 00:00.
		count = 0;
	}

	private void initMeetingMember() {
		listInfo = new ArrayList<Member>();
		// Members picked on the previous screen arrive in the "member" bundle under
		// "meetingmember".
		listInfo = getMeetingMembers();
		// isChecked means "picked" in the pickers but "muted" in this grid: members of a new
		// meeting start unmuted, a rejoined meeting keeps the state the server reported.
		for (int i = 0; meetingStatus != MEETING_STATUS_CALLBACK && i < listInfo.size(); i++) {
			listInfo.get(i).setIsChecked(false);
		}
		// The trailing placeholder member shows the add icon; its "添加" name is what the click and
		// drag listeners test.
		Member member = new Member();
		member.setHeadResId(R.drawable.btn_index_add);
		member.setUser_name("添加");
		listInfo.add(member);
		int length = listInfo.size();
		if (length != 0) {
			List<LauncherMeetingMembersFragment.MembersBean> membersBeanList = new ArrayList<LauncherMeetingMembersFragment.MembersBean>();
			membersBeanList.addAll(listInfo);
			// Pages of 12 members, rounded up: 13 entries (12 members plus the placeholder) give
			// 13/12+1 = 2 pages; 12 entries give 1 page.
			page = membersBeanList.size() % 12 == 0 ? membersBeanList.size() / 12
					: membersBeanList.size() / 12 + 1;
			createPoints(page);
			// 创建ViewPager页面适配器
			adapter = new LauncherMeetingActivityMembersPagerAdapter(
					getSupportFragmentManager(), membersBeanList, 12);

			firstFlag = true;
			adapter.setOnMemberClickListener(new LauncherMeetingMembersFragment.OnMemberClickListener() {
				@Override
				public void onMemberClick(String phone, String event) {
					// The placeholder opens contacts only while the meeting is running; in other
					// modes a tap on it does nothing.
					if ("添加".equals(event)
							&& meetingStatus == MEETING_STATUS_RUNING) {
						Message message = new Message();
						message.what = TO_ADD_MEMBER;
						handler.sendMessage(message);
					} else if ("unmute".equals(event)) {
						memberPhone = phone;
						Message message = new Message();
						message.what = MEETING_UNMUTE;
						handler.sendMessage(message);
					} else if ("mute".equals(event)) {
						memberPhone = phone;
						Message message = new Message();
						message.what = MEETING_MUTE;
						handler.sendMessage(message);
					} else if ("MemberLeave".equals(event)) {
						memberPhone = phone;
						Message message = new Message();
						message.what = TO_ADD_OLD_MEMBER;
						handler.sendMessage(message);
					}

				}
			});
			adapter.setOnMemberDragListener(new LauncherMeetingMembersFragment.OnMemberDragListener() {

				@Override
				public void onMemberDrag(boolean whichMove, int x, int y,
						int position, LauncherMeetingMembersFragment.MembersBean membersBean, View cloneView) {
					// Only move events are handled. The icon is shown, and the drop position is
					// compared with the icon's top-left corner, within half its width and height.
					if (whichMove) {
						deleteImageView.setVisibility(View.VISIBLE);
						deleteImageView.getLocationOnScreen(deleteLocation);
						// 拖到删除图标上时删除该成员
						if ((Math.abs(x - deleteLocation[0]) <= (deleteImageView
								.getWidth() / 2))
								&& (Math.abs(y - deleteLocation[1]) <= (deleteImageView
										.getHeight() / 2))) {
							// Closes the gate while this delete runs and reopens it afterwards, so
							// one drag over the icon produces one delete request.
							if (firstFlag) {
								firstFlag = false;
								Member deleteMember = (Member) membersBean;
								if (!"添加".equals(deleteMember.getUser_name())) {
									memberPhone = deleteMember.getPhone();
									Message message = new Message();
									message.what = DELETE_MEMBER;
									handler.sendMessage(message);
									// The member is removed from the adapter and from listInfo, so
									// later invites and event matching no longer include it.
									viewPager.setCurrentItem(position, true);
									adapter.deleteItem(membersBean);
									listInfo.remove(membersBean);
									if (cloneView != null) {
										// The floating drag copy belongs to the window manager, so
										// it is removed there as well as hidden.
										WindowManager wManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
										wManager.removeViewImmediate(cloneView);
										cloneView.setVisibility(View.GONE);
									}
								}
								firstFlag = true;
								deleteImageView.setVisibility(View.GONE);
							}
						}
					}
				}
			});
			viewPager.setAdapter(adapter);
			viewPager
					.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageScrolled(int position, float positionOffset,
								int positionOffsetPixels) {

						}

						@Override
						public void onPageSelected(int position) {
							// Keeps the page dots in step with the visible page.
							setImageBackground(position);
						}

						@Override
						public void onPageScrollStateChanged(int state) {
						}
					});
		}
	}

	/**
	 * 分页用的一组圆点
	 */
	private void createPoints(int page2) {
		// 将点点加入到ViewGroup中
		tips = new ImageView[page2];
		// Creates one dot per page, with the first one selected. With only one page the dot row is
		// made invisible.
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.round_selected);
			} else {
				tips[i].setBackgroundResource(R.drawable.round_normal);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;

			group.addView(imageView, layoutParams);
		}
		if (page2 == 1) {
			group.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置分页的点点
	 */
	private void setImageBackground(int selectItems) {

		// Highlights the dot at the selected index and resets all other dots.
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.round_selected);
			} else {
				tips[i].setBackgroundResource(R.drawable.round_normal);
			}
		}
	}

	/**
	 * 从通信录跳转回来时获取会议成员信息
	 * 
	 * @return
	 */
	private ArrayList<Member> getMeetingMembers() {
		// Throws if the "member" bundle extra is absent, because its result is dereferenced
		// straight away.
		ArrayList<Member> arrayList = getIntent()
				.getBundleExtra("member").getParcelableArrayList(
						"meetingmember");
		return arrayList;
	}

	/**
	 * 从通信录跳转回来时获取在会议中新增的成员信息
	 * 
	 * @return
	 */
	private ArrayList<Member> getNewMeetingMembers() {
		ArrayList<Member> allnew = getIntent()
				.getBundleExtra("newmember")
				.getParcelableArrayList("newmembers");
		// Drops anyone already in listInfo, using Member.equals, so existing members are not added
		// twice.
		allnew.removeAll(listInfo);
		// Picked ("checked") members join unmuted.
		for (Member newMember : allnew) {
			// Picked members had isChecked set by the picker; here it means muted, so it is
			// cleared.
			newMember.setIsChecked(false);
		}
		// Appends to the existing newAddList and returns that same list, so callers must create
		// newAddList first.
		newAddList.addAll(allnew);
		return newAddList;
	}

	/**
	 * 改变所有会议成员的静音按钮
	 * 
	 * @param soundoff
	 */
	private void isAllSounOffOrOn(boolean soundoff) {
		// Stops before the last entry so the placeholder never gets a mute flag.
		for (int i = 0; i < adapter.getAllMembersBeanList().size() - 1; i++) {
			((Member) adapter.getAllMembersBeanList().get(i)).setIsChecked(soundoff);
		}
		adapter.notifyDataSetChanged();
	}

	private void inviteMeeting() {
		showProgressDialog("");
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("user", RaldaRoApplication.getInstance()
				.getMobilePhoneNum());// 会议发起人
		jsonObject.addProperty("title", meetingName);// 会议题目
		// Phones and names are sent as comma-joined strings in matching order, with the organiser
		// first.
		jsonObject.addProperty("phone",
				getMeetingMemberAllphoneOrName(listInfo, 1));
		jsonObject.addProperty("name",
				getMeetingMemberAllphoneOrName(listInfo, 2));
		// A sched_time of 0 asks for an immediate meeting; a booked meeting waits for its
		// countdown instead.
		jsonObject.addProperty("sched_time", 0);
		HttpInvoke.getInstance().post(
				"/conf-if/invite", jsonObject,
				RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {

					@Override
					public void httpResult(int statusCode, String json) {
						if (200 == statusCode) {
							Log.i("invitemeeting result", json);
							InvateMeetingResult parseBean = ParseJson
									.json2Beans(json, InvateMeetingResult.class);
							if (parseBean.isSuccess()) {
								// The conference number is stored both here and app-wide.
								// stopMeeting, addMeetingMember and a later rejoin read the
								// app-wide copy.
								meetingNo = parseBean.getRes().getConf_no();
								meetingStatus = MEETING_STATUS_RUNING;
								RaldaRoApplication.getInstance().meetingNo = parseBean
										.getRes().getConf_no();
								launcherMeetingUI();
								dismissProgressDialog();
								Message message = new Message();
								message.what = MEETING_START;
								handler.sendMessage(message);
							} else {
								hideAllView();
								dismissProgressDialog();
								toastPrintShort(parseBean.getMessage());
							}
						} else {
							dismissProgressDialog();
							httpError(statusCode);
						}
					}
				});

	}

	/**
	 * 刷新录音时的时间
	 * 
	 * @param time
	 * @param textView
	 */
	private void refushRecordTime(int time, TextView textView) {
		// Formats seconds as mm:ss. For example, 125 gives mm=2 and ss=5, which shows "02:05"; 754
		// shows "12:34". Minutes are not wrapped, so 6000 seconds shows "100:00".
		int mm = time / 60;
		int ss = time % 60;
		String temp = "";
		if (mm == 0) {
			temp = "00";
		}
		if (mm < 10) {
			temp = "0" + mm;
		}
		if (mm >= 10) {
			temp = mm + "";
		}
		if (ss < 10) {
			temp = temp + ":0" + ss;
		}
		if (ss >= 10) {
			temp = temp + ":" + ss;
		}
		textView.setText(temp);
	}

	@Override
	public void onClick(View view) {
		Message message = new Message();
		Drawable drawable = null;
		switch (view.getId()) {
		case R.id.launcher_sound_off_tv:
			// Updates the icon and every member's mute flag locally before the handler sends the
			// all-mute or all-unmute request.
			if (isSoundOff) {
				// 关闭全场静音
				message.what = MEETING_ALL_UNMUTE;
				drawable = getResources().getDrawable(R.drawable.btn_sound_off);
				isSoundOff = false;
				isAllSounOffOrOn(isSoundOff);
			} else {
				// 开启全场静音
				message.what = MEETING_ALL_MUTE;
				drawable = getResources().getDrawable(R.drawable.icon_jy);
				isSoundOff = true;
				isAllSounOffOrOn(isSoundOff);
			}
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			soundOffTv.setCompoundDrawables(null, drawable, null, null);
			handler.sendMessage(message);
			break;
		case R.id.launcher_over_tv:
			// With no conference number yet, or during a booking, this cancels the countdown and
			// leaves. Otherwise it stops the timers and asks the server to end the meeting; the
			// server reply closes the screen.
			if ("0".equals(meetingNo) || meetingStatus == MEETING_STATUS_BOOKING) {
				stopBookingUI();
				onBackPressed();
			} else {
				stopTimer(recordTimer);
				stopMeeting();
				// -1 matches no status, so getEvent stops issuing new requests.
				meetingStatus = -1;
				stopTimer(callTimer);
			}

			break;
		case R.id.launcher_callback_over_tv:
			if ("0".equals(meetingNo)) {
				finish();
			} else {
				stopTimer(recordTimer);
				stopMeeting();
				meetingStatus = -1;
				stopTimer(callTimer);
			}
			break;
		case R.id.launcher_callback_tv:
			// Calls the organiser's own number back into the meeting and restores the in-meeting
			// buttons.
			meetingMemberControl.offLineCallBack(RaldaRoApplication.getInstance()
					.getMobile());
			launcherMeetingUI();
			break;
		case R.id.launcher_record_tv:
			// The recording bar and timer start before RECORD_START is sent, and stop before
			// RECORD_STOP is sent.
			if (isRecordOff) {
				message.what = RECORD_STOP;
				stopRecordVolume();
				drawable = getResources().getDrawable(R.drawable.btn_record);
				isRecordOff = false;
			} else {
				initRecordVolume();
				message.what = RECORD_START;
				drawable = getResources().getDrawable(R.drawable.icon_ly);
				isRecordOff = true;
			}
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			recordTv.setCompoundDrawables(null, drawable, null, null);
			handler.sendMessage(message);
			break;
		case R.id.launcher_delete_member_iv:
			// Uses whatever memberPhone was set last; nothing on this path sets it.
			message.what = DELETE_MEMBER;
			handler.sendMessage(message);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the getters below read the new extras.
		setIntent(intent);

		// A rejoin shows the callback buttons; a running meeting adds the newly picked members.
		if (MEETING_STATUS_CALLBACK == getIntent().getIntExtra("type", 0)) {
			callbackMeetingUI();
		} else if (meetingStatus == MEETING_STATUS_RUNING) {
			newAddList = new ArrayList<Member>();
			newAddList = getNewMeetingMembers();
			Message message = new Message();
			message.what = ADD_MEMBER;
			handler.sendMessage(message);
		}
		// Clears the app-wide gid after the new intent is handled.
		RaldaRoApplication.getInstance().gid = "";
	}

	/**
	 * Requests the member list of the stored conference and only shows the server's message as a
	 * toast.
	 */
	private void getMeetingMember() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("user", RaldaRoApplication.getInstance()
				.getMobilePhoneNum());
		jsonObject.addProperty("no", RaldaRoApplication.getInstance().meetingNo);
		HttpInvoke.getInstance().post(
				"/conf-if/listmember", jsonObject,
				RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
					@Override
					public void httpResult(int statusCode, String json) {
						if (200 == statusCode) {
							Log.i("members result", json);
							ResultBean parseBean = ParseJson.json2Beans(json,
									ResultBean.class);
							toastPrintShort(parseBean.getMessage());
						}
					}
				});

	}

	private void stopMeeting() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("user", RaldaRoApplication.getInstance()
				.getMobilePhoneNum());// 会议发起人
		jsonObject.addProperty("no", RaldaRoApplication.getInstance().meetingNo);// 会议的会议号
		HttpInvoke.getInstance().post(
				"/conf-if/stopmeeting",
				jsonObject, RaldaRoApplication.getInstance().getToken(),
				new HttpCallBack() {
					@Override
					public void httpResult(int statusCode, String json) {
						if (200 == statusCode) {
							Log.i("stop result", json);
							ResultBean parseBean = ParseJson.json2Beans(json,
									ResultBean.class);
							// Both outcomes leave the screen once the server answers with 200; any
							// other status leaves it open.
							if (parseBean.isSuccess()) {
								onBackPressed();
							} else {
								onBackPressed();
							}
						}
					}
				});

	}

	/**
	 * Each reply, whatever its status, triggers the next request while the meeting runs and the
	 * activity is not finishing. This makes the method a continuous loop of requests that
	 * meetingStatus = -1 ends.
	 */
	private void getEvent() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("user", RaldaRoApplication.getInstance()
				.getMobilePhoneNum());
		HttpInvoke.getInstance().post(
				"/event/event", jsonObject,
				RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
					@Override
					public void httpResult(int statusCode, String json) {
						if (200 == statusCode) {
							Log.i("eventresult", json);
							MeetingEventResult parseBean = ParseJson.json2Beans(
									json, MeetingEventResult.class);
							if (parseBean.isSuccess()) {
								eventItems = parseBean.getRes().getItems();
								// Events are applied only when the reply has at least one item.
								if (eventItems != null && eventItems.size() > 0) {
									dealEvent();
								}
							}
						}
						// 会议进行中且界面未关闭时继续轮询事件
						if (meetingStatus == MEETING_STATUS_RUNING && !isFinishing()) {
							getEvent();
						}
					}
				});

	}

	private void dealEvent() {
		// Matches every real member, with the placeholder excluded, against every "member" event
		// by phone number. All matching actions are applied in event order.
		for (int i = 0; i < listInfo.size() - 1; i++) {
			for (int j = 0; j < eventItems.size(); j++) {
				MeetingEventResult.ResEntity.ItemsEntity item = eventItems
						.get(j);
				if ("member".equals(item.getType())
						&& listInfo.get(i).getPhone()
								.equals(item.getPhonenum())) {
					refushUI(listInfo.get(i), item.getAction());
				}
			}
		}
		// Pushes a copy of the updated list into the adapter so the grid redraws with the new
		// online and mute flags.
		joinedList = new ArrayList<Member>();
		joinedList.addAll(listInfo);
		if (meetingStatus == MEETING_STATUS_RUNING) {
			adapter.addAllItems(joinedList);
		}
	}

	/**
	 * Maps one event action onto a member. Enter and leave set online, muted and unmuted set
	 * isChecked, and create or running marks the meeting as running; the other actions change
	 * nothing.
	 */
	private void refushUI(Member membersBean, String actionName) {
		if ("ConferenceCreate".equals(actionName)) {
			// 会议创建
			meetingStatus = MEETING_STATUS_RUNING;
		}
		if ("ConferenceRunning".equals(actionName)) {
			// 会议进行中
			meetingStatus = MEETING_STATUS_RUNING;
		}
		if ("ConferenceDestroy".equals(actionName)) {
			// 会议销毁
		}
		if ("MemberEnter".equals(actionName)) {
			// 会议成员加入
			membersBean.setIsOnline(true);
		}
		if ("MemberLeave".equals(actionName)) {
			// 会议成员离开
			membersBean.setIsOnline(false);
			// When the organiser's own number leaves, the screen switches to the callback and end
			// buttons.
			if (membersBean.getPhone().equals(
					RaldaRoApplication.getInstance().getMobile())) {
				callbackMeetingUI();
			}
		}
		if ("MemberKicked".equals(actionName)) {
			// 会议成员被踢
		}
		if ("MemberTalking".equals(actionName)) {
			// 会议成员说话
		}
		if ("MemberSilence".equals(actionName)) {
			// 会议成员沉默
		}
		if ("MemberMuted".equals(actionName)) {
			// 会议成员静音
			membersBean.setIsChecked(true);
		}
		if ("MemberUnMuted".equals(actionName)) {
			// 会议成员解除静音
			membersBean.setIsChecked(false);
		}
		if ("MemberAdmin".equals(actionName)) {
			// 会议成员成为协管
		}
		if ("MemberNotAdmin".equals(actionName)) {
			// 会议成员取消协管
		}
		if ("InviteCalling".equals(actionName)) {
			// 被邀请者呼叫中
		}
		if ("InviteSucess".equals(actionName)) {
			// 被邀请者邀请成功
		}
		if ("InviteFailure".equals(actionName)) {
			// 被邀请者邀请失败
		}
	}

	/**
	 * Sends only the members added in this round, joined by getNewMemberAllphoneOrName. With an
	 * empty list no request is made.
	 */
	private void addMeetingMember() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("user", RaldaRoApplication.getInstance()
				.getMobilePhoneNum());
		jsonObject.addProperty("no", RaldaRoApplication.getInstance().meetingNo);
		int length = newAddList.size();
		if (length != 0) {
			jsonObject
					.addProperty("phone", getNewMemberAllphoneOrName(
							newAddList, 1));
			jsonObject
					.addProperty("name", getNewMemberAllphoneOrName(
							newAddList, 2));
			HttpInvoke.getInstance().post(
					"/conf-if/addmember",
					jsonObject, RaldaRoApplication.getInstance().getToken(),
					new HttpCallBack() {

						@Override
						public void httpResult(int statusCode, String json) {
							if (200 == statusCode) {
								Log.i("addmember result", json);
								ResultBean parseBean = ParseJson.json2Beans(
										json, ResultBean.class);
								if (!parseBean.isSuccess()) {
									msgError(parseBean);
								}
							} else {
								httpError(statusCode);
							}
						}
					});
		}
	}

	/**
	 * Shows the meeting clock and raises callcount every second after a one-second delay.
	 * EVENT_STAET then redraws it on the main thread.
	 */
	private void initCallTimer() {
		meetingTimeTv.setVisibility(View.VISIBLE);
		callTimer = new Timer();
		callTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				callcount++;
				handler.sendEmptyMessage(EVENT_STAET);
			}
		}, 1000, 1000); // 1秒后开始,每隔1秒刷新一次通话时间
	}

	@Override
	protected void onDestroy() {
		// Cancels every timer so no thread keeps posting to the handler after the screen is gone.
		stopTimer(bookingTimer);
		bookingTimer = null;
		stopTimer(callTimer);
		stopTimer(recordTimer);
		super.onDestroy();
	}

	private void stopTimer(Timer timer) {
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * phoneOrName 1 gives phones and 2 gives names; the organiser comes first, as nickname or else
	 * mobile. For example, with listInfo [A, B, placeholder] the result is "me,A,B". With only the
	 * placeholder it is "me," with a trailing comma.
	 */
	private String getMeetingMemberAllphoneOrName(List<Member> listInfo,
			int phoneOrName) {
		StringBuffer all = new StringBuffer();
		if (1 == phoneOrName) {
			all.append(RaldaRoApplication.getInstance().getMobile() + ",");
		}
		if (2 == phoneOrName) {
			if (TextUtils
					.isEmpty(RaldaRoApplication.getInstance().getNickname())) {
				all.append(RaldaRoApplication.getInstance().getMobile() + ",");
			} else {
				all.append(RaldaRoApplication.getInstance().getNickname() + ",");
			}

		}
		// Stops before the last entry so the placeholder is never sent.
		for (int i = 0; i < listInfo.size() - 1; i++) {
			if (1 == phoneOrName) {
				all.append(listInfo.get(i).getPhone());
			}
			if (2 == phoneOrName) {
				all.append(listInfo.get(i).getUser_name());
			}
			// A comma goes after each member except the last real one, which sits at size()-2.
			if (i < listInfo.size() - 2)
				all.append(",");
		}

		return all.toString();
	}

	/**
	 * Joins every entry, with no organiser and no placeholder skipped. For [A, B] it gives "A,B".
	 */
	private String getNewMemberAllphoneOrName(List<Member> listInfo,
			int phoneOrName) {
		StringBuffer all = new StringBuffer();

		for (int i = 0; i < listInfo.size(); i++) {
			if (1 == phoneOrName) {
				all.append(listInfo.get(i).getPhone());
			}
			if (2 == phoneOrName) {
				all.append(listInfo.get(i).getUser_name());
			}
			if (i < listInfo.size() - 1)
				all.append(",");
		}

		return all.toString();
	}

}
