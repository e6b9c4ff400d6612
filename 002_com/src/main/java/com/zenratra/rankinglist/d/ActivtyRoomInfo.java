/*
 * Plain holder of a room member's user_id and extends_info strings; each getter returns what its
 * setter stored, null before any set.
 */
package com.zenratra.rankinglist.d;

/** A player in an activity's room. */
public class ActivtyRoomInfo {
    private String user_id;
    private String extends_info;

    public String getUser_id() {
        return user_id;
    }

    public String getExtends_info() {
        return extends_info;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setExtends_info(String extends_info) {
        this.extends_info = extends_info;
    }
}
