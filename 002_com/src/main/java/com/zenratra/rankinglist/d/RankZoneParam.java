package com.zenratra.rankinglist.d;

/** One zone ranking to look the player up on: the ranking, its zone and the round's end. */
public class RankZoneParam {
    private final String ranking_id;
    private final String zone;
    private final long end_time;

    public RankZoneParam(String ranking_id, String zone, long end_time) {
        this.ranking_id = ranking_id;
        this.zone = zone;
        this.end_time = end_time;
    }

    public String getRanking_id() {
        return ranking_id;
    }

    public String getZone() {
        return zone;
    }

    public long getEnd_time() {
        return end_time;
    }
}
