package com.zenratra.auth.wechat;

import com.zenratra.social.SocialAccount;

/** The WeChat sign-in's account carries no token of its own: the login keeps it. */
class WeChatAccessToken extends SocialAccount.AccessToken {
}
