package cn.alletia.nga.cache;

/** A placement that loaded once, kept to preload it at the next start: its code id and ad type. */
public class AdCache {
    public String codeId;
    /** 1 banner, 3 splash, 7 reward video, 10 full-screen video. */
    public int type;
    public int width;
    public int height;
    public int orientation;

    @Override
    public String toString() {
        return "AdCache{codeId=" + codeId + ", type=" + type + "}";
    }
}
