package com.zenratra.friend;

public final class R {

  private R() {
  }

}
