/*
 * Exposes remote configuration returned by the gateway as asynchronous ITask results: a URL regex,
 * the enbenc flag, the signature list, OAID-keyed signatures and the current app's OAID signature.
 * DCRemoteBean holds the same values as a plain mutable bean.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.base.task.ITask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IDCRemoteService {

    /**
     * 网关返回得到网络请求地址正则
     */
    ITask<String> getRegexUrl();

    /**
     * 网关返回得到 enbenc 标志
     */
    ITask<Boolean> getEnbenc();

    /**
     * 网关返回得到 签名
     */
    ITask<List<String>> getSigns();

    /**
     * 网关返回得到 oaid 的签名
     */
    ITask<Map<String, String>> getOaidSigns();


    /**
     * 获取当前应用 OAID 对应的签名
     */
    ITask<String> getCurrentAppOaidSign();

    /**
     * 远程配置数据
     */
    class DCRemoteBean {
        /**
         * Defaults to false; regexUrl has no lazy default, so getRegexUrl can return null.
         */
        private boolean enbenc;

        // 服务端下发对当前 HOST 的配置信息
        private String regexUrl;

        // 服务端下发对当前所有签名
        private List<String> signs;

        // 服务端下发对当前设备所有签名
        private Map<String,String> oaidSigns;

        public Map<String, String> getOaidSigns() {
            // A null map is replaced by a stored empty HashMap, so this never returns null and
            // later puts persist in the bean; setOaidSigns(null) makes the next call recreate it.
            return (oaidSigns == null) ? oaidSigns = new HashMap<>() : oaidSigns;
        }

        public List<String> getSigns() {
            // Same lazy rule as getOaidSigns, using an ArrayList.
            return (signs == null) ? signs = new ArrayList<>() : signs;
        }

        public boolean getEnbenc() {
            return enbenc;
        }

        public String getRegexUrl() {
            return regexUrl;
        }

        public void setEnbenc(boolean enbenc) {
            this.enbenc = enbenc;
        }

        public void setOaidSigns(Map<String, String> oaidSigns) {
            this.oaidSigns = oaidSigns;
        }

        public void setRegexUrl(String regexUrl) {
            this.regexUrl = regexUrl;
        }

        public void setSigns(List<String> signs) {
            this.signs = signs;
        }
    }
}
