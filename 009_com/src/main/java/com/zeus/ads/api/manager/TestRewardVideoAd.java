/*
 * Test reward video ad that plays a cached local video, or a fixed remote video when none is
 * cached, in ZeusRewardVideoActivity. The constructor registers a play listener with VideoAdHelper
 * under this instance's videoId and turns playback events into ad listener callbacks. show passes
 * the same videoId in VideoAdData, which ties playback back to this instance. The rewarded flag is
 * set when playback finishes and read on close to pick reward or failure. destroy removes the
 * registration.
 */
package com.zeus.ads.api.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zeus.ads.api.activity.ZeusRewardVideoActivity;
import com.zeus.ads.api.entity.VideoAdData;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.api.video.VideoAdHelper;
import com.zeus.ads.api.video.VideoPlayListener;

import java.io.File;

/**
 * 测试用激励视频广告，播放本地缓存视频或默认视频
 */
public class TestRewardVideoAd implements IRewardVideoAd {

  /**
   * Object's toString of this instance, which is unique enough to tell ad instances apart as the
   * key both for the play listener and for the VideoAdData id.
   */
  private final String videoId = this.toString();

  private IRewardVideoAdListener listener;

  private String scene;

  /**
   * Reset by each show and set only when playback finishes, so closing early yields
   * onAdRewardFailed.
   */
  private boolean rewarded = false;

  public TestRewardVideoAd(Activity activity, String adPlatformId) {
    // Registration happens at construction, so every instance stays registered until destroy
    // removes it.
    VideoAdHelper
        .addPlayListener(videoId,
            new VideoPlayListener() {
              @Override
              public void onPlayStart() {  // 播放开始
                if (listener != null) {
                  listener.onVideoPlayStart();
                }
              }

              @Override
              public void onPlayFinish() {  // 播放结束
                if (listener != null) {
                  listener.onVideoPlayFinish();
                }
                rewarded = true;
              }

              @Override
              public void onClose() {  // 被关闭
                // Close is reported first, then reward or reward failure depending on whether
                // playback reached the end.
                if (listener != null) {
                  listener.onAdClose(AdPlatform.TEST, scene);
                }
                if (rewarded) {
                  if (listener != null) {
                    listener.onAdReward();
                  }
                } else {
                  if (listener != null) {
                    listener.onAdRewardFailed();
                  }
                }
              }

              @Override
              public void onClick() {  // 被点击
                if (listener != null) {
                  listener.onAdClick(AdPlatform.TEST, scene);
                }
              }

              @Override
              public void onPlayError(int errorCode, String errorMsg) { // 播放出现错误
                if (listener != null) {
                  listener.onAdError(errorCode, errorMsg);
                }
              }
            });
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void setAdScene(String adScene) {
    this.scene = adScene;
  }

  @Override
  public void load(OnAdLoadListener listener) {
    // 模拟加载一个广告
    if (listener != null) {
      listener.onAdLoaded();
    }
  }

  @Override
  public void show(Activity activity, String adScene) {
    this.scene = adScene;

    VideoAdData data = new VideoAdData();
    data.setPackageName(activity.getPackageName());
    data.setGameName("测试测试");
    data.setTitle("测试测试");
    data.setDesc("广告广告广告广告");
    data.setVideoId(videoId);
    String path = VideoAdHelper.getVideoPath(activity.getApplicationContext());
    // The cached file is used only when its path is non-empty and the file exists; otherwise
    // playback falls back to the fixed remote address.
    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
      data.setVideoUrl(path);
    } else {
      data.setVideoUrl("http://doc.sdkhost.example/sdk/download/video.mp4");
    }
    data.setCanSkip(false);
    Intent intent = new Intent(activity, ZeusRewardVideoActivity.class);
    // VideoAdData travels under the "video_data" extra, so it must be a type that Intent extras
    // accept.
    intent.putExtra("video_data", data);
    activity.startActivity(intent);

    // onAdShow fires right after the activity is requested, before any playback event.
    if (listener != null) {
      listener.onAdShow(AdPlatform.TEST, scene);
    }

    // startActivity returns before the new screen plays, so this reset happens ahead of any
    // onPlayFinish for this show.
    rewarded = false;
  }

  @Override
  public void setAdListener(IRewardVideoAdListener listener) {
    this.listener = listener;
  }

  @Override
  public void destroy() {
    // 广告使用后及时销毁，避免内存泄漏
    listener = null;
    VideoAdHelper.removePlayListener(videoId);
  }

}
