/*
 * Control overlay for the reward video player, built on VideoController and using its context,
 * player and progress timer. The layout, views and icons are looked up by resource name in the
 * host app's package. The overlay shows a countdown of the remaining seconds, a mute toggle and a
 * progress bar. onPlayStateChanged switches these views and the progress timer, and updateProgress
 * refreshes the countdown and bar from the player while the timer runs.
 */
package com.zeus.ads.api.rewardview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zeus.ads.api.log.AdLog;

/**
 * 定制视频播放控制View
 */
public class RewardVideoView extends VideoController {

  private static final String TAG = "com.zeus.ads.api.d.c";

  private TextView countDownText;
  private SeekBar seekBar;
  private ProgressBar loadingBar;

  private ImageView voiceButton;

  private Drawable voicedIcon;
  private Drawable unvoicedIcon;

  /**
   * Only 1 or 0, flipped by the voice button.
   */
  private int volumeState = 1; // 1 有声，0 静音
  /**
   * The volume read just before muting, written back on unmute.
   */
  private int savedVolume;  // 保存

  public RewardVideoView(Context context) {
    super(context);
    initViews();
  }

  private void initViews() {
    // getIdentifier returns 0 when a name is missing from the app package, and the inflate or view
    // lookup that follows then fails, so these resource names must exist.
    int id = context.getResources().getIdentifier("zeus_ads_reward_video", "layout", context.getPackageName());
    LayoutInflater.from(context).inflate(id, this, true);

    id = context.getResources().getIdentifier("zeus_ads_reward_video_iv_video_voice", "id", context.getPackageName());
    voiceButton = (ImageView) findViewById(id);
    id = context.getResources().getIdentifier("zeus_ads_reward_video_tv_count_down", "id", context.getPackageName());
    countDownText = (TextView) findViewById(id);
    id = context.getResources().getIdentifier("zeus_ads_reward_video_sb_progress", "id", context.getPackageName());
    seekBar = (SeekBar) findViewById(id);
    // Disabled so the user cannot seek; the bar only displays progress.
    seekBar.setClickable(false);
    seekBar.setEnabled(false);
    seekBar.setSelected(false);
    seekBar.setFocusable(false);
    id = context.getResources().getIdentifier("zeus_ads_reward_video_pb_loading", "id", context.getPackageName());
    loadingBar = (ProgressBar) findViewById(id);
    loadingBar.setClickable(false);
    loadingBar.setEnabled(false);
    loadingBar.setSelected(false);
    loadingBar.setFocusable(false);

    loadingBar.setVisibility(View.GONE);

    id = context.getResources().getIdentifier("zeus_ads_video_unvoiced", "drawable", context.getPackageName());
    unvoicedIcon = context.getResources().getDrawable(id);
    id = context.getResources().getIdentifier("zeus_ads_video_voiced", "drawable", context.getPackageName());
    voicedIcon = context.getResources().getDrawable(id);

    voiceButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Muting saves the current volume before setting it to 0, so unmuting restores the earlier
        // level instead of a default.
        if (volumeState == 1) {
          savedVolume = player.getVolume();

          player.setVolume(0);
          voiceButton.setImageDrawable(unvoicedIcon);
          volumeState = 0;
        } else if (volumeState == 0) {
          voiceButton.setImageDrawable(voicedIcon);
          player.setVolume(savedVolume);
          volumeState = 1;
        }
      }
    });
  }

  @Override
  protected void onPlayStateChanged(int playState) {
    AdLog.d(TAG, "[onPlayStateChanged] " + playState);
    // States -1 and 7 stop the progress timer, 7 also hides the countdown and voice button, 1 and
    // 5 show the loading bar, and the other listed states hide it.
    switch (playState) {
      case -1:
        cancelUpdateProgressTimer();
        loadingBar.setVisibility(View.GONE);
        break;
      case 0:
        loadingBar.setVisibility(View.GONE);
        break;
      case 1:
        loadingBar.setVisibility(View.VISIBLE);
        break;
      case 2:
        // Integer division truncates to whole seconds, so a 30500 ms duration shows 30.
        long duration = player.getDuration() / 1000;

        countDownText.setText(String.valueOf(duration));
        countDownText.setVisibility(View.VISIBLE);

        voiceButton.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.GONE);

        loadingBar.setVisibility(View.GONE);

        // The timer starts only in state 2, so the countdown begins counting once this state
        // arrives.
        startUpdateProgressTimer();
        break;
      case 3:
        loadingBar.setVisibility(View.GONE);
        break;
      case 4:
        loadingBar.setVisibility(View.GONE);
        break;
      case 5:
        loadingBar.setVisibility(View.VISIBLE);
        break;
      case 6:
        loadingBar.setVisibility(View.GONE);
        break;
      case 7:
        cancelUpdateProgressTimer();

        countDownText.setVisibility(View.GONE);

        voiceButton.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);

        loadingBar.setVisibility(View.GONE);
        break;
      default:
        break;
    }
  }

  @Override
  public void setTitle(String title) {
    // ignore
  }

  @Override
  public void setImage(int imageResId) {
    // ignore
  }

  @Override
  protected void reset() {
    // Stops only the timer and leaves view visibility as the last state set it.
    cancelUpdateProgressTimer();
  }

  @Override
  protected void updateProgress() {
    // 取进度更新，duration和current为毫秒值
    long position = player.getCurrentPosition();
    long duration = player.getDuration();
    AdLog.d(TAG, "[updateProgress] duration=" + duration);
    AdLog.d(TAG, "[updateProgress] position=" + position);
    // The countdown is the remaining milliseconds truncated to seconds: duration 30000 and
    // position 12400 give 17600 / 1000 = 17.
    long downTime = (duration - position) / 1000;
    countDownText.setText(String.valueOf(downTime));
    // The secondary progress shows how much is buffered, next to the played share.
    int percent = player.getBufferPercentage();
    seekBar.setSecondaryProgress(percent);
    // Float division, so position 12400 of 30000 gives 41.33, cast to 41, and a zero duration does
    // not throw here.
    float val = (position * 100.0f / duration);
    seekBar.setProgress((int) val);
  }
}
