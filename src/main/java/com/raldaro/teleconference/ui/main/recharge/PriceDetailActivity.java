/*
 * Lists the main rate entries (rows with isMain = 1) from the local zifeimingxi.db table through
 * FinalDb and lets the user search them by country or region name. init loads the list, sets up
 * the adapter, reduces the system language to a short code and hooks up the search box. Each text
 * change runs filterData, which queries the database again and gives the result to the adapter.
 * The adapter shows the region name from the column that matches lang, together with the unit
 * price. Tapping the clear icon empties the box, which goes through the same text-change path and
 * brings back the full main list.
 */
package com.raldaro.teleconference.ui.main.recharge;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.InnerPriceDetailBean;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.widget.contactlist.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalDb;

/**
 * 资费详情
 */
public class PriceDetailActivity extends ActionBarActivity {

    private ListView listView;
    private List<InnerPriceDetailBean> list;
    private listViewAdapter adapter;
    private ClearEditText price_detail_edittext;// 搜索
    private ImageView input_edittext_clear;// 删除搜索栏中的文字
    private String lang;// 存储本地的语种

    private FinalDb finalDb;

    /**
     * Never filled; filterData passes it to the adapter at the start of each call, before the
     * query result replaces it.
     */
    private List<InnerPriceDetailBean> filterDateList;

    @Override
    protected void setContentView() {
        // 隐藏充值客服图片
        called_rgkf.setVisibility(View.GONE);
        setContentView(R.layout.price_detail_activity);
    }

    @Override
    protected void init() {
        // 初始化数据库
        finalDb = FinalDb.create(this, "zifeimingxi.db", true);
        // Only rows whose isMain is 1 are loaded here; the search path in filterData matches
        // across all rows, main or not.
        list = finalDb.findAllByWhere(InnerPriceDetailBean.class, "isMain = 1");
        // 搜索过滤数据源
        filterDateList = new ArrayList<InnerPriceDetailBean>();

        input_edittext_clear = (ImageView) findViewById(R.id.input_edittext_clear);
        // The activity itself receives this click; see onClick.
        input_edittext_clear.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.price_detetail_listview);
        adapter = new listViewAdapter(list);
        listView.setAdapter(adapter);
        price_detail_edittext = (ClearEditText) findViewById(R.id.price_detail_edittext);

        // Reduces the system language to cn, en or jp by its suffix, e.g. "zh" becomes "cn". Any
        // other value is kept as it is and shows the English name in getView.
        lang = getSystemLanguage();
        if (lang.endsWith("zh")) {
            lang = "cn";
        } else if (lang.endsWith("en")) {
            lang = "en";
        } else if (lang.endsWith("jp")) {
            lang = "jp";
        }

        // 根据输入框输入值的改变来过滤搜索
        price_detail_edittext.addTextChangedListener(new TextWatcher() {
            // The text is lowercased with the Chinese locale before filterData runs its LIKE match
            // on it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString().toLowerCase(Locale.CHINA));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds text; INVISIBLE rather than GONE
                // keeps its space in the layout, so the row does not shift.
                if (s.toString().length() > 0) {
                    input_edittext_clear.setVisibility(View.VISIBLE);
                } else {
                    input_edittext_clear.setVisibility(View.INVISIBLE);
                }
            }
        });

        // 搜索监听事件
        price_detail_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // The search key only hides the keyboard, because filtering has already
                    // happened on each keystroke. Returning true consumes the action; any other
                    // action returns false and gets the default handling.
                    case EditorInfo.IME_ACTION_SEARCH:
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(
                                    v.getApplicationWindowToken(), 0);
                        }
                        return true;
                }
                return false;
            }
        });

    }

    /**
     * 搜索结果过滤器
     *
     * @param filterStr - 搜索过滤字符
     */
    private void filterData(String filterStr) {
        // 过滤的list
        adapter.updateListView(filterDateList);
        // Empty text reloads the isMain = 1 rows. Otherwise all three name columns are searched;
        // typing "ja" gives "countryRegion_jp like '%ja%' or countryRegion_ch like '%ja%' or
        // countryRegion_en like '%ja%'".
        if (TextUtils.isEmpty(filterStr)) {// 判断输入框中是否有字来决定过滤数据源
            list = finalDb.findAllByWhere(InnerPriceDetailBean.class, "isMain = 1");
        } else {
            // 转义单引号，避免拼接到SQL语句中出错
            String escaped = filterStr.replace("'", "''");
            // Doubling quotes keeps the text inside the SQL literal, so "o'k" is matched as
            // '%o''k%'.
            list = finalDb.findAllByWhere(InnerPriceDetailBean.class, "countryRegion_jp like '%" + escaped + "%' or countryRegion_ch like '%"
                    + escaped + "%' or countryRegion_en like '%" + escaped + "%'");
        }
        // The activity's list field is also replaced, so it always holds what is currently shown.
        adapter.updateListView(list);

    }

    /**
     * 资费详情的适配器
     *
     */
    private class listViewAdapter extends BaseAdapter {
        /**
         * The list currently shown; updateListView swaps in a new reference rather than copying
         * it.
         */
        private List<InnerPriceDetailBean> list;

        public listViewAdapter(List<InnerPriceDetailBean> list) {
            this.list = list;
        }

        /**
         * 传入新的数据 刷新UI的方法
         */
        public void updateListView(List<InnerPriceDetailBean> list) {
            this.list = list;
            // Makes the ListView call getCount and getView again against the new list.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public InnerPriceDetailBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so the same entry gets a different id after filtering.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and its two TextViews are stored in a ViewHolder tag only
            // once; recycled rows read them back from the tag instead of calling findViewById
            // again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(
                        PriceDetailActivity.this).inflate(
                        R.layout.listview_price_detail_item, parent, false);
                holder.price_place = (TextView) convertView
                        .findViewById(R.id.price_place);
                holder.price_amount = (TextView) convertView
                        .findViewById(R.id.price_amount);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            InnerPriceDetailBean priceDetail = getItem(position);

            if ("cn".equals(lang)) {
                holder.price_place.setText(priceDetail.getCountryRegion_ch());
            } else if ("en".equals(lang)) {
                holder.price_place.setText(priceDetail.getCountryRegion_en());
            } else if ("jp".equals(lang)) {
                holder.price_place.setText(priceDetail.getCountryRegion_jp());
            } else {
                holder.price_place.setText(priceDetail.getCountryRegion_en());
            }
            // The price is turned into text by concatenation, with no formatting or unit added.
            holder.price_amount.setText(priceDetail.getUnitPrice() + "");
            return convertView;
        }
    }

    /**
     * Static, so the holder keeps no reference to the activity.
     */
    private static class ViewHolder {
        TextView price_place;
        TextView price_amount;
    }

    @Override
    protected void setActionTitle() {
        actionbar_title.setText(getResources().getString(R.string.price_deteail));
    }

    @Override
    public void onClick(View v) {
        // The parent's click handling runs first, then this activity's own ids are checked.
        super.onClick(v);
        switch (v.getId()) {
            // 搜索框中的删除键
            case R.id.input_edittext_clear:
                // Setting empty text fires the TextWatcher, which reloads the main list and hides
                // this icon.
                price_detail_edittext.setText("");
                break;

            default:
                break;
        }
    }

}
