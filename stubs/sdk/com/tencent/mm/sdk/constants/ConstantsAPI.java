package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the WeChat SDK (not served): command types of requests and answers.
 */
public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
