package com.raldaro.teleconference.ui.main.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.UserCenterItem;

import java.util.List;

public class UserCenterAdapter extends BaseAdapter {

	private List<UserCenterItem> list;
	private Context mContext;
	private int number;

	public UserCenterAdapter(Context context, List<UserCenterItem> list) {
		this.list = list;
		this.mContext = context;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public UserCenterItem getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_usercenter_item, parent, false);
			holder.itemDrawable = (ImageView) convertView.findViewById(R.id.itemDrawable);
			holder.itemTitle = (TextView) convertView.findViewById(R.id.itemTitle);
			holder.itemNumber = (TextView) convertView.findViewById(R.id.itemNumber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserCenterItem item = list.get(position);
		holder.itemDrawable.setImageDrawable(item.getItemDrawable());
		holder.itemTitle.setText(item.getItemTitle());

		/* 获得指定位置的提醒条目 */
		UserCenterItem itemReminder = getItem(position);

		if (itemReminder.isMessageItem() && number != 0) {
			holder.itemNumber.setVisibility(View.VISIBLE);
			holder.itemNumber.setText(number + "");
		} else {
			holder.itemNumber.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {

		ImageView itemDrawable;
		TextView itemTitle;
		TextView itemNumber;
	}
}
