package org.cocos2dx.javascript;

import com.zenratra.social.login.wechat.YFWXEntryActivity;

/** 分享 */
public class YFWXEntryShareActivity extends YFWXEntryActivity
{
}
