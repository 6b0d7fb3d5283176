/*
 * Parses a meeting record response into a MeetingRecordList. Before parsing, it renames every
 * "name" key in the raw JSON to "user_name". If the JSON is malformed, it returns a plain
 * ResultBean with success "false" and an error message in place of the list.
 */
package com.raldaro.teleconference.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raldaro.teleconference.entity.MeetingRecordList;
import com.raldaro.teleconference.entity.ResultBean;

public class MeetingRecordParseJson {

	public static ResultBean fromJson(String json,Class<MeetingRecordList> classOfT){
		Gson gson = new Gson();
		
		Log.w("返回的数据", json);
		
		 //将返回的json中所有的"name"键替换为"user_name"
		json = json.replaceAll("\"name\"(\\s*):", "\"user_name\"$1:");
		
		Log.w("替换返回的数据", json);
		
		ResultBean resultBean = null;
		try {
			resultBean = gson.fromJson(json, classOfT); 
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// The fallback is a ResultBean, not a MeetingRecordList, so callers that need list
			// fields must first check success.
			resultBean = new ResultBean("false","服务器端数据出错");
		}
		return resultBean;
	}
}
