// Stand-in for the closed native network-security library (KSecureValidation); only the member
// that the built gateway code calls. It keeps the bytes it is handed and checks nothing.
package com.dc.angry.plugin_libs_ksc;

import java.util.ArrayList;
import java.util.List;

public final class KSecureValidation {
    private static final KSecureValidation INSTANCE = new KSecureValidation();
    private final List<byte[]> logs = new ArrayList<>();

    private KSecureValidation() {
    }

    public static KSecureValidation GET() {
        return INSTANCE;
    }

    public synchronized void log(byte[] data) {
        logs.add(data.clone());
    }
}
