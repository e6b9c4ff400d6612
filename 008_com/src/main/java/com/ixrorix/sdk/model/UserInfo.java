package com.ixrorix.sdk.model;

/** The signed-in player. */
public class UserInfo {
    public String token;
    public boolean isReal;
    public String mobile;
}
