package com.zenratra.auth;

import com.zenratra.auth.m.YFAutoUser;

/** The signed-in YiFan account changed: a login gives currentUser, a sign-out lastUser only. */
public interface AuthStateListener {
    void onStateChanged(YFAutoUser lastUser, YFAutoUser currentUser);
}
