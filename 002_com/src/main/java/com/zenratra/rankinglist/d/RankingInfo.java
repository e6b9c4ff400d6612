/*
 * Plain holder of one ranking entry: user_id, the scores list and extends_info. Nothing here sorts
 * or checks the scores; the list is kept as the setter gave it, and is null until set.
 */
package com.zenratra.rankinglist.d;

import java.util.List;

/** A player on a ranking: scores in the order they count. */
public class RankingInfo {
    private String user_id;
    private List<Integer> scores;
    private String extends_info;

    public String getUser_id() {
        return user_id;
    }

    public List<Integer> getScores() {
        return scores;
    }

    public String getExtends_info() {
        return extends_info;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setScores(List<Integer> scores) {
        this.scores = scores;
    }

    public void setExtends_info(String extends_info) {
        this.extends_info = extends_info;
    }
}
