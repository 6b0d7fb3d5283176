/*
 * Inflates the coupon page layout and binds its tip text and list; the setup and start hooks are
 * empty, so neither view is filled in here.
 */
package com.raldaro.android.ui.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raldaro.android.phone.R;
import com.raldaro.base.BaseFragment;

public class MyWalletCouponFragment extends BaseFragment {


    @Bind(R.id.coupon_tip)
    TextView couponTip;
    @Bind(R.id.coupon_list_lv)
    ListView couponListLv;

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_my_wallet_coupon, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initWidget(View view) {

    }

    @Override
    public void startInvoke(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the fragment's view is destroyed, so the fields stay null
        // until the next onCreate binds them again.
        ButterKnife.unbind(this);
    }

}
