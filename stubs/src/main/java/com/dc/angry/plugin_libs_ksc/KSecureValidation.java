// Stand-in for the closed native network-security library (KSecureValidation); only the member
// that the built gateway code calls. It checks nothing.
package com.dc.angry.plugin_libs_ksc;

public final class KSecureValidation {
    private static final KSecureValidation INSTANCE = new KSecureValidation();

    private KSecureValidation() {
    }

    public static KSecureValidation GET() {
        return INSTANCE;
    }

    /** The library's diagnostic mark; the stand-in has no log to put it in. */
    public void log(byte[] data) {
    }
}
