/*
 * Recharge screen. The spinner callback stores the chosen amount, the pay button passes that
 * amount with the recharge description and case type "01" to showSelectPayWayDialog, and the
 * ticket button opens TicketManage. onCreateView inflates the layout and wires all three views
 * before returning it.
 */
package com.raldaro.teleconference.ui.main.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.ui.parent.BaseFragment;

/**
 * 余额充值(至讯VIP会员)
 */
public class BalanceRechargeFrag extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private TextView pay_now;
	private TextView ask_ticket;
	private Intent intent;
	private Spinner select_amount;
	/**
	 * 选中的充值金额, 下拉框选中前为0
	 */
	private int amount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recharge_balance_frag, container, false);
		init(view);
		return view;
	}

	private void init(View view) {
		pay_now = (TextView) view.findViewById(R.id.pay_now);
		pay_now.setOnClickListener(this);
		ask_ticket = (TextView) view.findViewById(R.id.ask_ticket);
		ask_ticket.setOnClickListener(this);
		select_amount = (Spinner) view.findViewById(R.id.select_amount);
		// Spinner also reports its initial selection once it is laid out, so amount is usually set
		// without a tap.
		select_amount.setOnItemSelectedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_now://立即缴费
			// Sends whatever amount the spinner last reported, together with the fixed case type
			// "01".
			showSelectPayWayDialog(amount, getString(R.string.balance_recharge), "01");
			break;
		case R.id.ask_ticket://申请发票
			intent = new Intent(getActivity(), TicketManage.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Turns the selected row's text white and parses the selected item as whole yuan. For example,
	 * an item "100" sets amount to 100.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		((TextView) view).setTextColor(getResources().getColor(R.color.white));
		// 下拉框的每一项都是金额(元)
		amount = Integer.parseInt((String) parent.getSelectedItem());
	}

	/**
	 * Nothing to reset: amount keeps the last value that was selected.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
