/*
 * Shows a paged, pull-to-refresh list of investors with a price-sort toggle, a name search and an
 * industry filter popup, plus a second list fed the same rows that scrolls the main list when
 * tapped. Each list change clears items, sets pageIndex to 1 and calls getInvestorList, which
 * posts the filter, name, sort direction and page; its callback appends the returned rows and
 * refills both adapters. The popup's categories come from a separate dictionary request kept in
 * bean; the cancel button clears every item's isClick flag and getForOK joins the codes of checked
 * items into the filter. A request sequence number keeps replies from superseded first-page
 * requests out of the list.
 */
package com.raldaro.android.ui.main.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.adapter.InvestorHeadAdapter;
import com.raldaro.adapter.InvestorSummaryAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.expert.InvestorDetailActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.base.BaseFragment;
import com.raldaro.entity.Investor;
import com.raldaro.entity.InvestorListResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.GsonUtils;
import com.raldaro.widget.TutorInvestorWindow;
import com.raldaro.widget.xllist.XListView;

import java.util.ArrayList;
import java.util.List;

public class InvestorFragment extends BaseFragment implements XListView.IXListViewRefreshListener, XListView.IXListViewLoadMoreListener {
    /**
     * The two sort values sent as order_dir; onClick toggles between them.
     */
    public static final String SORT_ASC = "ASC";
    public static final String SORT_DESC = "DESC";
    private List<InvestorListResult.ResEntity.ItemsEntity> items;
    @Bind(R.id.lv_tutor_list)
    XListView lvInvestorList;
    InvestorSummaryAdapter adapter;
    InvestorHeadAdapter headAdapter;
    @Bind(R.id.expert_head_lv)
    ListView expertHeadLv;
    @Bind(R.id.tv_price_search)
    TextView priceSearch;
    /**
     * Starts descending, so the first tap on the price view switches to ascending.
     */
    private String sort = SORT_DESC;
    private int pageIndex = 1;
    @Bind(R.id.tv_all_search)
    TextView allSearch;
    /**
     * Null until the first search; a null or empty name adds no lk_real_name key to the request.
     */
    private String lk_real_name;
    /**
     * Checked industry codes; sent with refresh, sort changes and load-more until the next filter
     * or search.
     */
    private String eq_investor_item = "";
    /**
     * Raised for each page-1 request and captured by its callback, which acts only if the value
     * still matches; load-more requests reuse it.
     */
    private int listRequestSeq;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tutor, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initWidget(View parentView) {
        headAdapter = new InvestorHeadAdapter(getActivity());
        adapter = new InvestorSummaryAdapter(getActivity());
        items = new ArrayList<>();
    }

