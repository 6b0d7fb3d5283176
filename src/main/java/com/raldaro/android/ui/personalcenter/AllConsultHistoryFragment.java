/*
 * Pages through the signed-in user's consultation records in a pull-to-refresh list. A refresh
 * resets the page counter and the stored items, while a load-more advances the counter. Both post
 * the same request with the user's phone number, a page size of ten and the current page. Each
 * successful response is appended to items, and buildConsultHistory then refills the adapter from
 * that whole list. Tapping a row opens ConsultRecordInfoActivity with the consult id and a mode
 * that depends on the user type and the row's comment flag.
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
import com.raldaro.adapter.AllConsultListAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseFragment;
import com.raldaro.entity.ConsultListResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.widget.xllist.XListView;

import java.util.ArrayList;
import java.util.List;

public class AllConsultHistoryFragment extends BaseFragment implements XListView.IXListViewRefreshListener, XListView.IXListViewLoadMoreListener {
    @Bind(R.id.lv_founder_list)
    XListView lvConsult;
    private AllConsultListAdapter consultHistoryAdapter;
    /**
     * Holds every page received since the last refresh; the adapter is refilled from this list
     * after each response.
     */
    private List<ConsultListResult.ResEntity.ItemsEntity> items = new ArrayList<>();
    /**
     * Starts as the myconsult path. onRefresh and onLoadMore switch it to allconsult only for
     * fund, expert or investor users; for any other type it keeps its previous value.
     */
    private String api = "/cconsult-if/myconsult";
    private int pageIndex = 1;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_founder, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initWidget(View view) {
        consultHistoryAdapter = new AllConsultListAdapter(getActivity());
    }

    @Override
    public void startInvoke(View view) {
        // Pull-to-load stays disabled while refresh is enabled, and the load listener is attached
        // only after autoRefresh.
        lvConsult.disablePullLoad();
        lvConsult.enablePullRefresh();
        lvConsult.setPullRefreshListener(this);
        lvConsult.autoRefresh();
        lvConsult.setPullLoadListener(this);
    }

    private void buildConsultHistory() {
        // Clearing first keeps the adapter from holding earlier pages twice, because items already
        // contains them.
        consultHistoryAdapter.clearAllData();
        consultHistoryAdapter.addCommonGrounInfoList(items);
        lvConsult.setAdapter(consultHistoryAdapter);
        lvConsult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is looked up by the row id passed to the listener, not by position.
                ConsultListResult.ResEntity.ItemsEntity itemsEntity = consultHistoryAdapter.getItem((int) id);
                Intent intent = new Intent();
                intent.putExtra("cid", itemsEntity.getC_consult_id());
                intent.setClass(getActivity(), ConsultRecordInfoActivity.class);
                // For example, an investor tapping a row whose if_comment is "0" gets type 5. Any
                // other user type, or any other flag value, gets type 1.
                if ("investor".equals(RaldaRoApplication.getInstance().getCustomerType()) && "0".equals(itemsEntity.getIf_comment())) {
                    intent.putExtra("type", 5);
                } else {
                    intent.putExtra("type", 1);
                }
                intent.putExtra("fundtype", itemsEntity.getFund_customer_type());
                startActivity(intent);
            }
        });
    }

    private void myConsultList(String api) {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("pageSize", "10");
        jsonObject.addProperty("page", pageIndex);
        HttpInvoke.getInstance().post(api, jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int t, String result) {
                // Once onDestroyView has unbound the views, lvConsult is null, so a late response
                // is dropped here before the list is touched.
                if (lvConsult == null) {
                    return;
                }
                lvConsult.stopRefresh();
                dismissProgressDialog();
                if (t == 200) {
                    Log.i("myConsultList", result);
                    ConsultListResult consultListResult = ParseJson.json2Beans(result, ConsultListResult.class);
                    if (consultListResult.isSuccess()) {
                        // Appends rather than replaces, so after pages 1, 2 and 3 the list holds
                        // all three in arrival order.
                        items.addAll(consultListResult.getRes().getItems());
                        buildConsultHistory();
                    } else {
                        toastPrintShort(getActivity(), consultListResult.getMessage());
                    }
                } else {
                    httpError(getActivity(), t);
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
        if ("fund".equals(RaldaRoApplication.getInstance().getCustomerType())) {
            api = "/cconsult-if/allconsult";
        } else if ("expert".equals(RaldaRoApplication.getInstance().getCustomerType())) {
            api = "/cconsult-if/allconsult";
        } else if ("investor".equals(RaldaRoApplication.getInstance().getCustomerType())) {
            api = "/cconsult-if/allconsult";
        }
        myConsultList(api);
    }

    @Override
    public void onLoadMore() {
        // The counter goes up before the request, so the first load-more after a refresh asks for
        // page 2.
        pageIndex++;
        if ("fund".equals(RaldaRoApplication.getInstance().getCustomerType())) {
            api = "/cconsult-if/allconsult";
        } else if ("expert".equals(RaldaRoApplication.getInstance().getCustomerType())) {
            api = "/cconsult-if/allconsult";
        } else if ("investor".equals(RaldaRoApplication.getInstance().getCustomerType())) {
            api = "/cconsult-if/allconsult";
        }
        myConsultList(api);
        // Runs as soon as the request is posted, not when its response arrives.
        lvConsult.stopLoadMore();
    }
}
