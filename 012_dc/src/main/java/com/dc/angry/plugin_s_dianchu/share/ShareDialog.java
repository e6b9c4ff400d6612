/*
 * Bottom or centred dialog that lists the share platforms offered by the caller and saves the
 * shared image file through ImageSaver. The item list comes from matching the caller's names
 * against the share_list resource array, with labels from share_list_name and icons from iconIds
 * at the same index. Tapping an item reports its key to ShareCallback. The save button and the
 * download key both call saveImage. onCreate lays out the window, binds views and listeners and
 * fills the list, and later calls to show rebuild it.
 */
package com.dc.angry.plugin_s_dianchu.share;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.angry.plugin_s_dianchu.R;
import com.dc.angry.plugin_s_dianchu.image.ImageSaver;
import com.dc.angry.utils.common.UIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {
    public Window window;
    public RecyclerView recyclerView;
    public ImageView closeButton;
    public ImageView saveButton;
    public Activity activity;
    public final List<ShareItem> shareItems = new ArrayList<ShareItem>();
    public boolean shown;
    public boolean landscape;

    public final List<String> shareNames;
    /**
     * Indexed in parallel with the share_list and share_list_name arrays, so entry i must match
     * platform i there; its length of 17 bounds the loop in loadShareItems.
     */
    public final int[] iconIds = new int[]{ R.mipmap.s_icon_download, R.mipmap.s_icon_weixin,
        R.mipmap.s_icon_friend, R.mipmap.s_icon_weixin, R.mipmap.s_icon_friend,
        R.mipmap.s_icon_qq, R.mipmap.s_icon_qq_zone, R.mipmap.s_icon_qq, R.mipmap.s_icon_qq_zone,
        R.mipmap.s_icon_dingding,  R.mipmap.s_icon_weibo,
         R.mipmap.s_icon_facebook, R.mipmap.s_icon_twitter,
         R.mipmap.s_icon_vk, R.mipmap.s_icon_whatsapp, R.mipmap.s_icon_line,
        R.mipmap.s_icon_kakatalk};

    /**
     *
     * @param shareNames  可用的分享平台
     * @param filePath     保存文件的路径
     */
    public ShareDialog(Activity activity, List<String> shareNames, String filePath, int shareType,
                       ShareCallback shareCallback) {
        super(activity, R.style.S_Dialog);
        this.activity = activity;
        // A null list is replaced by an empty one, so the dialog then shows no platform items.
        if (null != shareNames) {
            this.shareNames = shareNames;
        } else {
            this.shareNames = new ArrayList<>();
        }
        this.shareListener = shareCallback;
        // shareType 2 means landscape, which centres the dialog instead of anchoring it to the
        // bottom.
        this.landscape = (2 == shareType);
        this.filePath = filePath;
    }

    public final void setupWindow() {
        // Clearing these flags lets the dialog window take focus and interact with the input
        // method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(landscape ? Gravity.CENTER : Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.mipmap.s_dialog_bg);
        window.setWindowAnimations(com.dc.angry.api.R.style.popwin_anim_style);

        int w = UIUtils.getUIUtils().getWidth(750);
        int h = UIUtils.getUIUtils().getWidth(402);
        window.setLayout(w, h);

    }

    /**
     * Needs bindViews to have run first, since it sets listeners on the buttons found there.
     */
    public void bindListeners() {
        closeButton.setOnClickListener(v -> {
            if (null != shareListener) {
                shareListener.onCancel();
            }
            dismiss();
        });

        saveButton.setOnClickListener(v -> {
            saveImage();
        });
    }


    public void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.s_dialog_recycle_view);
        closeButton = (ImageView) findViewById(R.id.s_dialog_close_iv);
        saveButton = (ImageView) findViewById(R.id.s_dialog_share_save);
    }

    public final String filePath;
    public final ShareCallback shareListener;

    /**
     * Reads the file at filePath and hands the stream to ImageSaver.saveImage, showing a toast for
     * not-found, success or failure.
     */
    public final void saveImage() {
        try {
            File file = new File(filePath);
            // A missing file shows the not-found toast and requests no permissions.
            if (!file.exists()) {
                ImageSaver.showResultToast(R.string.share_sdk_file_not_find, activity);
                return;
            }
            String name = file.getName();
            // A known image extension reduces the name to just that extension, e.g. "/x/pic.png"
            // gives ".png", while "/x/pic.bmp" keeps "pic.bmp". The checks are case-sensitive, so
            // ".PNG" keeps the full name.
            if (filePath.endsWith(".png")) {
                name = ".png";
            } else if (filePath.endsWith(".jpg")) {
                name = ".jpg";
            } else if (filePath.endsWith(".gif")) {
                name = ".gif";
            } else if (filePath.endsWith(".webp")) {
                name = ".webp";
            }

            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Effectively final copy so the permission lambdas can capture it.
            final String finalName = name;
            try {
                InputStream inputStream = new FileInputStream(file);

                // Below Android 10 the storage permissions are requested before saving when a
                // callback is set; otherwise the image is saved directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && null != shareListener) {
                    // The stream opened above is kept until this callback, which closes it after
                    // saving or failing.
                    shareListener.requestPermissions(permissions, success -> {
                        if (success) {
                            try {
                                ImageSaver.saveImage(inputStream, activity, finalName, "Dianchu");
                                ImageSaver.showResultToast(R.string.share_sdk_save_success, activity);
                            } catch (IOException e) {
                                ImageSaver.showResultToast(R.string.share_sdk_save_failed, activity);
                            }
                        } else {
                            ImageSaver.showResultToast(R.string.share_sdk_save_failed, activity);
                        }
                        try {
                            inputStream.close();
                        } catch (IOException closeError) {
                        }
                    });

                } else {
                    ImageSaver.saveImage(inputStream, activity, name, "Dianchu");
                    ImageSaver.showResultToast(R.string.share_sdk_save_success, activity);
                }

            } catch (Exception e) {
                // Any exception in the block above falls back to asking for permissions and
                // retrying with a fresh stream; with no callback this call throws, and the outer
                // catch shows the failure toast.
                shareListener.requestPermissions(permissions, success -> {
                    if (success) {
                        try {
                            ImageSaver.saveImage(new FileInputStream(file), activity, finalName, "Dianchu");
                            ImageSaver.showResultToast(R.string.share_sdk_save_success, activity);
                        } catch (IOException e2) {
                            ImageSaver.showResultToast(R.string.share_sdk_save_failed, activity);
                        }
                    } else {
                        ImageSaver.showResultToast(R.string.share_sdk_save_failed, activity);
                    }
                });

            }
        } catch (Exception e) {
            ImageSaver.showResultToast(R.string.share_sdk_save_failed, activity);
        }
    }



    /**
     * Appends items for each index whose share_list key appears in shareNames, keeping the
     * resource order rather than the caller's. It does not clear shareItems, so a repeat call
     * without clearing duplicates entries; show clears first.
     */
    public final void loadShareItems() {
        final String[] shareName = activity.getResources().getStringArray(R.array.share_list);

        final String[] shareNameStr = activity.getResources().getStringArray(R.array.share_list_name);

        int i = 0;
        for (; i < iconIds.length; i++) {
            try {
                if (shareNames.contains(shareName[i])) {
                    ShareItem shareItem = new ShareItem(shareName[i], iconIds[i], shareNameStr[i]);
                    shareItems.add(shareItem);
                }
            } catch (Exception e) {
                // 资源数组长度不足时跳过
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void onBackPressed() {
        // super cancels the dialog when it is cancelable, then the callback is told.
        super.onBackPressed();
        if (null != shareListener) {
            shareListener.onCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show; the content must be set before the views are looked up.
        setContentView(R.layout.s_dialog_share);
        setCanceledOnTouchOutside(false);
        window = getWindow();
        if (window != null) {
            setupWindow();
        }
        // Order matters: views must be found before listeners are set and before initRecyclerView
        // uses recyclerView.
        bindViews();
        bindListeners();
        // 设置适配器
        initRecyclerView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (null != activity) {
            // Forwards focus changes so the activity still learns when the dialog takes or gives
            // back focus.
            activity.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void show() {
        // On the first show super.show runs onCreate, which already loaded the items, so only
        // later shows clear and reload them and refresh the adapter.
        super.show();
        if (shown && null != recyclerView && null != recyclerView.getAdapter()) {
            shareItems.clear();
            loadShareItems();
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        shown = true;
    }

    public void initRecyclerView() {
        loadShareItems();

        // Lays the items out in one horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        int orientation = LinearLayoutManager.HORIZONTAL;
        layoutManager.setOrientation(orientation);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<ShareViewHolder>() {
            @Override
            public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_dialog_share, parent, false);
                return new ShareViewHolder(rootView);
            }

            @Override
            public int getItemCount() {
                return shareItems.size();
            }

            @Override
            public void onBindViewHolder(ShareViewHolder holder, int position) {
                holder.iconView.setImageResource(shareItems.get(position).iconId);
                holder.labelView.setText(shareItems.get(position).label);
                // The debounce timestamp is shared with every DebouncedClickListener, so a tap
                // within 500 ms of any earlier tap, even on another row, is ignored.
                holder.itemView.setOnClickListener(new DebouncedClickListener(500) {
                    @Override
                    public void onSingleClick(View v) {
                        // The key is read from the bound position at click time; the callback
                        // hears of every platform, and "download" also triggers the save.
                        final String key = shareItems.get(position).key;

                        if (null != shareListener) {
                            shareListener.onShare(key);
                        }

                        if ("download".equals(key)) {
                            saveImage();
                        }

                    }
                });
            }
        });
    }


    public static class ShareViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView labelView;

        public ShareViewHolder(View itemView) {
            super(itemView);
            // Lookups are scoped to the row view, so these ids resolve to the row's own icon and
            // label.
            iconView = (ImageView) itemView.findViewById(R.id.s_dialog_share_save);
            labelView = (TextView) itemView.findViewById(R.id.s_dialog_share_save_tv);
        }

    }
}
