/*
 * Shows a paged list of experts that can be ordered ascending or descending, filtered by
 * categories ticked in a drop-down window, and searched by name. Refresh, a sort change, a filter
 * or a search each clears items, resets pageIndex to 1 and calls getExceptList, while load-more
 * only advances the page. Responses append to items, and bindList refills both lists from it.
 * Category groups are fetched once into bean, and getForOK turns their ticks into the filter.
 */
package com.raldaro.android.ui.main.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.raldaro.adapter.ExpertHeadAdapter;
import com.raldaro.adapter.ExpertSummaryAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.expert.InvestorDetailActivity;
import com.raldaro.base.BaseActivity;
import com.raldaro.base.BaseFragment;
import com.raldaro.entity.ExpertListResult;
import com.raldaro.entity.Investor;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.GsonUtils;
import com.raldaro.widget.TutorInvestorWindow;
import com.raldaro.widget.xllist.XListView;

import java.util.ArrayList;
import java.util.List;

public class TutorFragment extends BaseFragment implements XListView.IXListViewRefreshListener, XListView.IXListViewLoadMoreListener {
    @Bind(R.id.expert_head_lv)
    ListView expertHeadLv;
    @Bind(R.id.lv_tutor_list)
    XListView lvTutorList;
    @Bind(R.id.tv_price_search)
    TextView priceSearch;
    @Bind(R.id.tv_all_search)
    TextView allSearch;

    private List<ExpertListResult.ResEntity.ItemsEntity> items;
    private TutorInvestorWindow window;

    ExpertSummaryAdapter summaryAdapter;
    ExpertHeadAdapter headAdapter;

    public static final String SORT_ASC = "ASC";    // 升序
    public static final String SORT_DESC = "DESC"; // 降序

    private String sort = SORT_DESC;

