package com.dc.angry.plugin_dc_protocol.impl;

/** Hears the player's answer on the consent page and the documents asked for. */
public interface IPrivacyListener {
    void agree();

    void refuse();

    void showPrivacyPolicy();

    void showUserAgreement();

    void showThirdPartyList();
}
