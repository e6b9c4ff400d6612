/*
 * Immutable holder for one invited player, built from an InviteInfo by InviteInfoConverter; each
 * value is stored as given without checks.
 */
package com.zenratra.gameops.invite.bean;

/** One player that the player invited: the invite, the player, the mark, their level and record. */
public class YFInviteUserInfo {
    private final String invite_id;
    private final String user_id;
    private final String mark;
    private final int level;
    private final String record;

    /**
     * Argument order matters: invite_id comes before user_id, and swapping these two String
     * arguments still compiles, so a mistake here goes unnoticed.
     */
    public YFInviteUserInfo(String invite_id, String user_id, String mark, int level, String record) {
        this.invite_id = invite_id;
        this.user_id = user_id;
        this.mark = mark;
        this.level = level;
        this.record = record;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getMark() {
        return mark;
    }

    public int getLevel() {
        return level;
    }

    public String getRecord() {
        return record;
    }
}
