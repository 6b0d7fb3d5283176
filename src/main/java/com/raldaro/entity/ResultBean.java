/*
 * Base of the response classes. It holds status, message and code, reports success when status is
 * "1", and turns code into a display message. getCodeToMessage first tries the string resource
 * named after the code, then lets code "0" use the server message instead. If neither yields text,
 * it falls back to the message followed by the code.
 */
package com.raldaro.entity;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.raldaro.android.phone.R;

import java.lang.reflect.Field;

public class ResultBean {

	private String status;
	private String message;
	private String code;

	public ResultBean(String status, String message) {
		this.setStatus(status);
		this.setMessage(message);
	}

	public ResultBean() {

	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeToMessage(Context context) {
		String resultMsg = "";
		// Any lookup failure, such as no resource existing for this code, is printed and leaves
		// resultMsg empty for the fallback below.
		try {
			resultMsg = getCodeByName(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ("0".equals(getCode())) {
			resultMsg = getMessage();
		}
		if (TextUtils.isEmpty(resultMsg)) {
			String errMsg = getMessage() != null ? getMessage() : "";
			// Keeps only the text after the first "<br>"; the +4 skips its four characters. For
			// example, message "Error<br>Bad token" with code "12" and no resource gives "Bad
			// token\n错误码:12".
			if (errMsg.contains("<br>")) {
				errMsg = errMsg.substring(errMsg.indexOf("<br>") + 4,
						errMsg.length());
			}
			resultMsg = errMsg + "\n错误码:" + getCode();
		}
		return resultMsg;
	}

	private String getCodeByName(Context context) throws Exception {
		Resources resources = context.getResources();
		String aValue = resources.getString(getResourceId(getCode()));
		return aValue;
	}

	public int getResourceId(String idsValue) throws Exception {

		// looks up the string resource named "code_<value>" by reflection
		String key = "code_" + idsValue;
		Field field = R.string.class.getField(key);
		R.string r = new R.string();
		// R.string fields are static, so getInt ignores the instance passed in.
		return field.getInt(r);

	}

	public boolean isSuccess() {
		// A null status, or any value other than "1", counts as failure.
		return "1".equals(status);
	}

	@Override
	public String toString() {
		return "ResultBean [status=" + status + ", message=" + message + "]";
	}

}
