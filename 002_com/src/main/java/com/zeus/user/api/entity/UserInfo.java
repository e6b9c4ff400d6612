/*
 * An account record that cannot change once built. On a successful sign-in it goes to
 * OnLoginListener. It pairs the Zeus user id and name with the channel's user id and a flag for
 * whether the id holds beyond this device.
 */
package com.zeus.user.api.entity;

/** A signed-in Zeus account. */
public class UserInfo {
    private final String userId;
    private final String userName;
    private final String channelUserId;
    private final boolean dependableUserId;

    /**
     * Fields are stored as given, with no null checks.
     */
    public UserInfo(String userId, String userName, String channelUserId, boolean dependableUserId) {
        this.userId = userId;
        this.userName = userName;
        this.channelUserId = channelUserId;
        this.dependableUserId = dependableUserId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    /** False for an account that lives on this device only (a guest). */
    public boolean isDependableUserId() {
        return dependableUserId;
    }

    @Override
    public String toString() {
        return "UserInfo{userId=" + userId + ", userName=" + userName + ", channelUserId=" + channelUserId
                + ", dependable=" + dependableUserId + "}";
    }
}
