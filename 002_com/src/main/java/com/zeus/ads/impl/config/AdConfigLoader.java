package com.zeus.ads.impl.config;

import com.zeus.ads.api.entity.AdInitParams;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.api.entity.AdsAppIdParams;
import com.zeus.ads.impl.api.entity.AdsParams;
import com.zeus.ads.impl.api.entity.AdsPosIdParams;
import com.zeus.ads.impl.policy.PluginManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The game's ad config: the last one cached, then the platform server's (which the cache keeps);
 * gives each position's units per format and each network's app id.
 */
public class AdConfigLoader {
    private static final String TAG = "ZeusAdConfig";
    private static volatile AdsParams params;
    private static final List<Runnable> waiting = new CopyOnWriteArrayList<>();
    private static volatile boolean ready;

    /** An ad made once a config is there; the calls made on it before wait for it, in order. */
    public static final class Deferred<A> {
        private final List<Consumer<A>> pending = new ArrayList<>();
        private A ad;

        public Deferred(Supplier<A> make) {
            whenLoaded(() -> {
                ad = make.get();
                for (Consumer<A> call : pending) {
                    call.accept(ad);
                }
                pending.clear();
            });
        }

        public void call(Consumer<A> action) {
            if (ad != null) {
                action.accept(ad);
            } else {
                pending.add(action);
            }
        }

        /** What read says of the ad, or none before it is made. */
        public <R> R get(Function<A, R> read, R none) {
            return ad == null ? none : read.apply(ad);
        }
    }

    /** Runs task once a config is there and the plugins have started: now, or when it arrives. */
    public static void whenLoaded(Runnable task) {
        if (ready) {
            task.run();
        } else {
            waiting.add(task);
            if (ready && waiting.remove(task)) {
                task.run();
            }
        }
    }

    /**
     * Takes the cached config at once, then the server's; the ad network plugins start as soon as a
     * config is there (they need its app ids).
     */
    public static void loadConfig() {
        AdsHttpClient.loadAdsParamsFromCache(new AdsSceneCallback() {
            @Override
            public void onSuccess(Object data) {
                loaded((AdsParams) data);
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.d(TAG, "[no cached ad config] " + msg);
            }
        });
        AdsHttpClient.loadAdsParams(new AdsSceneCallback() {
            @Override
            public void onSuccess(Object data) {
                loaded((AdsParams) data);
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.w(TAG, "[ad config from server failed] " + code + " " + msg);
            }
        });
    }

    private static void loaded(AdsParams loaded) {
        params = loaded;
        ZeusSDK.getInstance().runOnMainThread(() -> {
            PluginManager.getInstance().init(ZeusSDK.getInstance().getContext());
            if (ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
                PluginManager.getInstance().notifyPrivacyAgreed();
            }
            ready = true;
            for (Runnable task : waiting) {
                if (waiting.remove(task)) {
                    task.run();
                }
            }
        });
    }

    /** The units of the position for the format, in the config's order (empty without a config). */
    public static List<AdConfig> getAdConfigs(String zeusPosId, AdType adType) {
        List<AdConfig> configs = new ArrayList<>();
        AdsParams current = params;
        if (current != null && current.getAdPos() != null) {
            for (AdsPosIdParams pos : current.getAdPos()) {
                AdPlatform platform = platform(pos.getPlatform());
                if (zeusPosId != null && zeusPosId.equals(pos.getPos()) && adType.name().equals(pos.getType()) && platform != null) {
                    configs.add(new AdConfig(platform, pos.getPosId(), adType, pos.getTitle(), pos.getDesc()));
                }
            }
        }
        return configs;
    }

    /** Null when the config names no app id for the network. */
    public static AdInitParams getInitParams(AdPlatform adPlatform) {
        AdsParams current = params;
        if (current != null && current.getAdParam() != null) {
            for (AdsAppIdParams app : current.getAdParam()) {
                if (adPlatform.getValue().equals(app.getPlatform())) {
                    return new AdInitParams(app.getAppId());
                }
            }
        }
        return null;
    }

    private static AdPlatform platform(String value) {
        for (AdPlatform platform : AdPlatform.values()) {
            if (platform.getValue().equals(value)) {
                return platform;
            }
        }
        return null;
    }
}
