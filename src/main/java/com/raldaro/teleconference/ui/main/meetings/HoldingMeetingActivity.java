/*
 * Shows a conference in progress: a ring of up to seven member heads plus a "more" button, an
 * elapsed-time clock, a recording progress arc, and controls to add or kick members, toggle
 * recording and end the meeting. init takes the meeting number, title and member list from the
 * launching Intent and builds the heads with updateMember. It starts a one-second Timer that posts
 * TIME_MSG to the handler. A background thread downloads the president's photo and then starts the
 * event poll. getMeetingEvent sends its request again after every response while connFlag is true,
 * so heads turn connected or disconnected as events arrive. checkedContacts is the shared member
 * list, and its indices match both the head tags and the child positions in circleLayout.
 */
package com.raldaro.teleconference.ui.main.meetings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.EventList;
import com.raldaro.teleconference.entity.EventMember;
import com.raldaro.teleconference.entity.MeetingAdd;
import com.raldaro.teleconference.entity.MeetingAddMember;
import com.raldaro.teleconference.entity.Member;
import com.raldaro.teleconference.entity.ResultBean;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.teleconference.ui.widget.CircleImageView;
import com.raldaro.teleconference.ui.widget.CircleLayout;
import com.raldaro.teleconference.ui.widget.DrawCircleView;
import com.raldaro.teleconference.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.bitmap.download.SimpleDownloader;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议进行中
 * 
 */
public class HoldingMeetingActivity extends ActionBarActivity implements View.OnClickListener {

	/**
	 * 前圆图
	 */
	@ViewInject(id = R.id.drawCircleView)
	private DrawCircleView drawCircleView;

	/**
	 * 录音
	 */
	@ViewInject(id = R.id.record_audio)
	private ImageView record_audio;

	/**
	 * 录音停止
	 */
	@ViewInject(id = R.id.record_audio_stop)
	private ImageView record_audio_stop;

	/**
	 * more
	 */
	@ViewInject(id = R.id.holding_meeting_more)
	private ImageView holding_meeting_more;

	// ----------------------非注解变量-------------------------------------

	// 通话时长
	private TextView holding_time;

	// 新增成员按钮
	private ImageView holding_meeting_add;

	// 会议主题
	private TextView holding_meeting_theme;

	// 挂断按钮
	private ImageView hang_up_conference;

	// 开始时间
	private long meetingStartTime;

	// 当前时间
	private long meetingCurrentTime;

	// 头像数量变化时变化布局
	private CircleLayout circleLayout;

	/**
	 * Current meeting members. updateMember rebuilds the head ring from this list, so any add or
	 * remove must be followed by a call to it.
	 */
	private ArrayList<Member> checkedContacts;

	private Intent intent;

	// 服务器接收成功后返回的编号
	private int no;

	private String token;

	private String user;

	private String phone;

	/**
	 * Items from the latest event poll. They are replaced on each successful response.
	 */
	private List<EventMember> eventMembers;

	// 会议管理者头像
	private CircleImageView holding_meeting_president;

	/**
	 * Shared by the kick, record and stop callbacks. Each callback overwrites it with its own
	 * parsed response.
	 */
	private ResultBean resultBean;

	private MeetingAdd meetingAdd;

	private ArrayList<MeetingAddMember> meetingAddMembers;

	// 标示本次update是否时第一次
	private boolean firstUpdate = true;

	// 已接通(在线)的成员
	private List<Member> enteredMembers = new ArrayList<Member>();

	/**
	 * Starts as the same list object as checkedContacts. After AddContactToMeeting returns, it is
	 * replaced by that screen's selection and sent as the add request's phones.
	 */
	private ArrayList<Member> addToMeetingMembers;

	/**
	 * Screen size in pixels, filled by setRecordProgress to size the recording arc.
	 */
	private int width;

	private int height;

	// 用于计时界面显示的时间
	private Timer meetingTimer;

	/**
	 * Runs on the Timer's own thread, so it only posts TIME_MSG and leaves the view update to the
	 * handler.
	 */
	private TimerTask meetingTimerTask;

	private TextView custom_head_name;

	private ImageView custom_head_img;

	/**
	 * Scratch views reused on each pass of updateMember's loop. Each pass points them at the head
	 * just inflated.
	 */
	private View headView;

	// 标识录音结束与开始
	private boolean flag = false;

