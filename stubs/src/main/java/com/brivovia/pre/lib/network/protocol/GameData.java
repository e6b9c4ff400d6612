// Stand-in for the closed "pre" network library: the game that the requests speak for.
package com.brivovia.pre.lib.network.protocol;

import android.util.Log;

public class GameData {
    private static final GameData INSTANCE = new GameData();
    private int gameId;

    public static GameData instance() {
        return INSTANCE;
    }

    public void setGameID(int gameId) {
        this.gameId = gameId;
        Log.i("GameData", "gameId=" + gameId);
    }
}
