/*
 * Holds what a pull-room lookup returns: the room-full flag, the member list and the room's
 * extends info. Each getter returns exactly what its setter last stored, so until they are set the
 * flag reads false and the list and info read null.
 */
package com.zenratra.rankinglist.d;

import com.zenratra.rankinglist.r.Rankinglist;

import java.util.List;

/** A pull room: whether it is full, its members and its own info. */
public class ActivityPullFetch {
    private boolean is_room_full;
    private List<Rankinglist.ActivityPullRoomInfo> list;
    private String room_extends_info;

    public boolean isIs_room_full() {
        return is_room_full;
    }

    public List<Rankinglist.ActivityPullRoomInfo> getList() {
        return list;
    }

    public String getRoom_extends_info() {
        return room_extends_info;
    }

    public void setIs_room_full(boolean is_room_full) {
        this.is_room_full = is_room_full;
    }

    public void setList(List<Rankinglist.ActivityPullRoomInfo> list) {
        this.list = list;
    }

    public void setRoom_extends_info(String room_extends_info) {
        this.room_extends_info = room_extends_info;
    }
}
