package com.dc.plugin_protocol.action;

import com.dc.angry.utils.log.Agl;

/** The consent page's answer as an event of the page itself: logged when the player agrees or refuses. */
public class HookEvent {
    public void agree() {
        Agl.i("HookEvent: the player agreed on the consent page");
    }

    public void refuse() {
        Agl.i("HookEvent: the player refused on the consent page");
    }
}