    @Override
    public void startInvoke(View rootView) {
        // Both adapters are seeded from the still-empty items list before the first reply fills
        // it.
        adapter.addInvestorList(items);
        headAdapter.clearAllData();
        headAdapter.addExpertList(items);
        lvInvestorList.setAdapter(adapter);
        lvInvestorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), InvestorDetailActivity.class);

                // The row is looked up in the adapter by its id cast to int, not by position.
                intent.putExtra("iid", adapter.getItem((int) id).getCustomer_id());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        expertHeadLv.setAdapter(headAdapter);
        expertHeadLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped head row and scrolls the main list to position + 1, so
                // head row 0 selects main-list position 1.
                headAdapter.setSelectIndex(position);
                headAdapter.notifyDataSetChanged();
                lvInvestorList.setSelection(position + 1);
            }
        });
        lvInvestorList.setPullRefreshListener(InvestorFragment.this);
        lvInvestorList.enablePullRefresh();
        lvInvestorList.disablePullLoad();
        lvInvestorList.autoRefresh();
        lvInvestorList.setSelected(true);
        lvInvestorList.setPullLoadListener(InvestorFragment.this);
    }

    /**
     * Refills the main adapter and the head adapter from the same items list, so both show every
     * row loaded since the last reset.
     */
    private void bindList() {
        adapter.clearAllData();
        adapter.addInvestorList(items);
        headAdapter.clearAllData();
        headAdapter.addExpertList(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * The sort parameter shadows the field of the same name; every caller passes the field value.
     * The name filter is read from the field, not passed in.
     */
    private void getInvestorList(String eq_industry, String sort) {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        // An empty value sends no industry filter.
        if (!(TextUtils.isEmpty(eq_industry))) {
            System.out.println("--invest-item:" + eq_industry);
            jsonObject.addProperty("eq_investor_item", eq_industry);
        }
        if(!(TextUtils.isEmpty(lk_real_name))) {
            jsonObject.addProperty("lk_real_name", lk_real_name);
        }

        jsonObject.addProperty("order_dir", sort);
        jsonObject.addProperty("page", pageIndex);
        // Example: a refresh raises the sequence to 7, a load-more sends page 2 with 7, and a sort
        // change raises it to 8, so the page-2 reply is dropped.
        if (pageIndex == 1) listRequestSeq++;
        final int seq = listRequestSeq;
        // The page is captured so that a failing request can undo only its own increment.
        final int page = pageIndex;

        HttpInvoke.getInstance().post("/cinvestor-if/list", jsonObject, RaldaRoApplication.getInstance().getToken(),
                new HttpCallBack() {
                    @Override
                    public void httpResult(int code, String data) {
                        System.out.println("--ok:" + data);
                        dismissProgressDialog();
                        // onDestroyView nulls this field through unbind. A late response, or one
                        // for a list that a later first-page request replaces, only dismisses the
                        // dialog.
                        if (lvInvestorList != null && seq == listRequestSeq) {
                            lvInvestorList.stopRefresh();
                            if (200 == code) {
                                Log.i("getInvestorList", data);
                                InvestorListResult bean = ParseJson.json2Beans(data, InvestorListResult.class);
                                if (bean.isSuccess()) {
                                    // Rows are appended, not replaced; page-1 callers clear items
                                    // before sending.
                                    items.addAll(bean.getRes().getItems());

                                    bindList();
                                } else {
                                    System.out.println("--失败了");
                                }
                            } else {
                                // A failed load-more rolls pageIndex back only if nothing has
                                // changed it since, so page 3 failing while pageIndex is 3 leaves
                                // 2 and the next load-more retries page 3.
                                if (page > 1 && page == pageIndex) pageIndex--;
                                httpError(getActivity(), code);
                            }
                        }
                    }
                });

    }

    private TutorInvestorWindow window;

    @OnClick({R.id.tv_price_search, R.id.tv_all_search})
    public void onClick(View view) {
        Intent data = new Intent();
        Drawable drawable;
        switch (view.getId()) {
            case R.id.tv_price_search:
                // ASC becomes DESC with a down arrow; any other value, including the initial DESC,
                // becomes ASC with an up arrow.
                if (sort.equals(InvestorFragment.SORT_ASC)) {
                    sort = InvestorFragment.SORT_DESC;
                    drawable = getActivity().getResources().getDrawable(R.drawable.ic_arrow_down);
                } else {
                    sort = InvestorFragment.SORT_ASC;
                    drawable = getActivity().getResources().getDrawable(R.drawable.ic_arrow_up);
                }

                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first or the arrow would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                priceSearch.setCompoundDrawables(null, null, drawable, null);
                // A sort change discards the loaded rows and reloads from the first page.
                items.clear();
                pageIndex = 1;
                getInvestorList(eq_investor_item, sort);

                break;
            case R.id.tv_all_search:
                // The window is created once and then reused, so checked entries persist between
                // openings. Its category data are fetched until a request succeeds.
                if (window == null) {
                    window = new TutorInvestorWindow(getActivity(), itemsOnClick);
                }
                // bean stays null when no reply has arrived or parsing returned null, and either
                // case or a failure flag triggers a new fetch.
                if (bean == null || !bean.isSuccess()) {
                    getConsult(window);
                }
                // The popup opens at once; a fetch started above fills it later through setData
                // when its reply arrives.
                window.showAsDropDown(view);
                break;
            default:
                break;
        }
    }

    /**
     * Last parsed category reply. Its groups are passed to the popup, and the cancel and OK
     * handlers read and reset the isClick flags of their items.
     */
    Investor bean;

    /**
     * Posts the invest_item category request and, on success, hands the groups to the given popup.
     */
    private void getConsult(final TutorInvestorWindow dialog) {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("category", "invest_item");
        HttpInvoke.getInstance().post("/dicts-if/categorylist", jsonObject, RaldaRoApplication.getInstance().getToken(),
                new HttpCallBack() {
                    @Override
                    public void httpResult(int code, String data) {
                        dismissProgressDialog();
                        System.out.println("--invest:" + data);
                        if (200 == code) {
                            // bean is replaced by each reply, even one that fails to parse, so a
                            // bad reply makes the next popup opening fetch again.
                            bean = GsonUtils.jsonToBean(data, Investor.class);
                            if (bean != null && bean.isSuccess()) {
                                // Every item's isClick is reset to false before the groups reach
                                // the popup, so a fresh fetch starts with nothing checked.
                                for (int x = 0; x < bean.res.size(); x++) {
                                    for (int y = 0; y < bean.res.get(x).items.size(); y++) {
                                        bean.res.get(x).items.get(y).isClick = false;
                                    }
                                }
                                dialog.setData(bean.res);
                            } else {
                                System.out.println("--invest--空了");
                                ((BaseActivity) getActivity()).msgError(bean);
                            }
                        } else {
                            ((BaseActivity) getActivity()).httpError(code);
                        }
                    }

                });
    }

    /**
     * Scratch state for getForOK, reset at the start of each call.
     */
    boolean isFirst;
    StringBuilder sb;

    /**
     * Handles the popup's cancel and OK buttons by view id; any other id does nothing.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.consult_search_cancel://取消
                    // Without loaded categories cancel does nothing; otherwise it clears every
                    // item's isClick flag and then tells the window to update from the same data.
                    if (bean == null || bean.res == null) {
                        break;
                    }
                    for (int x = 0; x < bean.res.size(); x++) {
                        for (int y = 0; y < bean.res.get(x).items.size(); y++) {
                            bean.res.get(x).items.get(y).isClick = false;
                        }
                    }
                    window.updataData();
                    break;
                case R.id.consult_search_ok://确定
                    // The popup is closed before the checked codes are applied and the list
                    // reloads.
                    window.dismiss();

                    getForOK();

                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Joins the codes of the checked items in group order with commas and no trailing comma:
     * checked codes A and C give "A,C"; nothing checked gives an empty string, which sends no
     * industry filter.
     */
    public void getForOK() {
        // Returns without reloading when the categories were never loaded.
        if (bean == null || bean.res == null) {
            return;
        }
        sb = new StringBuilder();
        isFirst = true;
        for (int x = 0; x < bean.res.size(); x++) {
            for (int y = 0; y < bean.res.get(x).items.size(); y++) {
                if (bean.res.get(x).items.get(y).isClick) {

                    if (isFirst) {
                        isFirst = false;
                        sb.append(bean.res.get(x).items.get(y).code);
                    } else {
                        sb.append("," + bean.res.get(x).items.get(y).code);
                    }
                }
            }
        }
        System.out.println("--result:" + sb.toString());
        // Replaces the list rather than appending to it, starting again from the first page.
        items.clear();
        pageIndex = 1;
        // The stored name is kept, so a name search and the industry filter apply together.
        eq_investor_item = sb.toString();
        getInvestorList(eq_investor_item, sort);
    }


    /**
     * Posts a dictionary request for the professional category and only logs the reply.
     */
    private void getSearhTypeItem() {
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("category", "professional");
        HttpInvoke.getInstance().post("/dicts-if/categorylist", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int code, String data) {
                dismissProgressDialog();

                Log.i("new search", data);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls lvInvestorList, which is what the response callback checks before touching
        // the list.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1 and keeps the industry filter, the sort and the stored
        // name.
        items.clear();
        pageIndex = 1;
        getInvestorList(eq_investor_item, sort);
    }

    /**
     * The name is stored so later requests keep it. The list restarts from the first page.
     */
    public void getSearchText(String text) {
        // Besides storing the name, a search clears the industry filter, so results are by name
        // alone until the popup's OK sets codes again.
        items.clear();
        pageIndex = 1;
        lk_real_name = text;
        eq_investor_item = "";
        getInvestorList( "", sort);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getInvestorList(eq_investor_item, sort);
        // The load-more indicator is stopped right after sending, not when the reply arrives.
        lvInvestorList.stopLoadMore();
    }
}
