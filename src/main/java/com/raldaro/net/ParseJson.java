/*
 * Turns server reply text into ResultBean subclasses or lists, logging each raw reply first.
 * fromJson uses Gson, while json2Beans and json2BeansList use fastjson and swallow parse failures.
 */
package com.raldaro.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raldaro.entity.ResultBean;

import java.util.List;

public class ParseJson {
	/**
	 * On malformed JSON this returns a new ResultBean built from "false" and an error message
	 * instead of throwing.
	 */
	public static ResultBean fromJson(String json, Class<? extends ResultBean> clasz){
		ResultBean bean = null;
		Gson gson = new Gson();
		Log.w("返回的数据", json);
		try{
		bean = gson.fromJson(json, clasz);
		}catch (JsonSyntaxException e) {
			e.printStackTrace();
			bean = new ResultBean("false","服务器端数据出错");
		}
		return bean;
	}

	/**
	 * json字符串 转 实体类(对象)
	 * 
	 * @param <T>
	 */
	public static <T extends ResultBean> T json2Beans(String jsonStr, Class<T> classz) {
		T json = null;
		Log.w("返回的json", jsonStr);
		try {
			// Any exception during parsing is caught and printed, so the caller gets null rather
			// than an exception.
			json = JSON.parseObject(jsonStr, classz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

    /**
     * json字符串 转 实体类(对象)集合
     *
     * @param <T>
     */
    public static <T> List<T> json2BeansList(String jsonStr, Class<T> classz) {
        List<T> beans = null;
        Log.w("返回的json", jsonStr);
        try {
            beans = JSON.parseArray(jsonStr, classz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }
}