    /**
     * One-based; reset to 1 by refresh, a sort change, a filter and a search.
     */
    private int pageIndex = 1;
    private String lk_real_name ; // 专家名称模糊查询关键字
    /**
     * Selected category codes; sent with refresh, sort changes and paging until the next filter
     * or search.
     */
    private String eq_professional = "";
    /**
     * Generation counter for first-page requests: each page-1 request bumps it, and a response
     * whose captured value no longer matches is dropped. Later pages reuse the current value, so
     * starting over discards every older page still in flight.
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
        summaryAdapter = new ExpertSummaryAdapter(getActivity());
        headAdapter = new ExpertHeadAdapter(getActivity());
        items = new ArrayList<>();
    }

    @Override
    public void startInvoke(View view) {
        lvTutorList.setAdapter(summaryAdapter);
        expertHeadLv.setAdapter(headAdapter);
        lvTutorList.setPullRefreshListener(this);

        lvTutorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), InvestorDetailActivity.class);
                // The row id, cast to int, is the index into summaryAdapter; that expert's
                // customer id goes to the detail screen with type 1.
                intent.putExtra("eid", summaryAdapter.getItem((int) id).getCustomer_id());
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        expertHeadLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                headAdapter.setSelectIndex(position);
                headAdapter.notifyDataSetChanged();
                // Both adapters hold the same items in the same order, and the main list scrolls
                // to one past the tapped index: head row 2 selects list position 3.
                lvTutorList.setSelection(position+1) ;
            }
        });

        lvTutorList.autoRefresh();
        lvTutorList.setPullLoadListener(this);
    }

    /**
     * Sort and category values come from the arguments, which hide the fields of the same names;
     * the keyword and page come from the fields.
     */
    private void getExceptList(String eq_professional , String sort) {

        showProgressDialog() ;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        // An empty code string leaves the key out, which is how no category filter is sent.
        if(!TextUtils.isEmpty(eq_professional)) jsonObject.addProperty("eq_professional" , eq_professional);
        jsonObject.addProperty("order_dir" , sort);
        // lk_real_name is null until getSearchText runs; Gson then writes the key with a JSON null
        // value.
        jsonObject.addProperty("lk_real_name", lk_real_name);
        jsonObject.addProperty("page", pageIndex);
        if (pageIndex == 1) listRequestSeq++;
        // The callback judges the response by the generation and page at send time, not at
        // arrival.
        final int seq = listRequestSeq;
        final int page = pageIndex;
        HttpInvoke.getInstance().post("/cexpert-if/list", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int resultCode, String result) {
                // The dialog is closed before the staleness check, so a dropped response still
                // dismisses it.
                dismissProgressDialog() ;
                if (lvTutorList == null || seq != listRequestSeq) return;
                lvTutorList.stopRefresh();
                if (resultCode == 200) {
                    ExpertListResult bean = (ExpertListResult) ParseJson.json2Beans(result, ExpertListResult.class);
                    if (bean.isSuccess()) {
                        // Pages are appended: page 1 lands in a list the caller just cleared. A
                        // body that is not a success changes nothing else.
                        items.addAll(bean.getRes().getItems());
                        bindList();
                    }
                } else {
                    // A failed later page is undone so the next load-more asks for it again: page
                    // 3 failing sets pageIndex from 3 back to 2, and the next onLoadMore requests
                    // 3. The equality check skips this if pageIndex has moved since.
                    if (page > 1 && page == pageIndex) pageIndex--;
                    httpError(getActivity(), resultCode);
                }
            }
        });

    }

    private void bindList() {
        summaryAdapter.clearAllData();
        summaryAdapter.addExpertList(items);
        headAdapter.clearAllData();
        headAdapter.addExpertList(items);
        summaryAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_price_search, R.id.tv_all_search})
    public void onClick(View view) {
        Intent intent = new Intent();
        Drawable drawable;
        switch (view.getId()) {
            case R.id.tv_price_search:
                // sort starts as DESC, so the first tap switches to ASC and shows the up arrow.
                if (sort.equals(SORT_ASC)) {
                    sort = SORT_DESC;
                    drawable = getActivity().getResources().getDrawable(R.drawable.ic_arrow_down);
                } else {
                    sort = SORT_ASC;
                    drawable = getActivity().getResources().getDrawable(R.drawable.ic_arrow_up);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                priceSearch.setCompoundDrawables(null, null, drawable, null);
                // the list is reloaded from the first page in the new order
                items.clear();
                pageIndex = 1;
                getExceptList(eq_professional , sort);
                break;
            case R.id.tv_all_search:
                // The window is created once and its categories are fetched until a request
                // succeeds. Later clicks reopen the same window with its previous selections.
                if (window == null) {
                    window = new TutorInvestorWindow(getActivity(), itemsOnClick);
                }
                if (bean == null) {
                    getConsult(window);
                }
                // The window opens at once, even while the category request is running; getConsult
                // fills it when the response arrives.
                window.showAsDropDown(view);
                break;
        }
    }

    /**
     * Joins the codes of every ticked category, group by group in list order, with commas: groups
     * [A ticked, B] and [C ticked] give "A,C". With no tick, or bean still null, the string is
     * empty and no category filter is sent. The name keyword is kept, so filter and search
     * combine.
     */
    public void getForOK() {
        sb = new StringBuilder();
        isFirst = true;
        for (int x = 0; bean != null && x < bean.res.size(); x++) {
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
        items.clear();
        pageIndex = 1;
        eq_professional = sb.toString();
        getExceptList(eq_professional, sort);
    }

    /**
     * Category groups from the last successful getConsult, each item's isClick holding its tick;
     * null before then and after a failed fetch.
     */
    Investor bean;

    private void getConsult(final TutorInvestorWindow dialog) {

        showProgressDialog() ;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("category", "professional");
        HttpInvoke.getInstance().post("/dicts-if/categorylist", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int resultCode, String result) {
                dismissProgressDialog() ;
                System.out.println("--invest:" + result);
                if (resultCode == 200) {
                    bean = GsonUtils.jsonToBean(result, Investor.class);
                    // The error is shown with whatever was parsed, possibly null, and bean is
                    // cleared so the next tap on the category label fetches again.
                    if (bean == null || !bean.isSuccess()) {
                        System.out.println("--invest--空了");
                        ((BaseActivity)getActivity()).msgError(bean);
                        bean = null;
                    } else {
                        // All ticks start cleared, so a freshly filled window has nothing
                        // selected.
                        for (int x = 0; x < bean.res.size(); x++) {
                            for (int y = 0; y < bean.res.get(x).items.size(); y++) {
                                bean.res.get(x).items.get(y).isClick = false;
                            }
                        }
                        dialog.setData(bean.res);
                    }
                } else {
                    ((BaseActivity)getActivity()).httpError(resultCode);
                }
            }
        });

    }

    StringBuilder sb;
    boolean isFirst;

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.consult_search_cancel:
                    // Cancel clears every tick and redraws the window but keeps it open and does
                    // not reload; the filter in eq_professional stays until OK.
                    for (int x = 0; bean != null && x < bean.res.size(); x++) {
                        for (int y = 0; y < bean.res.get(x).items.size(); y++) {
                            bean.res.get(x).items.get(y).isClick = false;
                        }
                    }
                    window.updataData();
                    break;
                case R.id.consult_search_ok:
                    // OK closes the window, then builds the filter from the ticks and reloads from
                    // page 1.
                    window.dismiss();
                    getForOK();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Refresh keeps the current sort, categories and keyword.
        items.clear();
        pageIndex = 1 ;
        getExceptList(eq_professional , sort);
    }

    /**
     * Starts a name search and drops the category filter; the ticks in bean are kept, so a later
     * OK applies them together with this keyword.
     */
    public void getSearchText(String text){
        items.clear();
        pageIndex = 1;
        lk_real_name = text ;
        eq_professional = "";
        getExceptList("" ,sort);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getExceptList(eq_professional , sort);
        // The load-more indicator stops as soon as the request is sent; the page is appended later
        // by getExceptList's callback.
        lvTutorList.stopLoadMore();
    }
}
