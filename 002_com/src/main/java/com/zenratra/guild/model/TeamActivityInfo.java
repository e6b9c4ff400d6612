package com.zenratra.guild.model;

/** A team activity that a player asks to join (passed to GuildManager.checkPower). */
public class TeamActivityInfo {
}
