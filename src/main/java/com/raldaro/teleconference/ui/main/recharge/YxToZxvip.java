/*
 * Recharge screen for upgrading to VIP, where the user picks an amount from a spinner and pays
 * through the shared pay-way dialog. The spinner callback turns the chosen row index into a price
 * and shows it. The pay button passes that price with a VIP-recharge description and the code "01"
 * to showSelectPayWayDialog. The ticket link opens TicketManage.
 */
package com.raldaro.teleconference.ui.main.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;

/**
 * 远讯升级至至讯VIP
 */
public class YxToZxvip extends ActionBarActivity implements
		AdapterView.OnItemSelectedListener{

	/**
	 * Stays 0 until onItemSelected runs, so paying before any selection passes 0.
	 */
	private int amount;
	private Spinner select_amount;
	private TextView recharge_amount, pay_now;
	private TextView ask_ticket;
	private Intent intent;
	private String order_desc;
	private String user, token, company;
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.recharge_yx_to_zxvip_1);
		called_rgkf.setVisibility(View.GONE);
	}

	@Override
	protected void init() {

		select_amount = (Spinner) findViewById(R.id.select_amount);
		recharge_amount = (TextView) findViewById(R.id.recharge_amount);
		pay_now = (TextView)findViewById(R.id.pay_now);
		pay_now.setOnClickListener(this);
		
		ask_ticket = (TextView) findViewById(R.id.ask_ticket);
		ask_ticket.setOnClickListener(this);
		
		select_amount.setOnItemSelectedListener(this);
	}

	@Override
	protected void setActionTitle() {
		actionbar_title.setText(getString(R.string.recharge));
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		switch(v.getId()){
		case R.id.pay_now:
			order_desc = getString(R.string.VIP_recharge);
			showSelectPayWayDialog(amount, order_desc, "01");
			
			break;
		case R.id.ask_ticket:
			intent = new Intent(YxToZxvip.this, TicketManage.class);
        	startActivity(intent);
			
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Casts the selected row view to TextView, so the spinner's rows must be TextViews.
		TextView tv = (TextView) view;
		tv.setTextColor(getResources().getColor(R.color.white));
        // Only the row index matters, not the item text. Index 0 gives 600, and index 2 gives
        // (2+1)*600 = 1800.
        amount = ((position+1) * 600);
		recharge_amount.setText(amount + getString(R.string.rmb_yuan));
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
