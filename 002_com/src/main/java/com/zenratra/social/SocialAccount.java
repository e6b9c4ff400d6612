package com.zenratra.social;

import com.zenratra.auth.m.SType;

import java.util.Date;

/** An account of a social sign-in: its type, id, name and token. */
public class SocialAccount {
    public SType sType;
    public String id;
    public String name;
    public AccessToken accessToken;

    /** A social sign-in's token; one that the sign-in keeps to itself reads as none. */
    public static class AccessToken {
        public String getToken() {
            return null;
        }

        public boolean isValid() {
            return false;
        }

        /** Null when the sign-in gives none. */
        public Date getExpires() {
            return null;
        }

        /** Null when the sign-in gives none. */
        public Date getLastRefresh() {
            return null;
        }
    }

    @Override
    public String toString() {
        return "SocialAccount{sType=" + sType + ", id=" + id + ", name=" + name + "}";
    }
}
