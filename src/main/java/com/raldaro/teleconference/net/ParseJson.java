package com.raldaro.teleconference.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raldaro.teleconference.entity.ResultBean;

public class ParseJson {
	
	public static ResultBean fromJson(String json,Class<? extends ResultBean> classOfT){
		Gson gson = new Gson();
		
		Log.w("返回的数据", json);
		 
		ResultBean resultBean = null;
		try {
			resultBean = gson.fromJson(json, classOfT); 
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			resultBean = new ResultBean("false","服务器端数据出错");
		}
		return resultBean;
	}
}
