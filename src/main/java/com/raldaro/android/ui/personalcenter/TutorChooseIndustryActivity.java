/*
 * Lets the user pick one or several entries from a server-side code table, then either returns the
 * choice to the caller or saves it to the user's profile. startInvoke reads the type extra and
 * sets the title and selection mode. getInvestItemCode then requests the table, and bindList fills
 * the list when the reply arrives. Saving from the menu collects the checked codes and captions;
 * it then either finishes with them in the result Intent or, when the caller asked for an update,
 * posts them through changeExpertInfo and finishes after a successful reply. codeBeans, mType and
 * isManyCheck are the state these steps share.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldaro.adapter.IndustryListAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.AreaCodeBean;
import com.raldaro.entity.CodeTableResult;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

import java.util.ArrayList;
import java.util.List;

public class TutorChooseIndustryActivity extends BaseActivity {
    private IndustryListAdapter adapter;
    @Bind(R.id.lv_choose_industry)
    ListView lvChooseIndustry;


    /**
     * Entries of the current code table; it starts as an empty list and is replaced by the
     * server's list, so a save before the reply sees no entries.
     */
    private List<AreaCodeBean> codeBeans;
    private String name = "";
    private String code = "";
    /**
     * Dictionary category taken from the type extra; the two stage types are rewritten to
     * company_stage for the fetch and mapped back by role before saving.
     */
    private String mType = "";
    private String httpApi;
    /**
     * True when the caller wants the choice saved to the server here rather than only returned in
     * the result.
     */
    private boolean isUpdate = false;
    /**
     * Multi-select unless the type is stage; it decides both how the list reacts to taps and
     * whether the saved value is sent as a JSON array or as a single code.
     */
    private boolean isManyCheck = true;
    /**
     * Caller-supplied role: 1, 2 and 3 pick the expert, investor and fund endpoints, and 2 and 3
     * also decide how company_stage is mapped back before saving.
     */
    private int role;

    @Override
    public void setView() {
        setContentView(R.layout.activity_tutor_choose_industry);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean setMenuEnable() {
        return true;
    }

    @Override
    protected int createMenu() {
        return R.menu.change_info_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_save:
                // In multi mode code becomes JSON array text and name becomes a comma-joined
                // caption list; both hold no entries when nothing is checked.
                if (isManyCheck) {
                    code = getManyCodes();
                    name = getManyNames();
                } else {
                    // Single mode relies on the ListView's own checked position. With no row
                    // chosen the position is negative, so the save is skipped and only the base
                    // handler runs.
                    int checked = lvChooseIndustry.getCheckedItemPosition();
                    if (checked < 0 || checked >= codeBeans.size()) {
                        break;
                    }
                    name = codeBeans.get(checked).getCaption();
                    code = codeBeans.get(checked).getCode();
                }

                // On the update path the screen finishes only after the server accepts the change;
                // otherwise name and code go back to the caller at once.
                if (isUpdate) {
                    changeExpertInfo();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("code", code);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initWidget() {
        // When the extras are missing, the defaults are no update and role 0.
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        role = getIntent().getIntExtra("role", 0);
        Log.i("role==", role + "");
        adapter = new IndustryListAdapter(this);
        codeBeans = new ArrayList<>();
    }

    @Override
    protected void setupToolBar() {
        super.setupToolBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void startInvoke() {
        // The type extra chooses both the title and the dictionary category; a type not listed
        // below keeps the current title and multi-select.
        mType = getIntent().getStringExtra("type");
        try {


            if (mType.equals("industry")) {
                setTitle("所属行业");
            } else if (mType.equals("professional")) {
                setTitle("专业领域");
            } else if (mType.equals("invest_item")) {
                setTitle("投资领域");
            } else if (mType.equals("investor_stage")) {
                setTitle("投资阶段");
            } else if (mType.equals("stage")) {
                setTitle("所属阶段");
                // Only the stage type switches to single selection. It is set before the fetch
                // starts, so bindList sees it when the reply arrives.
                isManyCheck = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getInvestItemCode();
    }

    public void getInvestItemCode() {
        showProgressDialog();

        // investor_stage and stage are both served by the company_stage table, so mType is
        // rewritten before the request is built.
        if (mType.equals("investor_stage")) {
            mType = "company_stage";
        }
        if (mType.equals("stage")) {
            mType = "company_stage";
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("category", mType);
        // The callback first closes the progress dialog opened above. It binds the list only on a
        // 200 status whose body reports success; otherwise it reports the message or the HTTP
        // error.
        HttpInvoke.getInstance().post("/dicts-if/list", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {

            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                if (statusCode == 200) {
                    Log.i("getcodetable", json);
                    CodeTableResult bean = ParseJson.json2Beans(json, CodeTableResult.class);
                    if (bean.isSuccess()) {
                        codeBeans = bean.getRes();
                        bindList();

                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(statusCode);
                }

            }
        });
    }


    /**
     * Posts the chosen value under the field key and finishes with the caption on success.
     * Example: with mType company_stage, role 2 sends key investor_stage, role 3 sends stage, and
     * any other role keeps company_stage.
     */
    public void changeExpertInfo() {
        if (mType.equals("company_stage")) {
            if (role == 2) {
                mType = "investor_stage";
            } else if (role == 3) {
                mType = "stage";
            }
        }

        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        jsonObject.addProperty("key", mType);

        // Multi mode parses the array text from getManyCodes, so value is sent as a real JSON
        // array, e.g. ["a","c"]; single mode sends the code as a plain string.
        if (isManyCheck) {
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(code);
            jsonObject.add("value", jsonElement);
            Log.i("多选", code);
        } else {
            jsonObject.addProperty("value", code);
            Log.i("单选", code);
        }


        if (mType.equals("company_stage")) {
            if (role == 2) {
                mType = "investor_stage";
            } else if (role == 3) {
                mType = "stage";
            }
        }
        // The role selects which profile endpoint receives the change.
        switch (role) {
            case 1:
                httpApi = "/cexpert-if/changeiteminfo";
                break;
            case 2:
                httpApi = "/cinvestor-if/changeiteminfo";
                break;
            case 3:
                httpApi = "/cfund-if/changeiteminfo";
                break;
        }
        HttpInvoke.getInstance().post(httpApi, jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
            @Override
            public void httpResult(int statusCode, String json) {
                dismissProgressDialog();
                if (statusCode == 200) {
                    Log.i("getcodetable", json);
                    ResultBean bean = ParseJson.json2Beans(json, ResultBean.class);
                    if (bean.isSuccess()) {
                        // Only the caption goes back to the caller on this path.
                        Intent intent = new Intent();
                        intent.putExtra("name", name);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        msgError(bean);
                    }
                } else {
                    httpError(statusCode);
                }

            }
        });
    }

    private void bindList() {
        // Single mode lets the ListView track one checked row, and the save step reads that row
        // back through getCheckedItemPosition.
        if (!isManyCheck) {
            lvChooseIndustry.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            adapter.setSelectIndex(1);
        }
        adapter.addCodeBeanList(codeBeans);
        lvChooseIndustry.setAdapter(adapter);
        lvChooseIndustry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In single mode the ListView already records the tapped row, so only a redraw is
                // needed; multi mode first flips the tapped entry's checked flag.
                if (!isManyCheck) {
                    adapter.notifyDataSetChanged();

                } else {
                    adapter.getItem(position).setIsChecked(!adapter.getItem(position).isChecked());
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }


    /**
     * Builds JSON array text from the checked codes in list order. Example: with entries a, b and
     * c, and a and c checked, the loop builds ["a","c", and its last pass removes the final comma,
     * so the result is ["a","c"]. With none checked the result is [].
     */
    private String getManyCodes() {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < codeBeans.size(); i++) {
            if (codeBeans.get(i).isChecked()) {
                sb.append("\"");
                sb.append(codeBeans.get(i).getCode());
                sb.append("\"");
                sb.append(",");
            }

            // strip the trailing comma, if anything was checked
            if (i == codeBeans.size() - 1) {
                int lastComma = sb.lastIndexOf(",");
                if (lastComma >= 0) {
                    sb.deleteCharAt(lastComma);
                }
            }
        }

        sb.append("]");
        Log.i("array choose", sb.toString());
        return sb.toString();
    }

    /**
     * Joins the captions of checked entries with commas. For example, X and Z checked out of X, Y
     * and Z give X,Z; with none checked the result is an empty string.
     */
    private String getManyNames() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < codeBeans.size(); i++) {
            if (codeBeans.get(i).isChecked()) {
                sb.append(codeBeans.get(i).getCaption());
                sb.append(",");
            }

            // strip the trailing comma, if anything was checked
            if (i == codeBeans.size() - 1) {
                int lastComma = sb.lastIndexOf(",");
                if (lastComma >= 0) {
                    sb.deleteCharAt(lastComma);
                }
            }
        }
        Log.i("array name", sb.toString());
        return sb.toString();
    }
}
