package cn.alletia.adsdk.inner;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.function.Consumer;

/** Tells whether a loaded ad can still be shown. */
public class AdReadyChecker {
    public static void checkReady(MediationBaseManager manager, Consumer<Boolean> result) {
        result.accept(manager != null && manager.isReady());
    }
}
