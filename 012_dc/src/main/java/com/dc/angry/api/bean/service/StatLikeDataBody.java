/*
 * Response body carrying data and info strings and two status codes; it counts as successful when
 * either status field signals success.
 */
package com.dc.angry.api.bean.service;

public class StatLikeDataBody {
    private String data;
    private String info;
    /**
     * Both codes start at -6000, so a body whose status fields are never set counts as failed.
     */
    private int stat = -6000;
    private int code = -6000;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public int getStat() {
        return stat;
    }

    /**
     * Either field is enough; for example, stat -6000 with code 0 still succeeds.
     */
    public boolean isSuccess(){
        return 1 == stat || code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
