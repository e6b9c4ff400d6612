/*
 * Filled by fastjson from gateway answers through its setters; isSuccess is true only for code 0.
 */
package com.dc.angry.api.bean.service;

import com.alibaba.fastjson.JSONObject;

/** A server answer {code, info, data}: code 0 is success, data an object. */
public class CommonCodeLikeData {
    /**
     * The default -6000 makes a body without a code field parse as a failure instead of as
     * success.
     */
    private int code = -6000;
    private String info;
    private JSONObject data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
