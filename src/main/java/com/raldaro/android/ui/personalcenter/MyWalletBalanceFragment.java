/*
 * Shows the wallet balance page: the balance held on the application object, formatted to two
 * decimals each time the page resumes, and a list of entries fetched from the server. The list is
 * requested when the page starts. It is requested again when a recharge started from here reports
 * success through onActivityResult. Each request posts the user's phone number with the session
 * token, and the reply is bound to the list only while the views are still bound.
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
import com.raldaro.adapter.BalanceListAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseFragment;
import com.raldaro.entity.BalanceListResult;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

import java.util.ArrayList;
import java.util.List;

public class MyWalletBalanceFragment extends BaseFragment {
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
    ListView lvBalanceList;
    @Bind(R.id.btn_open_member)
    Button btnOpenMember;

    private List<BalanceListResult.ResEntity.ItemsEntity> balanceList;
    private BalanceListAdapter balanceListAdapter;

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
        // The layout's cash button is hidden on this page, and onClick has no case for it.
        btnWalletCash.setVisibility(View.GONE);
        balanceList = new ArrayList<>();
        balanceListAdapter = new BalanceListAdapter(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // The balance is held as a string; for example, "12.5" shows as "12.50", while a
            // non-numeric value leaves the old text and prints the exception.
            double db = Double.parseDouble(RaldaRoApplication.getInstance().balance);
            String result = String.format("%.2f", db);
            tvBalanceNumber.setText(result);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startInvoke(View view) {
        getBalanceList();
    }

    /**
     * Unlike the income page, this requests without checking for a view; bindBalance is still only
     * reached while the list is bound.
     */
    public void refreshUI() {
        getBalanceList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Request code that ties the recharge screen's result back to onActivityResult.
     */
    private static final int REQUEST_RECHARGE = 2;

    @OnClick({R.id.btn_wallet_recharge, R.id.btn_wallet_cash, R.id.btn_open_member})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_wallet_recharge:
                //充值
                intent.setClass(getActivity(), MyWalletRechargeActivity.class);
                intent.putExtra("case_type", "02");
                // Recharge is started for a result so that a successful payment can trigger a list
                // reload here.
                startActivityForResult(intent, REQUEST_RECHARGE);
                break;
            case R.id.btn_open_member:
                intent.setClass(getActivity(), OpenMemberActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }

    }

    private void getBalanceList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user", RaldaRoApplication.getInstance().getMobilePhoneNum());
        HttpInvoke
                .getInstance()
                .post("/caseh/listcase", jsonObject, RaldaRoApplication
                        .getInstance().getToken(), new HttpCallBack() {
                    @Override
                    public void httpResult(int statusCode, String response) {
                        // Non-200 replies go to httpError; a 200 reply whose body reports failure
                        // is ignored and keeps the old list.
                        if (statusCode == 200) {
                            Log.i("getBalanceList", response);
                            BalanceListResult baseEntity = ParseJson.json2Beans(response, BalanceListResult.class);
                            if (baseEntity.isSuccess()) {

                                balanceList = baseEntity.getRes().getItems();
                                // The field is null after onDestroyView unbinds, so a reply
                                // arriving after the view is gone updates the data but touches no
                                // view.
                                if (lvBalanceList != null) {
                                    bindBalance();
                                }
                            }
                        } else {
                            httpError(getActivity(), statusCode);
                        }
                    }
                });
    }

    private void bindBalance() {
        // The adapter is set again on each reload; the item click listener does nothing.
        balanceListAdapter.addIncomeList(balanceList);
        lvBalanceList.setAdapter(balanceListAdapter);
        lvBalanceList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                    }
                });
    }

    /**
     * 接受充值成功返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results carry no data and are skipped, so only an explicit paySuccess
        // of true reloads.
        if (data == null)
            return;
        switch (requestCode) {
            case REQUEST_RECHARGE:
                //充值
                boolean paySuccess = data.getBooleanExtra("paySuccess", false);
                if (paySuccess)
                    refreshUI();
                break;
        }

    }
}
