/*
 * Lets the user request an invoice, either a normal one or a VAT one, each with its own form
 * layout and its own province, city and district spinners. Loading starts with the top-level area
 * list. A successful reply triggers a fetch of the saved invoice, which then fills the matching
 * form, and each spinner pick fetches the next area level. The city spinners of both forms share
 * one adapter and one list, and so do the district spinners, so only one form's cascade shows real
 * data at a time. Submitting reads the visible form, checks it, and posts it to the invoice
 * request.
 */
package com.raldaro.teleconference.ui.main.recharge;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.raldaro.teleconference.android.phone.R;
import com.raldaro.teleconference.entity.Address;
import com.raldaro.teleconference.entity.AddressList;
import com.raldaro.teleconference.entity.ResultBean;
import com.raldaro.teleconference.entity.Ticket;
import com.raldaro.teleconference.net.HttpCallBack;
import com.raldaro.teleconference.net.HttpInvoke;
import com.raldaro.teleconference.net.ParseJson;
import com.raldaro.teleconference.project.RaldaRoApplication;
import com.raldaro.teleconference.ui.parent.ActionBarActivity;
import com.raldaro.teleconference.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 申请发票
 */
public class TicketManage extends ActionBarActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener,TextView.OnEditorActionListener {

	private RadioGroup ticket_manage_radioGroup;
	private RadioButton normal_ticket_radio;
	private RadioButton increment_ticket_radio;
	private Spinner address_province;
	private Spinner address_city;
	private Spinner address_district;
	private Spinner company_province;
	private Spinner company_city;
	private Spinner company_district;
	private EditText normal_receiver, company_name;
	private EditText normal_detail_address, company_detail_address;
	private EditText normal_invoce_title;
	private EditText company_tax_num;
	private EditText company_bank;
	private EditText company_bank_num;
	private LinearLayout normal_ticket_layout;
	private LinearLayout increment_ticket_layout;

	/**
	 * One adapter per area level, each shared by the matching spinners of both forms. They read
	 * the list fields on every call, so assigning a new list and calling notifyDataSetChanged is
	 * enough to show it.
	 */
	private PAdapter pAdapter;
	private CAdapter cAdapter;
	private DAdapter dAdapter;
	/**
	 * Once loaded, each list holds a placeholder with id "0" at index 0. Cities stays empty until
	 * the first city reply arrives.
	 */
	private List<Address> provinces;
	private List<Address> cities;
	private List<Address> districts;
	private String token, user, lang;
	/**
	 * Holds the latest area reply. All three area callbacks overwrite it.
	 */
	private AddressList addressList;
	private List<Address> emptyAddress;
	/**
	 * Saved invoice from getTicketInfo, null until that reply arrives. It decides whether
	 * switching forms resets the address spinners, and which city and district get restored.
	 */
	private Ticket ticket;
	private TextView pay_now;
	/**
	 * 网络请求参数
	 */
	private String invoice_type, linkman, linkphone, provience, city, region, tax_address, companyHead,tax_number,bank,bank_account;
	private EditText normal_phone;
	private EditText company_phone;
	private ResultBean resultBean;
	/**
	 * Codes sent and received as invoice_type. submit and setDisplay use the same values as
	 * literals.
	 */
	public final static String NORMAL_TICKET = "1";
	public final static String VAT_TICKET = "2";

	@Override
	protected void setContentView() {
		setContentView(R.layout.ticket_manage);
	}

