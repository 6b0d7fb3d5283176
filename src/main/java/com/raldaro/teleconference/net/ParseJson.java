/*
 * Turns a JSON response into any ResultBean subtype with Gson. If the JSON is malformed, it parses
 * a fixed JSON object with success "false" into the same class, so callers still get an instance
 * of T to check.
 */
package com.raldaro.teleconference.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raldaro.teleconference.entity.ResultBean;

public class ParseJson {
	
	public static <T extends ResultBean> T fromJson(String json,Class<T> classOfT){
		Gson gson = new Gson();
		
		Log.w("返回的数据", json);
		 
		T resultBean = null;
		try {
			resultBean = gson.fromJson(json, classOfT); 
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// Going through Gson rather than a constructor lets one fallback build any subtype T
			// with only success and message set.
			resultBean = gson.fromJson("{\"success\":\"false\",\"message\":\"服务器端数据出错\"}", classOfT);
		}
		return resultBean;
	}
}
