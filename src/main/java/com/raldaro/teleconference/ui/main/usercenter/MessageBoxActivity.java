/*
 * Fetches the message list on every onResume and shows it through MessageBoxAdapter. The adapter
 * reads the messages field directly, so the list refreshes when that field is replaced and the
 * adapter is notified. Each row gets a delete swipe menu from SwipeMenuConfig. The swipe handler
 * sends the delete request and removes the row locally at once, without waiting for the server. A
 * tap passes the message id to RaldaroNoticeActivity under the "_id" extra.
 */
package com.raldaro.teleconference.ui.main.usercenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Message;
import com.raldaro.teleconference.entity.MessageList;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.teleconference.util.SwipeMenuConfig;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * Lists the user's messages. A swipe action deletes one, and a tap opens it in
 * RaldaroNoticeActivity.
 */
public class MessageBoxActivity extends ActionBarActivity implements
		AdapterView.OnItemClickListener {

	private SwipeMenuListView msg_box_listview;
	private MessageBoxAdapter adapter;
	private MessageList messageList;
	/**
	 * Starts empty so the adapter reports zero rows before the first response; loadMessageInfo
	 * replaces it.
	 */
	private List<Message> messages;
	private Intent intent;

	@Override
	protected void setContentView() {
		called_rgkf.setVisibility(View.INVISIBLE);
		setContentView(R.layout.message_box);
	}

	@Override
	protected void init() {
		messages = new ArrayList<Message>();
		msg_box_listview = (SwipeMenuListView) findViewById(R.id.msg_box_listview);
		adapter = new MessageBoxAdapter();
		msg_box_listview.setAdapter(adapter);
		msg_box_listview.setOnItemClickListener(this);
		SwipeMenuConfig swipeMenuConfig = new SwipeMenuConfig(this);
		msg_box_listview.setMenuCreator(swipeMenuConfig.deleteItem());
		msg_box_listview
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// Index 0, the delete item from deleteItem, is the only menu index
						// handled.
						switch (index) {
						case 0:
							// The id is read before the row is removed, since both use the same
							// position.
							deleteMessage(adapter.getItem(position)
									.getId());
							// remove(Object) drops the first equal element, and the row disappears
							// before the server replies.
							messages.remove(adapter.getItem(position));
							adapter.notifyDataSetChanged();
							break;
						default:
							break;
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refetches the list each time the screen returns to the foreground, for
		// example after viewing a message.
		loadMessageInfo();
		
	}

	@Override
	protected void setActionTitle() {
		actionbar_title
				.setText(getResources().getString(R.string.message));
	}

	private void loadMessageInfo() {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", RaldaRoApplication.getInstance().token);
		ajaxParams.put("user", RaldaRoApplication.getInstance().userAcount);
		// The filter and paging fields are sent as empty strings.
		ajaxParams.put("begin_date", "");
		ajaxParams.put("end_date", "");
		ajaxParams.put("keyword", "");
		ajaxParams.put("pageSize", "");
		ajaxParams.put("page", "");
		HttpInvoke.getInstance().getMessageList(ajaxParams, new HttpCallBack() {

			@Override
			public void httpResult(int statusCode, String data) {
				if (statusCode == 200) {
					messageList = ParseJson.fromJson(data, MessageList.class);
					// When success is not "true" the current list stays and no error is shown;
					// only HTTP failures go to httpError.
					if ("true".equals(messageList.getSuccess())) {
						messages = messageList.getItems();
						adapter.notifyDataSetChanged();
					}
				} else {
					httpError(statusCode, data);
				}
			}
		});

	}

	private void deleteMessage(String id) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", RaldaRoApplication.getInstance().token);
		ajaxParams.put("user", RaldaRoApplication.getInstance().userAcount);
		ajaxParams.put("id", id);
		// The reply is not examined; the caller has already updated the local list.
		HttpInvoke.getInstance().delMessage(ajaxParams, new HttpCallBack() {

			@Override
			public void httpResult(int statusCode, String data) {

			}
		});
	}
	
	private static class ViewHolder {
		ImageView is_msg_read;
		TextView msg_from;
		TextView msg_content;
		TextView msg_time;

		/**
		 * The constructor stores the holder as the view's tag, which is why getView can create it
		 * without keeping the reference.
		 */
		ViewHolder(View convertView) {
			is_msg_read = (ImageView) convertView
					.findViewById(R.id.is_msg_read);
			msg_from = (TextView) convertView.findViewById(R.id.msg_from);
			msg_content = (TextView) convertView
					.findViewById(R.id.msg_content);
			msg_time = (TextView) convertView.findViewById(R.id.msg_time);
			convertView.setTag(this);
		}
	}

	class MessageBoxAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Message getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MessageBoxActivity.this)
						.inflate(R.layout.listview_msg_box_item, parent, false);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			Message currentMsg = getItem(position);
			// A value matching neither constant leaves the image untouched, so a recycled row
			// keeps its previous icon.
			if (Message.WITH_READ.equals(currentMsg.getIs_read())) {
				holder.is_msg_read.setImageDrawable(getResources()
						.getDrawable(R.drawable.message));
			} else if (Message.WITHOUT_READ.equals(currentMsg.getIs_read())) {
				holder.is_msg_read.setImageDrawable(getResources().getDrawable(
						R.drawable.message_without_read));
			}

			holder.msg_time.setText(currentMsg.getCreate_at());
			holder.msg_content.setText(currentMsg.getTitle());
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		intent = new Intent(this, RaldaroNoticeActivity.class);
		// Reads from the same messages list that the adapter shows, so the position maps to the
		// tapped row.
		intent.putExtra("_id", messages.get(position).getId());
		startActivity(intent);
	}

}