	@Override
	protected void init() {
		provinces = new ArrayList<Address>();
		cities = new ArrayList<Address>();
		districts = new ArrayList<Address>();
		emptyAddress = new ArrayList<Address>();
		emptyAddress.add(new Address("0", "请选择"));
		// Gives the district spinners one entry before any district fetch; cities gets its
		// placeholder only with the first reply.
		districts.add(0, new Address("0", "请选择"));
		pAdapter = new PAdapter();
		cAdapter = new CAdapter();
		dAdapter = new DAdapter();

		// Maps the system language suffix to the server's code, so "zh" becomes "cn". Any other
		// value is sent exactly as returned.
		lang = getSystemLanguage();// 获取语言信息
		if (lang.endsWith("zh")) {
			lang = "cn";
		} else if (lang.endsWith("en")) {
			lang = "en";
		} else if (lang.endsWith("jp")) {
			lang = "jp";
		} // 语言包，中文cn，英文en，日语jp

		ticket_manage_radioGroup = (RadioGroup) findViewById(R.id.ticket_manage_radioGroup);
		ticket_manage_radioGroup.setOnCheckedChangeListener(this);
		normal_ticket_layout = (LinearLayout) findViewById(R.id.normal_ticket_layout);
		increment_ticket_layout = (LinearLayout) findViewById(R.id.increment_ticket_layout);
		normal_ticket_radio = (RadioButton) findViewById(R.id.normal_ticket_radio);
		increment_ticket_radio = (RadioButton) findViewById(R.id.increment_ticket_radio);
		address_province = (Spinner) findViewById(R.id.address_province);
		address_city = (Spinner) findViewById(R.id.address_city);
		address_district = (Spinner) findViewById(R.id.address_district);
		company_province = (Spinner) findViewById(R.id.company_province);
		company_city = (Spinner) findViewById(R.id.company_city);
		company_district = (Spinner) findViewById(R.id.company_district);
		normal_receiver = (EditText) findViewById(R.id.normal_receiver);
		company_name = (EditText) findViewById(R.id.company_name);
		normal_detail_address = (EditText) findViewById(R.id.normal_detail_address);
		company_detail_address = (EditText) findViewById(R.id.company_detail_address);
		normal_invoce_title = (EditText) findViewById(R.id.normal_invoce_title);
		company_tax_num = (EditText) findViewById(R.id.company_tax_num);
		company_bank = (EditText) findViewById(R.id.company_bank);
		company_bank_num = (EditText) findViewById(R.id.company_bank_num);
		pay_now = (TextView) findViewById(R.id.pay_now);
		normal_phone = (EditText) findViewById(R.id.normal_phone);
		company_phone = (EditText) findViewById(R.id.company_phone);

		pay_now.setOnClickListener(this);
		address_province.setAdapter(pAdapter);
		// Both province spinners show the same list, so a position in either one indexes provinces
		// directly.
		company_province.setAdapter(pAdapter);
		address_province.setOnItemSelectedListener(this);
		company_province.setOnItemSelectedListener(this);
		// Starts the load chain. The province reply calls getTicketInfo, and that reply may
		// preselect a province, which cascades into city and district fetches.
		getAddressProvince("-1");

		address_city.setAdapter(cAdapter);
		company_city.setAdapter(cAdapter);
		address_city.setOnItemSelectedListener(this);
		company_city.setOnItemSelectedListener(this);

		address_district.setAdapter(dAdapter);
		company_district.setAdapter(dAdapter);
		company_district.setOnItemSelectedListener(this);
		address_district.setOnItemSelectedListener(this);

		// Initial colours mark the normal radio as the current one; onCheckedChanged swaps this
		// pair on every switch.
		normal_ticket_radio.setTextColor(getResources().getColor(R.color.remain_color));
		increment_ticket_radio.setTextColor(getResources().getColor(R.color.white));
		
		// Pressing GO on the last field of either form submits directly; see onEditorAction.
		normal_invoce_title.setOnEditorActionListener(this);
		company_bank_num.setOnEditorActionListener(this);
	}

	@Override
	protected void setActionTitle() {
		actionbar_title.setText(R.string.ticket_manager);
	}

