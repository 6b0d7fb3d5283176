/*
 * Fragment for VIP renewal. A spinner picks the amount, shown as text; the pay button opens the
 * payment-method dialog with that amount and the VIP recharge description, and the invoice button
 * opens TicketManage.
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
 * VIP续费
 */
public class VipContinuationFrag extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private TextView pay_now;
	private TextView ask_ticket;
	private Intent intent;
	private Spinner select_amount;
	private TextView recharge_amount;
	/**
	 * Set only by spinner selection, so it stays 0 until a selection arrives.
	 */
	private int amount;
	private String company;
	private String order_desc;
	private String user;
	private String token;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recharge_vip_continuation_frag, container, false);
		init(view);
		return view;
	}

	/**
	 * Binds both buttons and the spinner to this fragment as their listener.
	 */
	private void init(View view) {
		pay_now = (TextView) view.findViewById(R.id.pay_now);
		pay_now.setOnClickListener(this);
		ask_ticket = (TextView) view.findViewById(R.id.ask_ticket);
		ask_ticket.setOnClickListener(this);
		select_amount = (Spinner) view.findViewById(R.id.select_amount);
		select_amount.setOnItemSelectedListener(this);
		recharge_amount = (TextView) view.findViewById(R.id.recharge_amount);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_now://立即缴费
			order_desc = getString(R.string.VIP_recharge);
			showSelectPayWayDialog(amount, order_desc, "01");
			break;
		case R.id.ask_ticket://申请发票
			intent = new Intent(getActivity(), TicketManage.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		((TextView) view).setTextColor(getResources().getColor(R.color.white));
		// Each spinner step adds 600: position 0 gives 600 and position 2 gives 1800.
		amount = (position + 1) * 600;
		recharge_amount.setText(amount + getString(R.string.rmb_yuan));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
