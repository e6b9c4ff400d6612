package com.dc.angry.plugin_dc_protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** The consent module's config: the publisher, the documents' links, whether the refuse button hides. */
public class ProtocolConfig {
    @JSONField(name = "publisher")
    public String publisher;
    @JSONField(name = "private_protocol_url")
    public String privateProtocolUrl;
    @JSONField(name = "user_protocol_url")
    public String userProtocolUrl;
    @JSONField(name = "third_party_list")
    public String thirdPartyList;
    @JSONField(name = "player_party_list")
    public String playerPartyList;
    @JSONField(name = "hide_reject_btn")
    public boolean isHideRejectBtn;
}