	/**
	 * Shows the chosen form and highlights its radio text. The city and district lists are shared,
	 * so they may still hold the other form's areas. For that reason the visible form's cities are
	 * reloaded from its own selected province.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.normal_ticket_radio:
			normal_ticket_layout.setVisibility(View.VISIBLE);
			increment_ticket_layout.setVisibility(View.GONE);
			normal_ticket_radio.setTextColor(getResources().getColor(R.color.remain_color));
			increment_ticket_radio.setTextColor(getResources().getColor(R.color.white));
			// 如果初始状态不是选中的正常发票
			if (ticket == null || !(NORMAL_TICKET.equals(ticket.getInvoice_type()))) {
				address_province.setSelection(0);
				address_city.setSelection(0);
				address_district.setSelection(0);
			}
			// 城市和区县列表为两表共用，切换后按本表省份重新加载
			int addressPos = address_province.getSelectedItemPosition();
			// Position 0 is the placeholder, so only a real province reloads cities. For example,
			// position 3 reloads using the id of provinces.get(3).
			if (addressPos > 0) {
				address_city.setSelection(0);
				address_district.setSelection(0);
				getAddressCity(provinces.get(addressPos).getId());
			}
			break;
		case R.id.increment_ticket_radio:
			increment_ticket_layout.setVisibility(View.VISIBLE);
			normal_ticket_layout.setVisibility(View.GONE);

			normal_ticket_radio.setTextColor(getResources().getColor(R.color.white));
			increment_ticket_radio.setTextColor(getResources().getColor(R.color.remain_color));
			// 如果初始状态是选中的正常发票
			if (ticket != null && NORMAL_TICKET.equals(ticket.getInvoice_type())) {
				company_province.setSelection(0);
				company_city.setSelection(0);
				company_district.setSelection(0);
			}
			// 城市和区县列表为两表共用，切换后按本表省份重新加载
			int companyPos = company_province.getSelectedItemPosition();
			// Same reload as the normal form, driven by the company province selection.
			if (companyPos > 0) {
				company_city.setSelection(0);
				company_district.setSelection(0);
				getAddressCity(provinces.get(companyPos).getId());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 得到地址一级菜单信息
	 * 
	 * @param parent
	 */
	private void getAddressProvince(String parent) {
		// Called only with "-1" as parent, for the top level. On success the reply list replaces
		// provinces and gets the placeholder at 0. getTicketInfo is then started, so its reply
		// always finds provinces loaded when setDisplay looks up the saved province.
		user = RaldaRoApplication.getInstance().userAcount;
		token = RaldaRoApplication.getInstance().token;
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("user", user);
		ajaxParams.put("token", token);
		ajaxParams.put("lang", lang);
		ajaxParams.put("parent", parent);
		HttpInvoke.getInstance().getAreaList(ajaxParams, new HttpCallBack() {
			@Override
			public void httpResult(int code, String result) {
				if (code == 200) {
					addressList = ParseJson.fromJson(result, AddressList.class);
					if ("true".equals(addressList.getSuccess())) {
						provinces = addressList.getItems();
						provinces.add(0, new Address("0", "请选择"));
						getTicketInfo();
						pAdapter.notifyDataSetChanged();
					} else {
						msgError(addressList);
					}
				} else {
					httpError(code, result);
				}
			}
		});
	}
	/**
	 * 得到地址二级菜单信息
	 * 
	 * @param parent
	 */
	private void getAddressCity(String parent) {
		user = RaldaRoApplication.getInstance().userAcount;
		token = RaldaRoApplication.getInstance().token;
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("user", user);
		ajaxParams.put("token", token);
		ajaxParams.put("lang", lang);
		ajaxParams.put("parent", parent);
		// "0" is the placeholder id, so picking 请选择 sends no request and leaves the current city
		// list in place.
		if (!"0".equals(parent)) {
			HttpInvoke.getInstance().getAreaList(ajaxParams, new HttpCallBack() {
				@Override
				public void httpResult(int code, String result) {
					if (code == 200) {
						addressList = ParseJson.fromJson(result, AddressList.class);
						if ("true".equals(addressList.getSuccess())) {
							cities = addressList.getItems();
							cities.add(0, new Address("0", "请选择"));
							cAdapter.notifyDataSetChanged();
							// With a saved invoice, both city spinners move to its city. That
							// selection fires onItemSelected, which loads the districts.
							if (ticket != null && ticket.getRegion() != null) {

								// indexOf relies on Address.equals against a probe that carries
								// the saved city name and id "-1".
								address_city.setSelection(cities.indexOf(new Address("-1", ticket.getCity())));
								company_city.setSelection(cities.indexOf(new Address("-1", ticket.getCity())));
							}
						} else {
							msgError(addressList);
						}
					} else {
						httpError(code, result);
					}
				}
			});
		}
	}

	/**
	 * 得到地址三级菜单信息
	 * 
	 * @param parent
	 */
	private void getAddressDistrict(String parent) {
		user = RaldaRoApplication.getInstance().userAcount;
		token = RaldaRoApplication.getInstance().token;
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("user", user);
		ajaxParams.put("token", token);
		ajaxParams.put("lang", lang);
		ajaxParams.put("parent", parent);
		// As for cities, the placeholder parent sends nothing and keeps the current district list.
		if (!"0".equals(parent)) {
			HttpInvoke.getInstance().getAreaList(ajaxParams, new HttpCallBack() {
				@Override
				public void httpResult(int code, String result) {
					if (code == 200) {
						addressList = ParseJson.fromJson(result, AddressList.class);
						if ("true".equals(addressList.getSuccess())) {
							districts = addressList.getItems();
							districts.add(0, new Address("0", "请选择"));
							dAdapter.notifyDataSetChanged();
							// Final step of the restore chain (province, then city, then district)
							// for a saved invoice.
							if (ticket != null && ticket.getRegion() != null) {
								address_district.setSelection(districts.indexOf(new Address("-1", ticket.getRegion())));
								company_district.setSelection(districts.indexOf(new Address("-1", ticket.getRegion())));
							}
						} else {
							msgError(addressList);
						}
					} else {
						httpError(code, result);
					}
				}
			});
		}
	}

