/*
 * Mutable holder for one entry: a user id string, a long score and an extra string. Each field has
 * a plain getter and setter.
 */
package com.zenratra.rankinglist.d;

public class ZoneRankInfo {
    private String user_id;
    private long score;
    private String extends_info;


    public String getExtends_info() {
        return extends_info;
    }

    public long getScore() {
        return score;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setExtends_info(String extends_info) {
        this.extends_info = extends_info;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // The text is labelled RankingInfo and wraps both strings in single quotes. A null field
        // prints as null inside the quotes.
        return "RankingInfo{" +
                "user_id='" + user_id + '\'' +
                ", score=" + score +
                ", extends_info='" + extends_info + '\'' +
                '}';
    }
}
