/*
 * Plain holder pairing a round's end_time with its list of RankInfo entries; the getters return
 * what the setters stored, so end_time reads 0 and player_list null until set.
 */
package com.zenratra.rankinglist.d;

import com.zenratra.rankinglist.r.Rankinglist;

import java.util.List;

/** An activity's top players in the round that ended at end_time. */
public class HistoryRankingInfo {
    private long end_time;
    private List<Rankinglist.RankInfo> player_list;

    public long getEnd_time() {
        return end_time;
    }

    public List<Rankinglist.RankInfo> getPlayer_list() {
        return player_list;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setPlayer_list(List<Rankinglist.RankInfo> player_list) {
        this.player_list = player_list;
    }
}
