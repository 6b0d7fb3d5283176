/*
 * One-method callback that hands back a request type code and the raw response text.
 */
package com.raldaro.teleconference.net;

public interface HttpCallBack {

	public void httpResult(int httpType, String httpResult);

}
