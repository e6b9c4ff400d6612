package com.zenratra.guild.bean;

/** What to do with one offline message (its mid): the action, as the script sends it. */
public class MidActionInfo {
    private String mid;
    private int action;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
