/*
 * Accumulates network call statistics for a host and port over a window that opens on the first
 * call. newCall starts the window and counts an attempt, successCall and brokenCall record
 * outcomes, and archived stamps the end time. The getters derive the average success time, the
 * success ratio and the count of calls with no recorded outcome from these counters. isExpired is
 * kept out of JSON output, so only the counters and derived values are serialized.
 */
package com.dc.angry.api.bean.log;

import com.alibaba.fastjson.annotation.JSONField;

public class NetworkContextLogInfo extends AbsLogInfo {
    private long start_time;
    private long end_time;
    private String host;
    private String port;
    private int net_total_count;
    private int net_success_count;
    private int net_err_count;
    private long success_call_exhaust_total_time;

    /**
     * Window length in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final long PERIOD = 5 * 60 * 1000;

    public void archived(){
        end_time = System.currentTimeMillis();
    }

    /**
     * A window that has not started (start_time 0) never expires, however much time passes.
     */
    @JSONField(serialize = false)
    public boolean isExpired(){
        long now = System.currentTimeMillis();
        return getStart_time() > 0 && now - getStart_time() > PERIOD;
    }

    /**
     * Only the first call sets start_time, so the window is measured from the first attempt, not
     * the latest.
     */
    public void newCall(){
        if(start_time == 0){
            start_time = System.currentTimeMillis();
        }
        ++net_total_count;
    }

    /**
     * Uses integer division, so 3 successes totalling 1000 ms give 333; with no successes it
     * returns 0 instead of dividing by zero.
     */
    public long getAverage_time() {
        if(net_success_count == 0){
            return 0;
        }
        return success_call_exhaust_total_time / net_success_count;
    }

    /**
     * For example, 3 successes out of 4 calls give 0.75; with no calls it returns 0.
     */
    public double getNet_success_ratio() {
        if(net_total_count <= 0){
            return 0;
        }
        return net_success_count * 1.0 / (net_total_count * 1.0);
    }

    /**
     * Clamped so the error count never exceeds the number of attempts recorded by newCall.
     */
    public void brokenCall() {
        ++net_err_count;
        if(net_err_count > net_total_count){
            net_err_count = net_total_count;
        }
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getHost() {
        return host;
    }

    public int getNet_err_count() {
        return net_err_count;
    }

    public int getNet_success_count() {
        return net_success_count;
    }

    public int getNet_total_count() {
        return net_total_count;
    }

    /**
     * Calls with neither a success nor an error recorded; for example, 10 total, 6 successes and 2
     * errors give 2. It returns 0 when outcomes outnumber attempts, which can happen because
     * successCall has no clamp.
     */
    public int getNet_unknown_status_count(){
        int c = net_err_count + net_success_count;
        if(net_total_count < c){
            return 0;
        }
        return net_total_count - c;
    }

    public String getPort() {
        return port;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Adds exhaustTime to the total that getAverage_time divides, and leaves net_total_count
     * unchanged.
     */
    public void successCall(long exhaustTime){
        ++net_success_count;
        success_call_exhaust_total_time += exhaustTime;
    }
}
