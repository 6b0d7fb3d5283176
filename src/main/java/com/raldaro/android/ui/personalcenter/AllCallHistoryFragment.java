/*
 * Shows the user's meeting records as a pull-to-refresh list and opens a record's details on tap.
 * A refresh clears the accumulated items, resets pageIndex to 1 and calls getMeetingList, whose
 * callback appends the parsed page and rebuilds the adapter from the whole list.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldaro.adapter.AllCallListAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseFragment;
import com.raldaro.entity.MeetingRecordList;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.widget.xllist.XListView;

import java.util.ArrayList;
import java.util.List;

public class AllCallHistoryFragment extends BaseFragment implements
		XListView.IXListViewRefreshListener, XListView.IXListViewLoadMoreListener  {

	private AllCallListAdapter callOutHistoryAdapter;

	@Bind(R.id.lv_founder_list)
	XListView lvCallsConsult;

	/**
	 * Records from every loaded page; only onRefresh clears it.
	 */
	private List<MeetingRecordList.ResEntity.ItemsEntity> items = new ArrayList<MeetingRecordList.ResEntity.ItemsEntity>();

	private int pageIndex = 1;

	public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_founder,
				container, false);

		ButterKnife.bind(this, rootView);

		return rootView;
	}

	public void initWidget( View pView) {
		callOutHistoryAdapter = new AllCallListAdapter(getActivity());
	}

	@Override
	public void startInvoke(View view) {
		// items is still empty here, so the list starts blank until the first response.
		callOutHistoryAdapter.addCommonGrounInfoList(items);
		lvCallsConsult.setAdapter(callOutHistoryAdapter);
		lvCallsConsult
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("type", 1);
						// The row id is used as the index into the adapter, and that record's id
						// goes to the detail screen as cid with type 1.
						intent.putExtra("cid", callOutHistoryAdapter.getItem((int) id).getId());
						intent.setClass(getActivity(),
								CallRecordsInfoActivity.class);
						startActivity(intent);
					}
				});
		// Paging by pull is switched off, so from the list itself only refresh sends requests; the
		// load listener is still registered.
		lvCallsConsult.disablePullLoad();
		lvCallsConsult.enablePullRefresh();
		lvCallsConsult.setPullRefreshListener(this);
		lvCallsConsult.autoRefresh();
		lvCallsConsult.setPullLoadListener(this);

	}

	/**
	 * Refills the adapter with the loaded meeting records.
	 */
	private void buildCallOutHistory() {
		callOutHistoryAdapter.clearAllData();
		callOutHistoryAdapter.addCommonGrounInfoList(items);
		lvCallsConsult.setAdapter(callOutHistoryAdapter);
	}

	/**
	 * Requests the current page of meeting records, newest first.
	 */
	public void getMeetingList() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
		// Ten records per page; pageSize is sent as a string while page is a number.
		jsonObject.addProperty("pageSize", "10");
		jsonObject.addProperty("page",pageIndex);
		jsonObject.addProperty("order", "begin_date");
		jsonObject.addProperty("order_dir", "DESC");
		jsonObject.addProperty("detail", 1);
		HttpInvoke.getInstance().post("/conf-if/listmeeting", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
			@Override
			public void httpResult(int resultCode, String result) {
				// The view field is null after onDestroyView, so a late response is ignored.
				if (lvCallsConsult == null) {
					return;
				}
				lvCallsConsult.stopRefresh();
				if ( resultCode == 200 ) {
					Log.i("meetinglist result", result);
					MeetingRecordList bean = (MeetingRecordList) ParseJson.json2Beans(result, MeetingRecordList.class);
					if(bean.isSuccess()){
						// Appended, not replaced: page 1 arrives in a list that onRefresh has just
						// cleared.
						items.addAll(bean.getRes().getItems());
						buildCallOutHistory();
					}else{
						// A failed body shows the server's message and leaves the list unchanged.
						toastPrintShort(getActivity(), bean.getMessage());
					}
				}else{
					httpError(getActivity(), resultCode);
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onRefresh() {
		items.clear();
		pageIndex = 1;
		getMeetingList();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		getMeetingList();
		// The load indicator stops as soon as the request is sent; the page appears later through
		// the callback.
		lvCallsConsult.stopLoadMore();
	}
}
