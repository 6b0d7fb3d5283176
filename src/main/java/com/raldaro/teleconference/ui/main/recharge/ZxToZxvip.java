/*
 * Recharge screen with two tabs chosen by a radio group: balance recharge (index 0) and VIP
 * continuation (index 1). Both fragments are built once in init and shown in the
 * R.id.recharge_fragment container. addFragmentStack hides the visible one and either adds or
 * shows the chosen one. The field fragment always holds the one currently visible. The checked
 * radio's text is coloured remain_color and the other white, and init starts on index 0 with that
 * colouring.
 */
package com.raldaro.teleconference.ui.main.recharge;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 至讯升级至至讯VIP
 */
public class ZxToZxvip extends ActionBarActivity implements RadioGroup.OnCheckedChangeListener
{
	
	private RadioGroup recharge_radioGroup;
	private RadioButton balance_recharge_radio, VIP_continuation_radio;
	private FragmentManager fragmentManager;
	private Fragment fragment;
	private List<Fragment> fragmentList;
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.recharge_zx_to_zx_activity);
		called_rgkf.setVisibility(View.GONE);
	}

	@Override
	protected void init() {

		
		recharge_radioGroup = (RadioGroup)findViewById(R.id.recharge_radioGroup);
		recharge_radioGroup.setOnCheckedChangeListener(this);
		
		balance_recharge_radio = (RadioButton)findViewById(R.id.balance_recharge_radio);
		VIP_continuation_radio = (RadioButton)findViewById(R.id.VIP_continuation_radio);
		
        fragmentManager = getFragmentManager();
        // Starts as a blank Fragment that is never added. The first addFragmentStack(0) then sees
        // a different fragment and adds the balance tab.
        fragment = new Fragment();
        // Tab order here must match the indices 0 and 1 used in onCheckedChanged.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new BalanceRechargeFrag());
        fragmentList.add(new VipContinuationFrag());
        
        addFragmentStack(0);
        
        balance_recharge_radio.setTextColor(getResources().getColor(R.color.remain_color));
		VIP_continuation_radio.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	protected void setActionTitle() {
		actionbar_title.setText(getResources().getString(R.string.recharge));
	}
	
	
	
	/**
	 * 加载fragment，
	 * @param clickposition 被点击的位置
	 */
	private void addFragmentStack(int clickposition){
		 FragmentTransaction ft = fragmentManager.beginTransaction();
	        Fragment currentFragment = fragmentList.get(clickposition);
	        // Choosing the tab already on screen leaves the transaction empty, though commit still
	        // runs.
	        if (fragment != currentFragment) {
	            // A fragment is added to the container on its first visit and only shown
	            // afterwards. Each instance is created once, and hiding keeps it alive.
	            if (!currentFragment.isAdded()) {
	                ft.hide(fragment);
	                ft.add(R.id.recharge_fragment, currentFragment);
	            } else {
	                ft.hide(fragment);
	                ft.show(currentFragment);
	            }
	            // Records the newly visible fragment so the next switch hides the right one.
	            fragment = currentFragment;
	        }
	        ft.commit();
	}

	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch(checkedId){
		case R.id.balance_recharge_radio:
			balance_recharge_radio.setTextColor(getResources().getColor(R.color.remain_color));
			VIP_continuation_radio.setTextColor(getResources().getColor(R.color.white));
			
			addFragmentStack(0);
			
			break;
		case R.id.VIP_continuation_radio:
			VIP_continuation_radio.setTextColor(getResources().getColor(R.color.remain_color));
			balance_recharge_radio.setTextColor(getResources().getColor(R.color.white));
	        
			addFragmentStack(1);
			
			break;
		}
	}

}
