/*
 * Shows the wallet income page on top of the balance page's layout, relabelling its caption and
 * buttons for withdrawing and for moving income into the balance. Starting the page, or calling
 * refreshUI once a view exists, requests the income list. When that reply arrives and the view is
 * still bound, it chains a second request that fetches the current income figure. That figure is
 * shown formatted and is also stored on the application object, which onResume displays as-is
 * before any reply comes back.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.adapter.IncomeListAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseFragment;
import com.raldaro.entity.IncomeListResult;
import com.raldaro.entity.TixianInfoResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;
import com.raldaro.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyWalletIncomeFragment extends BaseFragment {
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_balance_number)
    TextView tvBalanceNumber;
    @Bind(R.id.btn_wallet_recharge)
    Button btnWalletRecharge;
    @Bind(R.id.btn_wallet_cash)
    Button btnWalletCash;
    @Bind(R.id.tv_balance_tip)
    TextView tvBalanceTip;
    @Bind(R.id.lv_balance_list)
    ListView lvIncomeList;
    @Bind(R.id.btn_open_member)
    Button btnOpenMember;

    /**
     * Replaced wholesale by each successful reply; starts empty from initWidget.
     */
    private List<IncomeListResult.ResEntity.ItemsEntity> incomeList;
    private IncomeListAdapter incomeListAdapter;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_my_wallet_balance, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initWidget(View view) {
        // The shared layout's recharge button becomes withdraw and its cash button becomes
        // transfer-to-balance; onClick maps them by the same ids.
        tvBalance.setText("当前收入");
        btnWalletRecharge.setText("提现");
        btnWalletCash.setText("转入余额");

        incomeList = new ArrayList<>();
        incomeListAdapter = new IncomeListAdapter(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the cached income string unformatted; getTixianInfo later replaces it with the
        // money-formatted value from the server.
        tvBalanceNumber.setText(RaldaRoApplication.getInstance().income);
    }

    /*
   * 刷新数据
   * 页面还没创建时不请求: 创建时 startInvoke 会加载列表, 否则列表会重复或回调时控件为空
   * */
    public void refreshUI() {
        if (getView() != null) getIncomeList();
    }

    @Override
    public void startInvoke(View view) {
        getIncomeList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_wallet_recharge, R.id.btn_wallet_cash, R.id.btn_open_member})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_wallet_recharge:
                //提现
                intent.setClass(getActivity(), MyWalletToCashAvtivity.class);
                // All three targets get a "type" extra of 1 and are started without waiting for a
                // result, so nothing here reloads on return.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.btn_wallet_cash:
                //转入余额
                intent.setClass(getActivity(), MyWalletToBalanceAndRefundActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.btn_open_member:
                intent.setClass(getActivity(), OpenMemberActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }

    }

    /*
    * 获取提现金额
    * */
    public void getTixianInfo() {
        // The progress dialog is dismissed as the first step of the callback, whatever the status
        // code.
        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());

        HttpInvoke.getInstance().post("/customer-if/prewxenchashment", jsonObject,
                RaldaRoApplication.getInstance().getToken(), new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String response) {
                        dismissProgressDialog();
                        if (statusCode == 200) {
                            Log.i("tixianinfo", response);
                            TixianInfoResult baseEntity = ParseJson.json2Beans(response, TixianInfoResult.class);
                            if (baseEntity.isSuccess()) {
                                // The view may already be unbound; the application-wide income is
                                // stored either way so that the next onResume shows it.
                                if (tvBalanceNumber != null) {
                                    tvBalanceNumber.setText(Utils.getMoneyStr(baseEntity.getRes().getIncome()));
                                }
                                RaldaRoApplication.getInstance().income = baseEntity.getRes().getIncome();
                            }
                        } else {
                            httpError(getActivity(), statusCode);
                        }
                    }
                });
    }

    /*
    * 获取收益列表
    * */
    private void getIncomeList() {

        showProgressDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke
                .getInstance()
                .post("/cincome-if/myincome", jsonObject, RaldaRoApplication
                        .getInstance().getToken(), new HttpCallBack() {

                    @Override
                    public void httpResult(int statusCode, String response) {
                        dismissProgressDialog();
                        // Returning before getTixianInfo means a reply that arrives after the view
                        // is destroyed neither binds the list nor starts the follow-up request.
                        if (lvIncomeList == null) return;
                        // The income figure is fetched after every list reply, even a failed one,
                        // so a second progress dialog is requested right after this one is
                        // dismissed.
                        getTixianInfo();
                        // A 200 reply whose body reports failure keeps the previous list; other
                        // status codes go to httpError.
                        if (statusCode == 200) {
                            Log.i("getIncomeList", response);
                            IncomeListResult baseEntity = ParseJson.json2Beans(response, IncomeListResult.class);
                            if (baseEntity.isSuccess()) {
                                incomeList = baseEntity.getRes().getItems();
                                bindIncomeList();
                            }
                        } else {
                            httpError(getActivity(), statusCode);
                        }
                    }
                });
    }

    /*
      * 绑定收益列表到listview
    * */
    private void bindIncomeList() {
        // The adapter is handed the new list and set again on each reload; the item click listener
        // does nothing.
        incomeListAdapter.addIncomeList(incomeList);
        lvIncomeList.setAdapter(incomeListAdapter);

        lvIncomeList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                    }
                });
    }
}