	/**
	 * A province pick loads that province's cities, and a city pick loads its districts. Each uses
	 * the id at the picked position in the shared list; a district pick loads nothing. The
	 * selected view's text turns white, and view may be null here.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (view != null) {
			((TextView) view).setTextColor(Color.WHITE);
		}
		switch (parent.getId()) {
		case R.id.address_province:
		case R.id.company_province:
			getAddressCity(provinces.get(position).getId());
			break;
		case R.id.address_city:
		case R.id.company_city:
			getAddressDistrict(cities.get(position).getId());
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Only the submit button is handled after the base class's own onClick.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pay_now://立即提交
			submit();
			break;

		default:
			break;
		}
	}

	/**
	 * Copies the visible form into request parameters, then checks them in this order: name,
	 * province, city, district, detailed address. The first failure shows a dialog and nothing is
	 * sent.
	 */
	private void submit() {
		token = RaldaRoApplication.getInstance().token;
		user = RaldaRoApplication.getInstance().userAcount;
		AjaxParams ajaxParams = new AjaxParams();
		
		try {
			// The visible layout decides the invoice type. Any state other than normal visible
			// with VAT gone is treated as VAT.
			if (normal_ticket_layout.getVisibility() == View.VISIBLE  && increment_ticket_layout.getVisibility() == View.GONE) {
				invoice_type = "1";
				linkman = normal_receiver.getEditableText().toString().trim();
				linkphone = normal_phone.getEditableText().toString().trim();
				// If a spinner has no items, getSelectedItem returns null and toString throws. The
				// catch below then shows an error and returns before any request.
				provience = address_province.getSelectedItem().toString().trim();
				city = address_city.getSelectedItem().toString().trim();
				region = address_district.getSelectedItem().toString().trim();
				tax_address = normal_detail_address.getEditableText().toString().trim();
				companyHead = normal_invoce_title.getEditableText().toString().trim();
				// A normal invoice takes its title from the title field.
				ajaxParams.put("invoice_title", companyHead);
				
			} else {
				invoice_type = "2";
				linkman = company_name.getEditableText().toString().trim();
				linkphone = company_phone.getEditableText().toString().trim();
				provience = company_province.getSelectedItem().toString().trim();
				city = company_city.getSelectedItem().toString().trim();
				region = company_district.getSelectedItem().toString().trim();
				tax_address = company_detail_address.getEditableText().toString().trim();
				tax_number = company_tax_num.getEditableText().toString().trim();
				bank = company_bank.getEditableText().toString().trim();
				bank_account = company_bank_num.getEditableText().toString().trim();
				// A VAT invoice sends the company name as both linkman and invoice_title.
				ajaxParams.put("invoice_title", linkman);
			}
		} catch (Exception e) {
			MessageUtil.showMessage(this, "填写有错");
			e.printStackTrace();
			return;
		}

		ajaxParams.put("token", token);
		ajaxParams.put("user", user);
		ajaxParams.put("invoice_type", invoice_type);
		ajaxParams.put("linkman", linkman);
		ajaxParams.put("linkphone", linkphone);
		ajaxParams.put("provience", provience);
		ajaxParams.put("city", city);
		ajaxParams.put("region", region);
		ajaxParams.put("tax_address", tax_address);
		// The province, city and district checks compare the selected item's string form with the
		// placeholder text.
		if(TextUtils.isEmpty(linkman)){
			if(invoice_type.equals("1")){
				showMessageDialog(TicketManage.this, "请填写收件人");
			}else{
				showMessageDialog(TicketManage.this, "请填写公司名称");
			}
		}else if(provience.equals("请选择")){
			showMessageDialog(TicketManage.this, "请选择省级地址");
		}else if(city.equals("请选择")){
			showMessageDialog(TicketManage.this, "请选择市级地址");
		}else if(region.equals("请选择")){
			showMessageDialog(TicketManage.this, "请选择区级地址");
		}else if(TextUtils.isEmpty(tax_address)){
			showMessageDialog(TicketManage.this, "请填写详细地址");
		}else {
			// Tax number and bank details are added only for VAT, and only after the checks pass.
			// They are not checked for emptiness themselves.
			if ("2".equals(invoice_type)) {
				ajaxParams.put("tax_number", tax_number);
				ajaxParams.put("bank", bank);
				ajaxParams.put("bank_account", bank_account);
			}
			HttpInvoke.getInstance().askTicket(ajaxParams, new HttpCallBack() {
				
				@Override
				public void httpResult(int code, String result) {
					if (code == 200) {
						resultBean = ParseJson.fromJson(result, ResultBean.class);
						if ("true".equals(resultBean.getSuccess())) {
							toastPrintShort(TicketManage.this, "提交成功");
							// On success the activity closes, returning to the previous screen.
							finish();
						} else {
							msgError(resultBean);
						}
					} else {
						httpError(code, result);
					}
				}
			});
		}
	}

