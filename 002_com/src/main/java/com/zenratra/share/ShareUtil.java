/*
 * Shares through Android ACTION_SEND intents, with no vendor SDK. systemShareImageAndText and
 * systemShareText take a SharePlatform, check that the target package is installed, then route to
 * shareImageWithText or shareText with an explicit package and activity class. XIAOHONGSHU uses
 * the overloads without a component, leaving the system to resolve the target. A missing app is
 * reported by showToast; failure to start the activity is caught and reported as a short toast.
 */
package com.zenratra.share;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

public class ShareUtil {

    public enum SharePlatform {
        WECHAT, // 微信聊天
        WECHAT_MOMENTS, //微信朋友圈
        WEIBO, // 微博
        QQ,// QQ
        XIAOHONGSHU; //小红书
    }


    /**
     * Plain holder for one share. Title, description and shareUrl are joined with newlines into
     * the shared text, and thumbnail becomes the attached stream.
     */
    public static class ShareMessage {
        public String title;
        public String description;
        public String shareUrl;
        public Uri thumbnail;
        public ShareMessage(String title, String description, String shareUrl, Uri thumbnail){
            this.title = title;
            this.description = description;
            this.shareUrl = shareUrl;
            this.thumbnail = thumbnail;
        }
    }

    /**
     * Request code 100 is returned to the Activity's onRequestPermissionsResult;
     * requestPermissions needs API 23 or later.
     */
    public static void checkStoragePermission(Activity activity) {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.requestPermissions(permissions, 100);
    }

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package. On Android 11 and later
     * the lookup only sees packages this app is allowed to query.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Lets the system pick the receiving app. FLAG_GRANT_READ_URI_PERMISSION lets that app read a
     * content Uri thumbnail.
     */
    private static void shareImageWithText(Activity activity, ShareMessage shareMessage) {
        //系统分享
        try {
            Intent comment = new Intent();
            comment.setAction(Intent.ACTION_SEND);
            comment.setType("image/*");
            comment.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // String concatenation turns null fields into "null": title "A", description null and
            // url "u" give "A\nnull\nu".
            String content = shareMessage.title + "\n" + shareMessage.description + "\n" + shareMessage.shareUrl ;
            comment.putExtra(Intent.EXTRA_TEXT, content);
            comment.putExtra(Intent.EXTRA_STREAM, shareMessage.thumbnail);
            comment.putExtra("Kdescription", content);
            activity.startActivity(comment);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Targets one activity directly. A missing or non-exported class throws when starting, which
     * the catch turns into a failure toast.
     */
    private static void shareImageWithText(Activity activity, ShareMessage shareMessage, String pkg, String cls) {
        try {
            Intent comment = new Intent();
            ComponentName com = new ComponentName(pkg, cls);
            comment.setComponent(com);

            comment.setAction(Intent.ACTION_SEND);
            comment.setType("image/*");
            comment.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String content = shareMessage.title + "\n" + shareMessage.description + "\n" + shareMessage.shareUrl ;
            comment.putExtra(Intent.EXTRA_TEXT, content);
            comment.putExtra(Intent.EXTRA_STREAM, shareMessage.thumbnail);
            comment.putExtra("Kdescription", content);
            activity.startActivity(comment);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private static void shareText(Activity activity,String shareTxt) {

        // Null and empty text are both rejected before any intent is built.
        if (TextUtils.isEmpty(shareTxt)) {
            Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Started from the Activity itself, so no NEW_TASK flag is set here, unlike the
            // explicit overload.
            Intent comment = new Intent();
            comment.setAction(Intent.ACTION_SEND);
            comment.putExtra(Intent.EXTRA_TEXT, shareTxt);
            comment.setType("text/plain");
            activity.startActivity(comment);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private static void shareText(Activity activity,String shareTxt, String pkg, String cls) {

        if (TextUtils.isEmpty(shareTxt)) {
            Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            Intent comment = new Intent();
            ComponentName componentName = new ComponentName(pkg, cls);
            comment.setComponent(componentName);
            comment.setAction(Intent.ACTION_SEND);
            comment.putExtra(Intent.EXTRA_TEXT, shareTxt);
            comment.setType("text/plain");
            comment.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(comment);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Posts to the UI thread, so the not-installed messages show even when the share methods run
     * on a background thread.
     */
    private static void showToast(final Activity context, final String msg){
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // UI 线程
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void systemShareImageAndText(Activity activity, SharePlatform platform, ShareMessage shareMessage) {
        // A null platform throws NullPointerException at this switch. WECHAT and WECHAT_MOMENTS
        // differ only in the target activity class.
        switch (platform) {
            case WECHAT:// 微信聊天
                if (!isAppInstalled(activity, "com.tencent.mm")) {
                    showToast(activity,"您还没有安装微信");
                    return;
                }
                shareImageWithText(activity,shareMessage,"com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                break;
            case WECHAT_MOMENTS: //微信朋友圈
                if (!isAppInstalled(activity, "com.tencent.mm")) {
                    showToast(activity,"您还没有安装微信");
                    return;
                }
                shareImageWithText(activity,shareMessage,"com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
                break;
            case WEIBO: // 微博
                if (!isAppInstalled(activity, "com.sina.weibo")) {
                    showToast(activity,"您还没有安装微博");
                    return;
                }
                shareImageWithText(activity,shareMessage,"com.sina.weibo","com.sina.weibo.composerinde.ComposerDispatchActivity");
                break;
            case QQ:// QQ
                if (!isAppInstalled(activity, "com.tencent.mobileqq")) {
                    showToast(activity,"您还没有安装QQ");
                    return;
                }
                shareImageWithText(activity,shareMessage,"com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");
                break;
            case XIAOHONGSHU: // 小红书
                // No install check here, since the implicit intent is resolved by the system; when
                // nothing matches, the catch shows the failure toast.
                shareImageWithText(activity,shareMessage);
                break;
            default:
                showToast(activity,"该平台暂不支持图文分享");
                break;
        }

    }

    public static void systemShareText(Activity activity,SharePlatform platform, String shareTxt) {
        // Uses the same package and class routing as systemShareImageAndText, but sends text/plain
        // through the shareText overloads, which reject empty text first.
        switch (platform) {
            case WECHAT:// 微信聊天
                if (!isAppInstalled(activity, "com.tencent.mm")) {
                    showToast(activity,"您还没有安装微信");
                    return;
                }
                shareText(activity,shareTxt,"com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                break;
            case WECHAT_MOMENTS: //微信朋友圈
                if (!isAppInstalled(activity, "com.tencent.mm")) {
                    showToast(activity,"您还没有安装微信");
                    return;
                }
                shareText(activity,shareTxt,"com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
                break;
            case WEIBO: // 微博
                if (!isAppInstalled(activity, "com.sina.weibo")) {
                    showToast(activity,"您还没有安装微博");
                    return;
                }
                shareText(activity,shareTxt,"com.sina.weibo","com.sina.weibo.composerinde.ComposerDispatchActivity");
                break;
            case QQ:// QQ
                if (!isAppInstalled(activity, "com.tencent.mobileqq")) {
                    showToast(activity,"您还没有安装QQ");
                    return;
                }
                shareText(activity,shareTxt,"com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");
                break;
            case XIAOHONGSHU: // 小红书
                shareText(activity,shareTxt);
                break;
            default:
                showToast(activity,"该平台暂不支持图文分享");
                break;
        }

    }

}
