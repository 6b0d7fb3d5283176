/*
 * Shows the professional dictionary as a list and hands one tapped entry back to the caller.
 * startInvoke sets the title and requests the professional category, and the reply fills
 * lvChooseModel through bindList. Tapping a row stores its code and caption in pid and pname and
 * closes the screen. The toolbar back arrow also closes it, and both paths pass pid and pname with
 * RESULT_CANCELED.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.raldaro.adapter.IndustryListAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.AreaCodeBean;
import com.raldaro.entity.CodeTableResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

import java.util.ArrayList;
import java.util.List;

public class TutorChooseProfessionalActivity extends BaseActivity {

  private IndustryListAdapter adapter;

  @Bind(R.id.lv_choose_model)
  ListView lvChooseModel;
  @Bind(R.id.lv_choose_field)
  ListView lvChooseField;
  @Bind(R.id.tv_choose_tip)
  TextView tvChooseTip;

  private List<AreaCodeBean> codeBeans;
  /**
   * Code and caption of the last tapped entry; they stay empty strings if the user leaves without
   * tapping, and those empty values are what the back arrow returns.
   */
  private String pid = "";
  private String pname = "";

  @Override
  public void setView() {
    setContentView(R.layout.activity_tutor_choose_professional);
    ButterKnife.bind(this);
  }

  @Override
  public void initWidget() {
    adapter = new IndustryListAdapter(this);
    codeBeans = new ArrayList<>();
  }

  @Override protected void setupToolBar() {
    super.setupToolBar();
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("pid", pid);
        intent.putExtra("pname", pname);
        // The result is set before onBackPressed, so it is already in place when the activity
        // finishes.
        setResult(RESULT_CANCELED, intent);
        onBackPressed();
      }
    });
  }

  @Override
  public void startInvoke() {
    setTitle("专业领域");
    getProfessionalCode();
  }

  public void getProfessionalCode() {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
    jsonObject.addProperty("category", "professional");
    // No progress dialog is shown here; the callback fills the list only on a 200 status whose
    // body reports success, and otherwise reports the error.
    HttpInvoke.getInstance().post("/dicts-if/list", jsonObject, RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {

      @Override
      public void httpResult(int statusCode, String json) {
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

  private void bindList() {
    adapter.addCodeBeanList(codeBeans);
    lvChooseModel.setAdapter(adapter);
    lvChooseModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap returns exactly one entry: its code and caption replace pid and pname, and the
        // screen closes at once.
        adapter.getItem(position).setIsChecked(!adapter.getItem(position).isChecked());
        adapter.notifyDataSetChanged();
        pid = adapter.getItem(position).getCode();
        pname = adapter.getItem(position).getCaption();
        Intent intent = new Intent();
        intent.putExtra("pid", pid);
        intent.putExtra("pname", pname);
        TutorChooseProfessionalActivity.this.setResult(RESULT_CANCELED, intent);
        onBackPressed();
      }
    });
  }
}
