/*
 * An Android screen that lists area names with their dialing codes, lets the user search them or
 * jump by first letter, and hands the chosen code back to the screen that opened it. startInvoke
 * sets the title and calls initViews, which builds the list, gives each entry a first letter from
 * its pinyin, sorts it and binds it to the adapter. The side bar, the search box and the item
 * clicks all work on that shared list through the adapter. Picking an entry finishes with result 1
 * and an "areacode" extra, and the toolbar back arrow finishes with result 2.
 */
package com.raldaro.android.ui.calls;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.AreaCodeBean;
import com.raldaro.entity.CodeTableResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.widget.contactlist.AreaPinyinComparator;
import com.raldaro.widget.contactlist.AreaSortAdapter;
import com.raldaro.widget.contactlist.CharacterParser;
import com.raldaro.widget.contactlist.ClearEditText;
import com.raldaro.widget.contactlist.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择电话区号
 * 实现了区号的展示与选择功能
 * 这里区号的展示依赖于自定义的多种控件来完成
 */
public class ChioseAreaCodeActivity extends BaseActivity {
    private ListView areaCodeLv; //待选择的区号列表的显示
    private SideBar sideBar; //右侧的字母索引条
    private TextView dialog;
    private AreaSortAdapter adapter;
    private ClearEditText mClearEditText;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Full set of entries, built by getAllAreaCode and given sort letters in initViews; filterData
     * always filters from this list.
     */
    private List<AreaCodeBean> SourceDateList;
    private AreaPinyinComparator pinyinComparator;

    @Override
    public void setView() {
        setContentView(R.layout.activity_chiose_area_code);
    }

    @Override
    public void initWidget() {
        areaCodeLv = (ListView) findViewById(R.id.area_lv);
    }

    @Override
    public void startInvoke() {
        setTitle("选择地区");
        initViews();
    }

    /**
     * 获取所有区号信息
     */
    private void getAllAreaCode() {
        // Builds a fixed two-entry list in which each entry holds an area name and a code with a
        // leading plus sign.
        SourceDateList = new ArrayList<AreaCodeBean>();
        AreaCodeBean areacode1 = new AreaCodeBean();
        areacode1.setArea("中国");
        areacode1.setCode("+86");
        SourceDateList.add(areacode1);
        AreaCodeBean areacode2 = new AreaCodeBean();
        areacode2.setArea("意大利");
        areacode2.setCode("+39");
        SourceDateList.add(areacode2);
    }

    private void getFavoriteAreaCode() {
        //TODO 这部分尚未实现
    }

    private void saveFavoriteAreaCode() {
        //TODO 这部分尚未实现
    }

    /**
     * 初始化区号列表、侧边索引条和搜索框
     */
    private void initViews() {
        getAllAreaCode();
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new AreaPinyinComparator();
        sideBar = (SideBar) findViewById(R.id.area_sidebar);

        // Jumps to the first list row whose sort letter matches the touched letter; a position of
        // -1 means no row has it, so the list stays where it is.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    areaCodeLv.setSelection(position);
                }

            }
        });
        areaCodeLv = (ListView) findViewById(R.id.area_lv);
        areaCodeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returns result 1 with the code of row i taken from the adapter's current list,
                // which may be filtered, so picking 意大利 returns "+39".
                setResult(1,new Intent().putExtra("areacode", adapter.getItem(i).getCode()));
                finish();
            }
        });

        //设置每条数据的首字母
        for (int i = 0; i < SourceDateList.size(); i++) {
            String pinyin = characterParser.getSelling(SourceDateList.get(i).getArea());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                SourceDateList.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                SourceDateList.get(i).setSortLetters("#");
            }
        }

        // 根据a-z进行排序
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new AreaSortAdapter(ChioseAreaCodeActivity.this, SourceDateList);
        areaCodeLv.setAdapter(adapter);

        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //当字符变化时过滤
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 为ListView填充数据(地区)
     */
    private List<AreaCodeBean> filledData(String[] date) {
        List<AreaCodeBean> mSortList = new ArrayList<AreaCodeBean>();

        for (int i = 0; i < date.length; i++) {
            AreaCodeBean AreaCodeBean = new AreaCodeBean();
            AreaCodeBean.setArea(date[i]);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                AreaCodeBean.setSortLetters(sortString.toUpperCase());
            } else {
                AreaCodeBean.setSortLetters("#");
            }

            mSortList.add(AreaCodeBean);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<AreaCodeBean> filterDateList = new ArrayList<AreaCodeBean>();

        // Empty or null text shows the full list itself, not a copy. Otherwise an entry is kept if
        // its area name contains the text or its pinyin starts with it, so "意" keeps 意大利 through
        // the name match.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (AreaCodeBean sortModel : SourceDateList) {
                String name = sortModel.getArea();
                // Both checks are case-sensitive, so upper-case input only matches pinyin that
                // contains upper-case letters.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Replaces the adapter's rows with the filtered list, so later item clicks and side-bar
        // jumps use these positions.
        adapter.updateListView(filterDateList);
    }

    public void getCountryCode(){
        JsonObject p = new JsonObject();
        p.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        p.addProperty("category", "contry");
        // Posts the user's phone number and the category to the dictionary list endpoint with the
        // session token. A 200 response is parsed into a CodeTableResult and a failure flag goes
        // to msgError, while other status codes go to httpError.
        HttpInvoke.getInstance().post("/dicts-if/list", p, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String data) {
                if (statusCode == 200) {
                    Log.i("getcodetable", data);
                    CodeTableResult codeTableResult = ParseJson.json2Beans(data, CodeTableResult.class);
                    if (!codeTableResult.isSuccess()) {
                        msgError(codeTableResult);
                    }
                } else {
                    httpError(statusCode);
                }
            }
        });
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //未选取区号时返回2
                setResult(2);
                onBackPressed();
            }
        });
    }
}