	// 判断事件接口是否有必要继续运行
	private boolean connFlag = true;

	/**
	 * Last parsed event response, used for its success flag and its items.
	 */
	private EventList eventList;

	// 用于成员Enter/Leave数量对比
	private int enterNum = 0, leaveNum = 0;

	/**
	 * Must differ from REFRESH_CIRCLE_PROGRESS (1), because both arrive at the same handler.
	 */
	private static final int TIME_MSG = 0x0002;

	// 接收子线程发送的数据
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		// 接收到消息后重绘
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The handler is created with the activity on the main thread. Worker threads send it
			// message codes, and it alone touches the arc and the clock.
			switch (msg.what) {
			case REFRESH_CIRCLE_PROGRESS:
				// progress is written by the arc thread; the value drawn is whatever that thread
				// last stored.
				drawCircleView.setProgressSize(progress);
				drawCircleView.invalidate();
				break;

			case TIME_MSG:
				meetingCurrentTime = System.currentTimeMillis();
				// Elapsed milliseconds since setContentView. For example, 65,000 ms after start is
				// passed as 65000 to formatTimeMills2String.
				int meetingTime = (int) (meetingCurrentTime - meetingStartTime);
				holding_time.setText(TimeUtil.formatTimeMills2String(meetingTime));
				break;
			}

		}
	};

	// 重绘进度条标识
	private static final int REFRESH_CIRCLE_PROGRESS = 1;

	// 标识当前进度（用于子线程，记录圆弧是否画完）
	private int progress;

	/**
	 * The start time is taken here, as the layout is set, so the clock counts from when the screen
	 * appears.
	 */
	@Override
	protected void setContentView() {

		// 用于计时器设置开始时间的
		meetingStartTime = System.currentTimeMillis();
		setContentView(R.layout.activity_holding_meeting);
	}

	/**
	 * setRecordProgress runs first because it resizes the injected drawCircleView and starts the
	 * arc thread. The heads are built before the timer starts.
	 */
	@Override
	protected void init() {
		// 录播默认值
		setRecordProgress();
		// The meeting number used in every control request and to filter events. It defaults to 0
		// if the extra is absent.
		no = getIntent().getIntExtra("no", 0);

		// 定时器任务
		meetingTimerTask = new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(TIME_MSG);
			}
		};

		token = RaldaRoApplication.getInstance().token;
		user = RaldaRoApplication.getInstance().userAcount;

		// The launcher must supply "members", because updateMember iterates this list right away.
		checkedContacts = getIntent().getParcelableArrayListExtra("members");

		// Aliases the member list until a new selection comes back from AddContactToMeeting.
		addToMeetingMembers = checkedContacts;

		circleLayout = (CircleLayout) findViewById(R.id.circle_layout);

		holding_meeting_add = (ImageView) findViewById(R.id.holding_meeting_add);
		holding_meeting_add.setOnClickListener(this);

		holding_meeting_theme = (TextView) findViewById(R.id.holding_meeting_theme);
		holding_meeting_theme.setText(getIntent().getStringExtra("title"));

		hang_up_conference = (ImageView) findViewById(R.id.hang_up_conference);
		hang_up_conference.setOnClickListener(this);

		record_audio.setOnClickListener(this);

		record_audio_stop.setOnClickListener(this);

		holding_time = (TextView) findViewById(R.id.holding_time);

		// fillCircleLayout
		updateMember();

		holding_meeting_president = (CircleImageView) findViewById(R.id.holding_meeting_president);

		// 表界面的时间
		meetingTimer = new Timer(true);
		// A daemon timer that fires immediately and then every 1000 ms. onDestroy cancels it.
		meetingTimer.schedule(meetingTimerTask, 0, 1000);
		// 用户头像地址
		final String photoUrl = "http://" + System.getProperty("raldaro.server", "203.0.113.10") + "/uc/client/user/loadphoto?user=" + user + "&token=" + token;
		// Network work stays off the main thread. getMeetingEvent is called only after the
		// download returns, whatever its result, so polling begins after the photo attempt.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 实例化下载文件类
				SimpleDownloader downloader = new SimpleDownloader();
				// 根据地址下载文件
				byte[] bytes = downloader.download(photoUrl);
				
				//先执行获取事件接口
				getMeetingEvent();

				// If the download returns null or the bytes do not decode, the president view
				// keeps its layout image.
				if (bytes != null) {
					// 将取到的byte数组进行转化
					final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					if (bitmap != null) {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Views may only be changed on the main thread, so the decoded
								// bitmap is handed over through runOnUiThread.
								holding_meeting_president.setImageBitmap(bitmap);

							}
						});
					}

				}

			}
		}).start();

	}

	/**
	 * 设置录播默认值
	 */
	private void setRecordProgress() {
		// 显示出比例
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取屏幕分辨率宽度
		width = dm.widthPixels;
		height = dm.heightPixels;

		// 通过RelativeLayout.LayoutParams 动态设置drawCircleView画布宽高
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) drawCircleView.getLayoutParams();

		// The arc's canvas is a square whose side is the shorter screen dimension. For example,
		// 1080×1920 gives 1080×1080, centred in the parent.
		if (width < height) {
			layoutParams.height = width;
			layoutParams.width = width;
		} else {
			layoutParams.width = height;
			layoutParams.height = height;
		}
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// 匿名线程
		new Thread() {
			@Override
			public void run() {
				// 进度未超过最大值就一直执行, 界面关闭后结束
				while (!isFinishing() && !isChangingConfigurations() && progress <= drawCircleView.getMaxProgressSize()) {
					try {
						// 控制频率
						Thread.sleep(100);
						// The arc only advances while recording (flag set by recordVoiceStart),
						// one step every 100 ms. The thread keeps looping while paused and ends
						// when the activity is finishing or changing configuration.
						if (flag) {
							progress++;
							// 对handler发送空消息，更新视图。
							handler.sendEmptyMessage(REFRESH_CIRCLE_PROGRESS);
						}
						// progress wraps to 0 at max + 1, so the loop condition progress ≤ max
						// keeps holding. If the max were 100, one lap would take about 10.1 s.
						if (progress == drawCircleView.getMaxProgressSize() + 1) {
							progress = 0;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();

	}

	// 成员更新
	private void updateMember() {

		// 先全部删除
		circleLayout.removeAllViews();
		// 与会人员单独处理
		circleLayout.removeView(holding_meeting_more);

		// Heads are added in list order, so child i and tag i both refer to
		// checkedContacts.get(i). Only heads 1–4 get distinct images; later heads keep the
		// layout's default image.
		for (int i = 0; i < checkedContacts.size(); i++) {
			headView = LayoutInflater.from(this).inflate(R.layout.custom_meeting_head, circleLayout, false);
			custom_head_name = (TextView) headView.findViewById(R.id.custom_head_name);
			custom_head_img = (ImageView) headView.findViewById(R.id.custom_head_img);

			// 根据数量设置头像
			switch (i + 1) {
			case 1:
				custom_head_img.setImageResource(R.drawable.meeting_head1);
				break;
			case 2:
				custom_head_img.setImageResource(R.drawable.meeting_head2);
				break;
			case 3:
				custom_head_img.setImageResource(R.drawable.meeting_head3);
				break;
			case 4:
				custom_head_img.setImageResource(R.drawable.meeting_head4);
				break;
			}

			// 根据成员是否在线设置头像状态
			if (!enteredMembers.contains(checkedContacts.get(i))) {
				custom_head_img.setBackgroundResource(R.drawable.holding_meeting_head_disconnected);
			} else {
				custom_head_img.setBackgroundResource(R.drawable.holding_meeting_head_connected);
			}

			// 姓名
			custom_head_name.setText(checkedContacts.get(i).getUser_name());

			// 头像设置tag标示
			custom_head_img.setTag(i);

			// 点击显示删除按钮
			custom_head_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is the list index at build time. Every removal rebuilds the ring,
					// which keeps the tags in step with the list.
					int ll = (Integer) v.getTag();
					changeViewSatus(ll);

				}
			});

			// 添加view
			circleLayout.addView(headView);

		}

		// 添加与会人员
		if (circleLayout.getChildCount() >= 8) {

			// 满员显示模式
			circleLayout.removeViews(7, checkedContacts.size() - 7);
			// 人数满了，添加人员详细页按钮
			circleLayout.addView(holding_meeting_more);

			// With eight or more heads, only children 0–6 remain and the more button becomes child
			// 7. For example, with 10 members, removeViews(7, 3) drops heads 8–10.
			holding_meeting_more.setVisibility(View.VISIBLE);
			holding_meeting_more.setOnClickListener(this);
		}

	}

	// 头像点击后布局变化
	private void changeViewSatus(final int index) {
		// 最大不超过7个
		int viewCount = circleLayout.getChildCount();
		// The cap keeps the loop off child 7, the more button. That child has no custom_head_img,
		// so reading its tag would fail.
		if (viewCount >= 8) {
			viewCount = 7;
		}

		for (int i = 0; i < viewCount; i++) {
			View cView = circleLayout.getChildAt(i);
			int tagI = (Integer) cView.findViewById(R.id.custom_head_img).getTag();
			View v = cView.findViewById(R.id.del_meeting_member);
			// Only the tapped head shows its delete button and all others are hidden, so at most
			// one is visible at a time.
			if (tagI == index) {
				v.setVisibility(View.VISIBLE);
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						controlMember(index);

					}
				});
			} else {
				v.setVisibility(View.GONE);
			}
		}

	}

	// 点击删除成员
	private void controlMember(final int index) {
		// 从服务器删除
		token = RaldaRoApplication.getInstance().token;
		user = RaldaRoApplication.getInstance().userAcount;

		// The member's phone is sent with op "K" and detail "1" to conferenceControlMember.
		phone = checkedContacts.get(index).getPhone();
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", token);
		ajaxParams.put("user", user);
		ajaxParams.put("no", no + "");
		ajaxParams.put("phone", phone);
		ajaxParams.put("op", "K");
		ajaxParams.put("detail", "1");
		HttpInvoke.getInstance().conferenceControlMember(ajaxParams, new HttpCallBack() {

			@Override
			public void httpResult(int statusCode, String json) {
				if (statusCode == 200) {
					resultBean = (ResultBean) ParseJson.fromJson(json, ResultBean.class);
					// The member is removed locally only after the server reports success. Later
					// heads then shift down one index when the ring is rebuilt.
					if ("true".equals(resultBean.getSuccess())) {
						// 剔除离线成员
						checkedContacts.remove(index);
						// 只用开启一次，开启一次变false
						firstUpdate = false;
						updateMember();
					} else {
						msgError(resultBean);

					}
				} else {
					httpError(statusCode, json);
				}
			}
		});

	}

	// 开始或停止录播
	private void controlMeeting(final int flag) {
		String recFlag = "";
		// Only 1 (sends "R") and 2 (sends "r") produce a request; any other value does nothing. On
		// success nothing more happens, because the caller has already switched the buttons.
		if (flag == 1 || flag == 2) {

			switch (flag) {
			case 1:
				recFlag = "R";
				break;
			case 2:
				recFlag = "r";
				break;
			}
			token = RaldaRoApplication.getInstance().token;
			user = RaldaRoApplication.getInstance().userAcount;

			AjaxParams ajaxParams = new AjaxParams();
			ajaxParams.put("token", token);
			ajaxParams.put("user", user);
			ajaxParams.put("no", no + "");
			ajaxParams.put("op", recFlag);
			HttpInvoke.getInstance().conferenceControlMeeting(ajaxParams, new HttpCallBack() {

				@Override
				public void httpResult(int statusCode, String json) {
					if (statusCode == 200) {
						resultBean = (ResultBean) ParseJson.fromJson(json, ResultBean.class);
						if ("true".equals(resultBean.getSuccess())) {
						} else {
							msgError(resultBean);

						}
					} else {
						httpError(statusCode, json);
					}
				}
			});
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.holding_meeting_more:// 与会人详情
			intent = new Intent(HoldingMeetingActivity.this, MeetingMemberDetail.class);
			intent.putParcelableArrayListExtra("list", checkedContacts);
			// Request code 11111 reaches onActivityResult's default branch, so whatever that
			// screen returns is ignored.
			startActivityForResult(intent, 11111);
			break;

		case R.id.holding_meeting_add:// 新增会议成员
			intent = new Intent(HoldingMeetingActivity.this, AddContactToMeeting.class);
			// 传递label成员集合
			intent.putExtra("groupContacts", addToMeetingMembers);
			intent.putExtra("flag", 1);
			startActivityForResult(intent, 1);
			break;

		case R.id.record_audio:// 开始录播
			recordVoiceStart();
			break;

		case R.id.record_audio_stop:// 停止录播
			recordVoiceStop();
			break;

		case R.id.hang_up_conference:// 结束会议
			sureStop();
			break;

		}
	}

	// 确认结束会议
	private void sureStop() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button acts; the negative button just dismisses the dialog.
				// connFlag is cleared before stopMeeting so the poll halts and onDestroy does not
				// send a second stop.
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// 结束子线程事件来源、结束父线程成员列表更新
					connFlag = false;
					stopMeeting();
					break;
				}
				dialog.dismiss();
			}
		};

		builder.setMessage("是否确定结束会议？").setPositiveButton("确定", listener).setNegativeButton("取消", listener).create()
				.show();

	}

	// 停止录播
	private void recordVoiceStop() {
		// 停止子线程进度条
		flag = false;

		// The buttons are swapped before the request, so the UI reflects the stop even if the
		// server call fails.
		record_audio_stop.setVisibility(View.GONE);
		record_audio.setVisibility(View.VISIBLE);
		controlMeeting(2);

	}

	// 开始录播
	private void recordVoiceStart() {
		// 重绘进度标识
		flag = true;
		// The arc starts moving at once, independently of the server's answer.
		record_audio.setVisibility(View.GONE);
		record_audio_stop.setVisibility(View.VISIBLE);
		controlMeeting(1);

	}

	// 结束会议
	private void stopMeeting() {
		// Uses the cached token and user fields rather than re-reading them from the application.
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", token);
		ajaxParams.put("user", user);
		ajaxParams.put("no", no + "");

		HttpInvoke.getInstance().conferenceStop(ajaxParams, new HttpCallBack() {

			@Override
			public void httpResult(int statusCode, String json) {
				if (statusCode == 200) {
					resultBean = (ResultBean) ParseJson.fromJson(json, ResultBean.class);
					if ("true".equals(resultBean.getSuccess())) {
						// Tells the launching screen the meeting ended, then closes this one.
						setResult(RESULT_OK);
						HoldingMeetingActivity.this.finish();
					} else {
						msgError(resultBean);
					}
				} else {
					httpError(statusCode, json);
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 新增成员
		case 1:
			// Only request 1 with RESULT_OK is handled, and its data must carry "checkedContacts".
			if (RESULT_OK == resultCode) {
				// 返回选择后成员
				addToMeetingMembers = data.<Member> getParcelableArrayListExtra("checkedContacts");
				// 上传服务器
				addNewMember2Meeting();

			}
			break;
		default:
			break;
		}
	}

	// 添加新成员进会议
	private void addNewMember2Meeting() {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", token);
		ajaxParams.put("user", user);
		ajaxParams.put("no", no + "");
		// Phones are sent under indexed keys; for example, two members give phone[0] and phone[1].
		// The phone field is reused to hold the key name.
		for (int i = 0; i < addToMeetingMembers.size(); i++) {
			phone = "phone[" + i + "]";
			String p1 = addToMeetingMembers.get(i).getPhone();
			ajaxParams.put(phone, p1);
		}

		HttpInvoke.getInstance().conferenceAddMember(ajaxParams, new HttpCallBack() {

			@Override
			public void httpResult(int statusCode, String json) {
				if (statusCode == 200) {
					meetingAdd = (MeetingAdd) ParseJson.fromJson(json, MeetingAdd.class);
					// Full success appends the whole selection to checkedContacts.
					if ("true".equals(meetingAdd.getSuccess())) {
						checkedContacts.addAll(addToMeetingMembers);
					} else {
						// On failure with items, only entries marked successful are added, as
						// Members holding just a phone. Empty items report the top-level error;
						// null items add nothing.
						meetingAddMembers = meetingAdd.getItems();
						// 一个都没有,最最最上层返回的错误
						if (meetingAddMembers != null && meetingAddMembers.size() == 0) {
							msgError(meetingAdd);
						} else if (meetingAddMembers != null) {
							// 部分加入会议成功，或者全部失败
							for (MeetingAddMember meetingAddMember : meetingAddMembers) {
								if ("true".equals(meetingAddMember.getSuccess())) {
									Member member = new Member();
									member.setPhone(meetingAddMember.getPhone());
									checkedContacts.add(member);
									System.out.println("成功加入的新成员:" + member.getPhone());
								} else {
									meetingAddMember.getMessage();
									meetingAddMember.getPhone();
									System.out.println("没有成功加入的新成员:" + meetingAddMember.getPhone() + "msg:"
											+ meetingAddMember.getMessage());
								}
							}
						}
					}
					// Every 200 response rebuilds the ring, whatever the outcome per member.
					updateMember();

				} else {
					httpError(statusCode, json);
				}
			}
		});

	}

	// 隐藏actionbar
	@Override
	protected void setActionTitle() {
		// The action bar is hidden; this screen draws its own controls.
		super.getActionBar().hide();

	}

	// 获取会议事件成员列表
	private void getMeetingEvent() {
		// Token and user are re-read on every poll.
		token = RaldaRoApplication.getInstance().token;
		user = RaldaRoApplication.getInstance().userAcount;

		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", token);
		ajaxParams.put("user", user);
		HttpInvoke.getInstance().getMeetingEvent(ajaxParams, new HttpCallBack() {

			@Override
			public void httpResult(int statusCode, String json) {
				if (statusCode == 200) {
					eventList = (EventList) ParseJson.fromJson(json, EventList.class);
					if ("true".equals(eventList.getSuccess())) {
						try {
							// 判断当前会议网络请求状态
							JSONArray items = new JSONObject(json).getJSONArray("items");
							// Only the newest item (the last in the array) is checked for a stop
							// of this meeting. An empty array makes getJSONObject(-1) throw, and
							// that exception is swallowed.
							String action = items.getJSONObject(items.length() - 1).getString("action");
							int id = items.getJSONObject(items.length() - 1).getInt("meeting_id");
							if ("ConferenceStopped".equals(action) && id == no) {
								// 结束事件
								stopMeeting();
							}
						} catch (JSONException e) {

						}

						eventMembers = eventList.getItems();

						for (EventMember m : eventMembers) {
							if (m.getPhonenum() != null) {
								// 根据phone找头像
								View currentMember = circleLayout.getChildAt(checkedContacts.indexOf(new Member()
										.setPhone(m.getPhonenum())));
								// indexOf returns -1 for an unknown phone, and getChildAt gives
								// null for that or for any index past the children. Such events
								// are skipped.
								if (currentMember == null) {
									continue;
								}
								// 头像状态视图
								ImageView currentHead = (ImageView) currentMember.findViewById(R.id.custom_head_img);
								// 第8位起的成员没有头像(该位置是"更多"按钮)
								if (currentHead == null) {
									continue;
								}
								// 当前会议才进行
								if (m.getMeeting_id() == no) {
									switch (m.getAction()) {
									// Entered members are also recorded so that a later rebuild in
									// updateMember keeps their connected background.
									case "MemberEnter":
										currentHead
												.setBackgroundResource(R.drawable.holding_meeting_head_connected);
										enteredMembers.add(new Member().setPhone(m.getPhonenum()));
										enterNum++;
										break;
									// A kick only increments the counter; the head view is not
									// changed here.
									case "MemberKicked":
										leaveNum++;
										if (enterNum == leaveNum) {
										}
										break;
									case "MemberLeave":
										currentHead
												.setBackgroundResource(R.drawable.holding_meeting_head_disconnected);
										// Removal relies on Member.equals matching a Member that
										// carries only this phone.
										enteredMembers.remove(new Member().setPhone(m.getPhonenum()));
										leaveNum++;
										if (enterNum == leaveNum) {
										}
										break;
									case "ConferenceStopped":

										break;
									}

								}
							}

						}
					} else {

						// A failed event response reports the error and closes the screen.
						msgError(eventList);
						finish();

					}
				} else {
					httpError(statusCode, json);
				}
				// Each response, including errors, triggers the next request, forming a continuous
				// poll until connFlag is cleared by sureStop or onDestroy.
				if (connFlag)
					getMeetingEvent();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the clock's timer thread.
		meetingTimer.cancel();
		// 已确认结束(请求已发出)或因配置变化重建时不再结束会议
		if (connFlag && !isChangingConfigurations()) {
			// Sends a stop only if the dialog has not already done so and the activity is not just
			// being recreated.
			stopMeeting();
		}
		// Halts the event poll chain after its current request.
		connFlag = false;
	}

	// 手动关闭
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back asks for confirmation through sureStop instead of leaving, and the key event is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sureStop();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