	/**
	 * 获取个人发票地址
	 */
	private void getTicketInfo() {
		// Fetches the user's saved invoice into ticket. setDisplay runs only when the reply has a
		// non-null region.
		user = RaldaRoApplication.getInstance().userAcount;
		token = RaldaRoApplication.getInstance().token;
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("token", token);
		ajaxParams.put("user", user);
		HttpInvoke.getInstance().getTicketInfo(ajaxParams, new HttpCallBack() {
			@Override
			public void httpResult(int code, String result) {
				if (code == 200) {
					ticket = ParseJson.fromJson(result, Ticket.class);
					if ("true".equals(ticket.getSuccess())) {
						if (ticket.getRegion() != null) {
							setDisplay();
						}
					} else {
						msgError(ticket);
					}
				} else {
					httpError(code, result);
				}
			}
		});
	}
	
	/**
	 * 得到数据后对页面数据显示
	 */
	private void setDisplay() {
		// Checks the radio for the saved type, which can fire onCheckedChanged, then fills that
		// form's text fields. The province selection starts the city and district restore through
		// onItemSelected; indexOf matching depends on Address.equals.
		if ("1".equals(ticket.getInvoice_type())) {
			normal_ticket_radio.setChecked(true);
			increment_ticket_radio.setChecked(false);
			normal_receiver.setText(ticket.getLinkman());
			normal_phone.setText(ticket.getLinkphone());
			address_province.setSelection(provinces.indexOf(new Address("-1", ticket.getProvience())));
			normal_detail_address.setText(ticket.getTax_address());
			normal_invoce_title.setText(ticket.getInvoice_title());
		} else {
			normal_ticket_radio.setChecked(false);
			increment_ticket_radio.setChecked(true);
			company_name.setText(ticket.getLinkman());
			company_phone.setText(ticket.getLinkphone());
			company_province.setSelection(provinces.indexOf(new Address("-1", ticket.getProvience())));
			company_detail_address.setText(ticket.getTax_address());
			company_tax_num.setText(ticket.getTax_number());
			company_bank.setText(ticket.getBank());
			company_bank_num.setText(ticket.getBank_account());
		}
	}

	/**
	 * Province adapter. getItemId is the position, and rows reuse their inflated view through a
	 * ViewHolder kept in the view's tag.
	 */
	private class PAdapter extends BaseAdapter implements SpinnerAdapter {
		@Override
		public int getCount() {
			return provinces.size();
		}

		@Override
		public Address getItem(int position) {
			return provinces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Address address = getItem(position);
			ViewHolder viewHolder = null;
			if (null == convertView) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(TicketManage.this).inflate(R.layout.simple_spinner_item, parent, false);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.text1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.textView.setText(address.getName());
			return convertView;
		}

	}

	/**
	 * City adapter over cities, built the same way as the province adapter.
	 */
	private class CAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Address getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Address address = getItem(position);
			ViewHolder viewHolder = null;
			if (null == convertView) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(TicketManage.this).inflate(R.layout.simple_spinner_item, parent, false);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.text1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.textView.setText(address.getName());
			return convertView;
		}
	}

	/**
	 * District adapter over districts, built the same way as the province adapter.
	 */
	private class DAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return districts.size();
		}

		@Override
		public Address getItem(int position) {
			return districts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Address address = getItem(position);
			ViewHolder viewHolder = null;
			if (null == convertView) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(TicketManage.this).inflate(R.layout.simple_spinner_item, parent, false);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.text1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.textView.setText(address.getName());
			return convertView;
		}
	}

	/**
	 * Caches a row's text view so a recycled row skips findViewById.
	 */
	private static class ViewHolder {
		TextView textView;
	}

	/**
	 * Handles GO from the two fields that registered this listener. It hides the soft keyboard if
	 * it is active, submits, and consumes the event. Other actions return false so default
	 * handling applies.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_GO){
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	        if (imm.isActive()) {
	            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
	        }
			submit();
		    return true;
		}
		return false;
	}
}
