package com.zenratra.rankinglist.d;

import java.util.List;

/** A ranking's top players in the round that ended at end_time. */
public class HistoryTopInfo {
    private long end_time;
    private List<RankingInfo> player_list;

    public long getEnd_time() {
        return end_time;
    }

    public List<RankingInfo> getPlayer_list() {
        return player_list;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setPlayer_list(List<RankingInfo> player_list) {
        this.player_list = player_list;
    }
}
