/*
 * Shows a paged, pull-to-refresh list of founders fetched from the server and opens a detail
 * screen when a row is tapped. startInvoke needs initWidget to have run first, since it uses the
 * adapter and the items list that initWidget creates. Refresh, search and load-more each set
 * pageIndex and call getFunderList, whose callback appends the returned rows to items and rebuilds
 * the adapter from the whole list. A request sequence number keeps replies from superseded
 * first-page requests out of the list, and a null list field keeps late replies away from a
 * destroyed view.
 */
package com.raldaro.android.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldaro.adapter.FoundSummaryAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.expert.FounderDetailActivity;
import com.raldaro.base.BaseFragment;
import com.raldaro.entity.FunderListResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.widget.xllist.XListView;

import java.util.ArrayList;
import java.util.List;

public class FounderFragment extends BaseFragment implements XListView.IXListViewRefreshListener, XListView.IXListViewLoadMoreListener {
    /**
     * Rows accumulated since the last refresh or search; the adapter is refilled from this list
     * after every successful page.
     */
    private List<FunderListResult.ResEntity.ItemsEntity> items;
    /**
     * Pages are 1-based. Refresh and search reset to 1 and each load-more adds one, so after two
     * load-mores page 3 is requested.
     */
    private int pageIndex = 1;
    /**
     * Raised for each page-1 request and captured by its callback, which acts only if the value
     * still matches. Load-more requests reuse the current value, so their pages still belong to
     * the same list.
     */
    private int listRequestSeq;
    @Bind(R.id.lv_founder_list)
    XListView lvFounderList;
    FoundSummaryAdapter adapter;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_founder, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initWidget(View parentView) {
        adapter = new FoundSummaryAdapter(getActivity());
        items = new ArrayList<>();
    }

    @Override
    public void startInvoke(View rootView) {
        adapter.addFunderList(items);
        lvFounderList.setAdapter(adapter);
        lvFounderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FounderDetailActivity.class);
                // The row is looked up in the adapter by its id cast to int, while the position
                // goes separately into the "top" extra as a string.
                intent.putExtra("fid", adapter.getItem((int)id).getCustomer_id() );
                intent.putExtra("top", "" + position);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });
        lvFounderList.setPullRefreshListener(this);
        lvFounderList.disablePullLoad();
        lvFounderList.enablePullRefresh();
        lvFounderList.autoRefresh();
        lvFounderList.setPullLoadListener(this);
    }

    /**
     * Clears the adapter and re-adds all of items, so after each page the list shows every row
     * loaded since the last reset.
     */
    private void bindList() {
        adapter.clearAllData();
        adapter.addFunderList(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the user's phone number, the current page and, when the name is neither null nor
     * empty, the name filter.
     */
    private void getFunderList(String lk_real_name) {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        if(!(TextUtils.isEmpty(lk_real_name))) {
            jsonObject.addProperty("lk_real_name", lk_real_name);
        }
        jsonObject.addProperty("page", pageIndex);
        // Example: a refresh raises the sequence to 4, a load-more then sends page 2 with 4, and a
        // search raises it to 5, so the page-2 reply no longer matches and is dropped.
        if (pageIndex == 1) listRequestSeq++;
        final int seq = listRequestSeq;
        // The page is captured so that a failing request can undo only its own increment.
        final int page = pageIndex;

        HttpInvoke.getInstance().post("/cfund-if/list", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int code, String data) {
                dismissProgressDialog();
                // onDestroyView unbinds the view, which nulls this field. A late response, or one
                // for a list that a later first-page request replaces, then only dismisses the
                // dialog and stops nothing else.
                if (lvFounderList != null && seq == listRequestSeq) {
                    lvFounderList.stopRefresh();
                    if (200 == code) {
                        Log.i("getFunderList", data);
                        FunderListResult bean = ParseJson.json2Beans(data, FunderListResult.class);
                        // A reply that parses but reports failure leaves items and the adapter
                        // unchanged.
                        if (bean.isSuccess()) {
                            // Rows are appended, not replaced; page-1 callers clear items before
                            // sending.
                            items.addAll(bean.getRes().getItems());

                            bindList();
                        }
                    } else {
                        // A failed load-more rolls pageIndex back so the next load-more asks for
                        // the same page again, but only if nothing has changed pageIndex since:
                        // page 3 fails while pageIndex is still 3, so it becomes 2.
                        if (page > 1 && page == pageIndex) pageIndex--;
                        httpError(getActivity(), code);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls lvFounderList, which is what the response callback checks before touching
        // the list.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // items is cleared before sending, while the adapter keeps its rows until a successful
        // reply rebuilds it.
        items.clear();
        pageIndex = 1;
        getFunderList("");
    }

    /**
     * Clears items and restarts from the first page. The name goes only with this one request,
     * so later refresh and load-more requests are unfiltered.
     */
    public void getSearchText(String text) {
        items.clear();
        pageIndex = 1;
        getFunderList(text);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getFunderList("");
        // The load-more indicator is stopped right after sending, not when the reply arrives.
        lvFounderList.stopLoadMore();
    }
}
