/*
 * Paragraph alignment span that always reports ALIGN_NORMAL, aligning text to its leading edge.
 */
package com.dc.angry.plugin_dc_protocol.span;

import android.text.Layout;
import android.text.style.AlignmentSpan;

public class NormalAlignmentSpan implements AlignmentSpan {
    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_NORMAL;
    }
}
