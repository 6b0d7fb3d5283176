/*
 * VIP recharge screen that adds a fixed 600 to the amount chosen in the spinner. Pay sends the
 * total with a balance-recharge description and the code "01" to showSelectPayWayDialog. The
 * ticket link opens TicketManage for a result, and onActivityResult only calls the parent.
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
 * 至讯VIP 充值页面
 */
public class Zxvip extends ActionBarActivity implements AdapterView.OnItemSelectedListener {

	public static final int ASK_TICKET_REQUEST_CODE = 1;
	
	private Spinner select_amount;
	private TextView ask_ticket, pay_now;
	private Intent intent;
	/**
	 * Zero until a spinner item is selected, and then already includes the 600 added in
	 * onItemSelected.
	 */
	private int amount;
    private String order_desc;
    private String user, token, company;
    
	@Override
	protected void setContentView() {
		setContentView(R.layout.recharge_zxvip_1);
		called_rgkf.setVisibility(View.GONE);
	}

	@Override
	protected void init() {

		select_amount = (Spinner) findViewById(R.id.select_amount);
		select_amount.setOnItemSelectedListener(this);
		
		ask_ticket = (TextView) findViewById(R.id.ask_ticket);
		pay_now = (TextView)findViewById(R.id.pay_now);
		
		ask_ticket.setOnClickListener(this);
		pay_now.setOnClickListener(this);
	}

	@Override
	protected void setActionTitle() {
		actionbar_title.setText(R.string.recharge);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		switch(v.getId()){
		case R.id.pay_now:
			order_desc = getString(R.string.balance_recharge);
			showSelectPayWayDialog(amount, order_desc, "01");
			
			break;
		case R.id.ask_ticket:
			intent = new Intent(Zxvip.this, TicketManage.class);
			startActivityForResult(intent, ASK_TICKET_REQUEST_CODE);
			
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		TextView tv = (TextView) view;
		tv.setTextColor(getResources().getColor(R.color.white));
		// The item text must parse as an integer, or NumberFormatException is thrown.
		amount = Integer.parseInt((String)parent.getSelectedItem());
		// Adds 600 to the chosen value: item "300" gives 900, and item "0" gives 600.
		amount = 600 + amount;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
