/*
 * Plain holder for one recommended player: a type, the count of friends shared with that player,
 * and the GuildGa player data, all filled through setters with no checks.
 */
package com.zenratra.guildfriend;

import com.zenratra.guildga.p.GuildGa;

public class RecomPlayer {
    private int type;                       //类型
    private int mutualfriends;              //共同好友数
    private GuildGa.GPlayer player;               //推荐的游戏玩家

    public int getMutualfriends() {
        return mutualfriends;
    }

    public GuildGa.GPlayer getPlayer() {
        return player;
    }

    public int getType() {
        return type;
    }

    public void setMutualfriends(int mutualfriends) {
        this.mutualfriends = mutualfriends;
    }

    public void setPlayer(GuildGa.GPlayer player) {
        this.player = player;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Dereferences player directly, so toString throws a NullPointerException while player is
     * unset.
     */
    @Override
    public String toString() {
        return "RecomPlayer{" +
                "type=" + type +
                ", mutualfriends=" + mutualfriends +
                ", player=" + player.toString() +
                '}';
    }
}
