package com.zenratra.auth.qq;

import com.zenratra.social.SocialAccount;

/** The QQ sign-in's account carries no token of its own: the Tencent session keeps it. */
class QQAccessToken extends SocialAccount.AccessToken {
}
