package com.zeus.core.impl.base;

/** A part of the SDK that may start only once the player accepted the privacy policy. */
public interface PrivatePolicyCallback {
    void onPrivacyPolicyAgree();
}
