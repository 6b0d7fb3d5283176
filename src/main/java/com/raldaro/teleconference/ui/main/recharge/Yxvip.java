/*
 * VIP recharge screen where the amount is read directly from the text of the chosen spinner item.
 * Pay sends that amount with a VIP-recharge description and the code "02" to
 * showSelectPayWayDialog. The ticket link opens TicketManage for a result. onActivityResult only
 * delegates to the parent, so nothing comes back from that screen.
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
 * 远讯vip 充值页面
 */
public class Yxvip extends ActionBarActivity implements AdapterView.OnItemSelectedListener {

	/**
	 * Passed when TicketManage is opened. onActivityResult here never checks it.
	 */
	public static final int ASK_TICKET_REQUEST_CODE = 1;
	
	private Spinner select_amount;
	private TextView ask_ticket, pay_now;
	private Intent intent;
	private int amount;
    private String order_desc;
    private String user, token, company;
    
	@Override
	protected void setContentView() {
		setContentView(R.layout.recharge_yxvip_1);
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
			order_desc = getString(R.string.VIP_recharge);
			showSelectPayWayDialog(amount, order_desc, "02");
			
			break;
		case R.id.ask_ticket:
			intent = new Intent(Yxvip.this, TicketManage.class);
			startActivityForResult(intent, ASK_TICKET_REQUEST_CODE);
			
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		TextView tv = (TextView) view;
		tv.setTextColor(getResources().getColor(R.color.white));
		// The spinner items must be plain integer strings: "300" gives 300, and any other text
		// makes parseInt throw NumberFormatException.
		amount = Integer.parseInt((String)parent.getSelectedItem());
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
