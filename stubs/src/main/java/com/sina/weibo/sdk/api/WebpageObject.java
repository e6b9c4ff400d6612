// Stand-in for the closed Weibo SDK: a link of a post, with its title, text and thumbnail.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;
}
