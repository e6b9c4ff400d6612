/*
 * Scene settings split by format, each as a list of scene entries. The class has only getters and
 * setters, so it checks no value and applies no default.
 */
package com.zeus.ads.impl.api.entity;

import java.util.List;

/** Per format, the game's ad scenes and the percent of their requests that may show an ad. */
public class AdsSceneParams {
    /**
     * Every list stays null until set, so a reader must treat null as well as empty as having no
     * scenes.
     */
    private List<SceneInfo> splash;
    private List<SceneInfo> banner;
    private List<SceneInfo> interstitial;
    private List<SceneInfo> stream;
    private List<SceneInfo> video;
    private List<SceneInfo> interstitialVideo;

    /**
     * One scene entry, shared by every format's list: a scene name and its ratio.
     */
    public static class SceneInfo {
        private String sence;
        /**
         * An int with no range check here; it is 0 when never set, which as a percent lets no
         * request of the scene show an ad.
         */
        private int ratio;

        public String getSence() {
            return sence;
        }

        public void setSence(String sence) {
            this.sence = sence;
        }

        public int getRatio() {
            return ratio;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }
    }

    public List<SceneInfo> getSplash() {
        return splash;
    }

    public void setSplash(List<SceneInfo> splash) {
        this.splash = splash;
    }

    public List<SceneInfo> getBanner() {
        return banner;
    }

    public void setBanner(List<SceneInfo> banner) {
        this.banner = banner;
    }

    public List<SceneInfo> getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(List<SceneInfo> interstitial) {
        this.interstitial = interstitial;
    }

    public List<SceneInfo> getStream() {
        return stream;
    }

    public void setStream(List<SceneInfo> stream) {
        this.stream = stream;
    }

    public List<SceneInfo> getVideo() {
        return video;
    }

    public void setVideo(List<SceneInfo> video) {
        this.video = video;
    }

    public List<SceneInfo> getInterstitialVideo() {
        return interstitialVideo;
    }

    public void setInterstitialVideo(List<SceneInfo> interstitialVideo) {
        this.interstitialVideo = interstitialVideo;
    }
}
