/*
 * Expense record screen that lists the user's spending entries in a LoadMoreListView. init
 * installs an adapter over an initially empty list, then fetches once with user and token. The
 * list footer shows while the request runs and hides when the reply arrives. A "true" success flag
 * replaces the record list with the parsed items and refreshes the adapter. The inner adapter has
 * no data of its own and reads the activity's expendRecords field on every call, so swapping that
 * field and calling notifyDataSetChanged is enough to redraw.
 */
package com.raldaro.teleconference.ui.main.usercenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.ExpendRecord;
import com.raldaro.teleconference.entity.ExpendRecordList;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.teleconference.ui.parent.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class ExpendRecordActivity extends ActionBarActivity implements
		LoadMoreListView.LoadMoreListener
{
	private LoadMoreListView expend_record_listview;
	private ExpendRecordList expendRecordList;
	private List<ExpendRecord> expendRecords;
	private ExpendRecordAdapter expendRecordAdapter;
	private String user, token;
	
	@Override
	protected void setContentView()
	{
		called_rgkf.setVisibility(View.GONE);
		setContentView(R.layout.expend_record);
	}

	@Override
	protected void init()
	{
		expend_record_listview = (LoadMoreListView)findViewById(R.id.expend_record_listview);
		// An empty list lets the adapter report zero rows before the response arrives.
		expendRecords = new ArrayList<ExpendRecord>();
		expendRecordAdapter = new ExpendRecordAdapter();
		expend_record_listview.setAdapter(expendRecordAdapter);
		expend_record_listview.setLoadMoreListener(this);
		
		getExpendRecord();
	}

	private void getExpendRecord()
	{
		user = RaldaRoApplication.getInstance().userAcount;
		token = RaldaRoApplication.getInstance().token;
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("user", user);
		ajaxParams.put("token", token);
		// The footer serves as the loading indicator, and the callback hides it on every response.
		expend_record_listview.setFooterViewVisible(View.VISIBLE);
		HttpInvoke.getInstance().getExpendRecordList(ajaxParams, new HttpCallBack()
		{
			@Override
			public void httpResult(int statusCode, String json)
			{
				expend_record_listview.setFooterViewVisible(View.GONE);
				if (statusCode == 200)
				{
					expendRecordList = ParseJson.fromJson(json, ExpendRecordList.class);
					if ("true".equals(expendRecordList.getSuccess()))
					{
						// Replaces the field's reference instead of filling the old list. This
						// works because getCount and getItem read the field each time.
						expendRecords = expendRecordList.getItems();
						expendRecordAdapter.notifyDataSetChanged();
					}else
					{
						msgError(expendRecordList);
					}
				}else
				{
					httpError(statusCode, json);
				}
			}
		});
	}

	@Override
	protected void setActionTitle() {
		// The title joins two string resources with no separator.
		actionbar_title.setText(getResources().getString(R.string.expend) + getResources().getString(R.string.record));
	}

	@Override
	public void loadMore(int currentPage)
	{
	}
	
	/**
	 * Reads expendRecords from the enclosing activity, so it always sees the current list.
	 */
	private class ExpendRecordAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return expendRecords.size();
		}

		@Override
		public ExpendRecord getItem(int position)
		{
			return expendRecords.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Row ids are just positions, so an id stays tied to a record only until the list is
			// replaced.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			ExpendRecord currentRecord = getItem(position);
			// A new row is inflated only when no recycled view is given. Its holder is stored as
			// the tag, so later reuse skips the findViewById lookups.
			if(null == convertView)
			{
				holder = new ViewHolder();
				// Passing the parent with attachToRoot false gives the row list-style layout
				// params without adding it to the parent, which the ListView does itself.
				convertView = LayoutInflater.from(ExpendRecordActivity.this).inflate(R.layout.listview_expend_record_item, parent, false);
				holder.expend_item = (TextView)convertView.findViewById(R.id.expend_item);
				holder.expend_time = (TextView)convertView.findViewById(R.id.expend_time);
				holder.expend_amount = (TextView)convertView.findViewById(R.id.expend_amount);
				convertView.setTag(holder);
			}else
			{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.expend_item.setText(currentRecord.getTitle());
			holder.expend_time.setText(currentRecord.getCreate_at());
			// keep two decimal places
			String amount = currentRecord.getAmount();
			// Truncates to two decimals rather than rounding, so "12.3456" becomes "12.34". Values
			// with fewer than two digits after the point, or with no point, are shown as they are.
			int dot = amount.indexOf(".");
			// Boundary example: "12.34" has its dot at 2 and length 5, not above 2+3, so it is
			// left as is, like "12.3".
			if (dot >= 0 && amount.length() > dot + 3)
			{
				amount = amount.substring(0, dot + 3);
			}
			holder.expend_amount.setText(amount);
			return convertView;
		}
		
	}
	
	/**
	 * Caches one row's three TextViews. It is static because it needs no access to the activity.
	 */
	private static class ViewHolder
	{
		TextView expend_item;
		TextView expend_time;
		TextView expend_amount;
	}

}
