package com.zenratra.gameops.invite.bean;

/** A new record (the game's own text) for one invite. */
public class YFInviteUpdateInfo {
    private final String invite_id;
    private final String record;

    public YFInviteUpdateInfo(String invite_id, String record) {
        this.invite_id = invite_id;
        this.record = record;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public String getRecord() {
        return record;
    }
}
