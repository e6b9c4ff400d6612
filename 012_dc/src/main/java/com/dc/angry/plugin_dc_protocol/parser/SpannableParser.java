package com.dc.angry.plugin_dc_protocol.parser;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Turns a consent document (HTML, as the gateway or a link gives it) into styled text with its links. */
public class SpannableParser {
    public Spannable parse(String html) {
        return new SpannableString(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
    }

    public Spannable parse(InputStream in) throws IOException {
        return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
}
