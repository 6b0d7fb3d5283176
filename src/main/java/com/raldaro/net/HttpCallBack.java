/*
 * Single-method callback that receives an HTTP status code and the raw reply body.
 */
package com.raldaro.net;

public interface HttpCallBack {

	public void httpResult(int statusCode, String json);

}
