/*
 * Maps the start-conference reply; conf_no is an int and reads 0 when absent.
 */
package com.raldaro.teleconference.entity;

/**
 * 发起会议的返回结果
 */
public class Meeting extends ResultBean {

    private int conf_no;//会议号

    public int getConf_no() {
        return conf_no;
    }

    public void setConf_no(int conf_no) {
        this.conf_no = conf_no;
    }

}
