package com.zenratra.storage.data;

/** Another player's save to read: their user id, the game and the archive. */
public class RankArchiveUser {
    private final String userId;
    private final String bundleId;
    private final int archiveId;

    public RankArchiveUser(String userId, String bundleId, int archiveId) {
        this.userId = userId;
        this.bundleId = bundleId;
        this.archiveId = archiveId;
    }

    public String getUserId() {
        return userId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public int getArchiveId() {
        return archiveId;
    }
}
