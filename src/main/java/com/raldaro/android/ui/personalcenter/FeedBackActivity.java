/*
 * Shows a feedback screen: a fixed expandable list of question-and-answer entries above a text
 * box. The box's trimmed text is posted to the server with the user's phone number and token.
 * setView must bind the views before initWidget fills the list. A send click passes a non-empty
 * check, then submitMessage reads the box again and posts it, and the reply decides whether the
 * box is cleared or the server's message is shown.
 */
package com.raldaro.android.ui.personalcenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.raldaro.adapter.QAExListAdapter;
import com.raldaro.android.phone.RaldaRoApplication;
import com.raldaro.android.phone.R;
import com.raldaro.base.BaseActivity;
import com.raldaro.entity.ResultBean;
import com.raldaro.net.HttpCallBack;
import com.raldaro.net.HttpInvoke;
import com.raldaro.net.ParseJson;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity {
	@Bind(R.id.exlv_questions)
	ExpandableListView exlvQuestions;
	@Bind(R.id.et_consult_content)
	EditText etConsultContent;
	@Bind(R.id.btn_consult_send)
	Button btnConsultSend;

	private List<QAExListAdapter.Problem> list;
	private QAExListAdapter qaAdapter;

	@Override
	public void setView() {
		setContentView(R.layout.activity_feed_back);
		// Bind after setContentView, since the views are looked up in the layout just inflated; a
		// required view that is missing makes bind fail.
		ButterKnife.bind(this);
	}

	@Override
	protected void setupToolBar() {
		super.setupToolBar();
		toolbar.setNavigationIcon(R.drawable.bt_fanhui_hei);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void initWidget() {
		// 让默认的向下箭头去掉
		exlvQuestions.setGroupIndicator(null);
		initList();
	}

	@Override
	public void startInvoke() {
		setTitle("意见反馈");
	}

	@OnClick({ R.id.btn_consult_send })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_consult_send:
			String consultContent = etConsultContent.getText().toString()
					.trim();
			// Blank or whitespace-only input stops here with only a console line, so no request is
			// sent and the user sees no message.
			if (TextUtils.isEmpty(consultContent)) {//验证表单
				System.out.println("--输入的内容不能为空");
				return;
			}
			submitMessage();
			break;

		default:
			break;
		}

	}

	public void submitMessage() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("user", RaldaRoApplication
				.getInstance().getMobilePhoneNum());
		jsonObject.addProperty("feedback", etConsultContent
				.getText().toString().trim());
		HttpInvoke.getInstance()
				.post("/user-if/feedback", jsonObject,
						RaldaRoApplication.getInstance().getToken(),
						new HttpCallBack() {

							@Override
							public void httpResult(int statusCode, String replyReponse) {
								if (statusCode == 200) {
									Log.i("feedback result", replyReponse);
									ResultBean baseResponse = ParseJson
											.json2Beans(replyReponse, ResultBean.class);
									if (baseResponse.isSuccess()) {
										// Clearing only after a successful reply keeps the text in
										// the box for another try when the server rejects it.
										etConsultContent.getText().clear();
										toastPrintShort(getApplicationContext(),"提交反馈成功");
									} else {
										toastPrintShort(getApplicationContext(),baseResponse.getMessage());
									}
								} else {
									httpError(statusCode);
								}
							}
						});
	}

	private void initList() {
		list = new ArrayList<QAExListAdapter.Problem>();
		// Builds four entries with the same answer text; the titles differ only by the index 0 to
		// 3 appended at the end.
		for (int i = 0; i < 4; i++) {
			QAExListAdapter.Problem info = new QAExListAdapter.Problem();
			info.setTitle("Q：为什么提示账号异常，无法下单？" + i);
			info.setContent("包含以下行为者，系统将自动给与封禁\n"
					+ "1. 有过虚假交易\n" + "2. 有过恶意下单行为");
			list.add(info);
		}
		qaAdapter = new QAExListAdapter(this, list);
		exlvQuestions.setAdapter(qaAdapter);
	}
}
