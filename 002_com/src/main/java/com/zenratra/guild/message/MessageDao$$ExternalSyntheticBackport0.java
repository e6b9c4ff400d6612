/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenratra.guild.message;

public final class MessageDao$$ExternalSyntheticBackport0 {}
