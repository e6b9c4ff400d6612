package com.zenratra.guild.model;

/** What a player does with an application, an invitation or a gift message. */
public class ApplyResultType {
    public static final int ACCEPT = 1;
    public static final int REJECT = 2;
    public static final int COLLECT = 3;
    public static final int DELETE = 4;
}
