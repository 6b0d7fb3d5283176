/*
 * Shows the current user's photo and name and offers a way to open membership through the recharge
 * screen. initWidget picks one of three profile endpoints by the customer type held on the
 * application object. Each endpoint's callback hands the photo uuid and real name to refreshUI.
 * Tapping the status view starts the recharge screen for a result, and this screen closes itself
 * only when that result reports paySuccess as true.
 */
package com.raldaro.android.ui.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ellafen.library.util.ImageLoaderUtil;

import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ExpertProfileResult;
import com.raldaro.entity.FunderProfileResult;
import com.raldaro.entity.InvestorProfileResult;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpInvoke;
import com.raldaro.presenter.MyProfilePersenter;
import com.raldaro.presenter.interfaces.ResultBeanCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OpenMemberActivity extends BaseActivity {

	@Bind(R.id.iv_open_head)
	ImageView ivOpenHead;
	@Bind(R.id.tv_open_name)
	TextView tvOpenName;
	@Bind(R.id.tv_open_status)
	TextView tvOpenStatus;

	@Override
	public void setView() {
		setContentView(R.layout.activity_open_member);
		ButterKnife.bind(this);

	}

	@Override
	protected void setupToolBar() {
		super.setupToolBar();
		toolbar.setNavigationIcon(R.drawable.icon_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected boolean setMenuEnable() {
		return false;
	}

	@Override
	public void initWidget() {

		String customeType = RaldaRoApplication.getInstance().getCustomerType();

		// An empty type, or any type other than fund, expert or investor, loads no profile. The
		// head image and name then stay as the layout defines them.
		if (!TextUtils.isEmpty(customeType)) {
			if ("fund".equals(customeType)) {
				getFundebProfile();
			} else if ("expert".equals(customeType)) {
				getExceptProfile();

			} else if ("investor".equals(customeType)) {
				getInvestorProfile();

			}
		}

	}

	@Override
	public void startInvoke() {
		setTitle("开通会员");
	}

	@OnClick(R.id.tv_open_status)
	public void onClick() {
		Intent intent = new Intent(OpenMemberActivity.this, MyWalletRechargeActivity.class);
		// Request code 1 is the one onActivityResult checks. The case_type extra "01" is passed to
		// the recharge screen as is.
		intent.putExtra("case_type", "01");
		startActivityForResult(intent, 1);
	}

	public void getExceptProfile() {

		MyProfilePersenter.getInstance().getMyProfile("/cexpert-if/myprofile", this, ExpertProfileResult.class, new ResultBeanCallBack() {
			@Override
			public void getResult(ResultBean bean) {
				// The cast assumes the presenter returns an instance of the class passed just
				// above. The other two loaders follow the same pattern with their own class.
				ExpertProfileResult expertProfile = (ExpertProfileResult) bean;
				refreshUI(expertProfile.getRes().getPhoto_uuid(), expertProfile.getRes().getReal_name());

			}
		});
	}

	public void getFundebProfile() {

		MyProfilePersenter.getInstance().getMyProfile("/cfund-if/myprofile", this, FunderProfileResult.class, new ResultBeanCallBack() {
			@Override
			public void getResult(ResultBean bean) {
				FunderProfileResult funderProfile = (FunderProfileResult) bean;
				refreshUI(funderProfile.getRes().getPhoto_uuid(), funderProfile.getRes().getReal_name());

			}
		});
	}

	public void getInvestorProfile() {

		MyProfilePersenter.getInstance().getMyProfile("/cinvestor-if/myprofile", this, InvestorProfileResult.class, new ResultBeanCallBack() {
			@Override
			public void getResult(ResultBean bean) {
				InvestorProfileResult investorProfile = (InvestorProfileResult) bean;
				refreshUI(investorProfile.getRes().getPhoto_uuid(), investorProfile.getRes().getReal_name());

			}
		});

	}

	private void refreshUI(String uuid, String name) {
		// The photo URL joins the current base URL, the photo path and the uuid, so a null uuid
		// yields the literal text "null" in the query.
		String imgUrl = HttpInvoke.getBaseUrl() + "/cpic-if/photo?uuid=" + uuid;
		ImageLoader.getInstance().displayImage(imgUrl, ivOpenHead, ImageLoaderUtil.initImageLoaderOptions());
		tvOpenName.setText(name);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// Finishing needs all three: request code 1, a non-null result intent and paySuccess
			// true. A recharge that returns no data leaves this screen open.
			if (data != null) {
				boolean paySuccess = data.getBooleanExtra("paySuccess", false);
				if (paySuccess) {
					finish();
				}
			}
		}
	}
}
