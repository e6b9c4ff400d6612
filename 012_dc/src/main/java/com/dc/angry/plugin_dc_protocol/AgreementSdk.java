/*
 * Shows the game's consent screens and holds the state they share: one process-wide instance, the
 * language, region and layout flags, an HTTP client and a background handler thread. init must run
 * before getInstance. Page methods resolve text through getResources in the chosen language and
 * post the dialog to the activity's UI thread. Activities and text views mostly arrive as weak
 * references, and a cleared reference makes the call do nothing. Document links can be rewritten
 * onto the site held in host before the browser opens them.
 */
package com.dc.angry.plugin_dc_protocol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.plugin_dc_protocol.base.BaseProtocolDialog;
import com.dc.angry.plugin_dc_protocol.dialog.DialogUtils;
import com.dc.angry.plugin_dc_protocol.dialog.PlusProtocolHomeDialog;
import com.dc.angry.plugin_dc_protocol.dialog.PlusReconfirmDialog;
import com.dc.angry.plugin_dc_protocol.impl.IAgeConfirmListener;
import com.dc.angry.plugin_dc_protocol.impl.IOpenBiddingListener;
import com.dc.angry.plugin_dc_protocol.impl.IPrivacyListener;
import com.dc.angry.utils.log.Agl;

import java.lang.ref.WeakReference;
import java.util.Locale;

import okhttp3.OkHttpClient;

/**
 * The consent pages: the home page (agree or refuse), the reconfirmation of a refusal, the
 * documents (privacy policy, user agreement, information lists) and the age and open-bidding
 * questions, in the language the game set, over the game's activity.
 */
public final class AgreementSdk {
    /**
     * Volatile so getInstance on another thread sees the instance that init published.
     */
    private static volatile AgreementSdk instance;
    /** The documents' site ("http://host:port") that a run sets; it takes the place of the configured links' own. */
    public static volatile String host;

    public boolean mAdapter;
    public boolean isChineseMainland;
    public boolean isHideRejectBtn;
    private final Application application;
    private final int orientation;
    private String language;
    private String privacyPolicyContent = "";
    private final OkHttpClient okhttpClient = new OkHttpClient();
    private final Handler workHandler;

    private AgreementSdk(Application application, String language, boolean mainland, boolean hideReject, int orientation) {
        this.application = application;
        this.language = language;
        this.isChineseMainland = mainland;
        this.isHideRejectBtn = hideReject;
        this.orientation = orientation;
        HandlerThread thread = new HandlerThread("dc-protocol");
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }

    public static synchronized void init(Application application, String language, boolean mainland, boolean hideReject, int orientation) {
        // Reinitialising quits the old worker safely, which lets messages already due run while
        // dropping delayed ones, and then replaces the instance. Code still holding the old
        // instance keeps a stopped handler.
        if (instance != null) instance.workHandler.getLooper().quitSafely();
        instance = new AgreementSdk(application, language, mainland, hideReject, orientation);
    }

    public static AgreementSdk getInstance() {
        // Calling any page before init fails here.
        if (instance == null) throw new IllegalStateException("AgreementSdk.init was not called");
        return instance;
    }

    public void setLanguage(String language) {
        // A null or empty language keeps the current one.
        if (!TextUtils.isEmpty(language)) this.language = language;
    }

    /** The app's resources in the language the game set ("zh-cn", "en"). */
    public Resources getResources() {
        // Example: "zh-cn" splits into zh and cn and gives Locale zh_CN, while "en" gives Locale
        // en. A fresh configuration context is built on every call, so setLanguage takes effect on
        // the next string read.
        if (TextUtils.isEmpty(language)) return application.getResources();
        String[] parts = language.split("[-_]");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1].toUpperCase(Locale.ROOT)) : new Locale(parts[0]);
        Configuration configuration = new Configuration(application.getResources().getConfiguration());
        configuration.setLocale(locale);
        return application.createConfigurationContext(configuration).getResources();
    }

    public int getOrientation() {
        return orientation;
    }

    public String getPrivacyPolicyContent() {
        return privacyPolicyContent;
    }

    public OkHttpClient getOkhttpClient() {
        return okhttpClient;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    /** Whether the dialogs fit a screen with a cutout in landscape. */
    public void setScreenAdapter(boolean adapter) {
        mAdapter = adapter;
    }

    public void getString(Activity activity, int resId, Action1<String> callback) {
        // The callback runs synchronously on the calling thread with the localized string.
        callback.call(getResources().getString(resId));
    }

    public void setText(WeakReference<TextView> view, int resId) {
        TextView textView = view.get();
        // A collected view makes this a no-op. The call must come from the UI thread because it
        // sets the view's text directly.
        if (textView != null) textView.setText(getResources().getString(resId));
    }

    public void setTextHtml(WeakReference<TextView> view, Context context, int resId) {
        TextView textView = view.get();
        // Html.fromHtml with a flags argument needs API level 24 or above.
        if (textView != null) textView.setText(Html.fromHtml(getResources().getString(resId), Html.FROM_HTML_MODE_LEGACY));
    }

    /** The text, with the part that {@code clickMatch} names as a link that calls {@code async}. */
    public void setTextHtmlMatchClick(WeakReference<TextView> view, Context context, int resId, String clickMatch, Action1<Object> async) {
        TextView textView = view.get();
        if (textView == null) return;
        String text = getResources().getString(resId);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Only the first occurrence is made clickable. Example: with text "Read the Privacy
        // Policy" and clickMatch "Privacy Policy", start is 9 and the span covers 9 to 23. When
        // there is no match, the text is set without a link.
        int start = text.indexOf(clickMatch);
        if (start >= 0) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    async.call(clickMatch);
                }
            }, start, start + clickMatch.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The movement method is what makes a ClickableSpan react to taps; without it the link
        // would show but never fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }

    public void showHomePage(Activity activity, IPrivacyListener listener) {
        // Unlike the overloads below, this one takes the activity directly and does not check it.
        show(activity, new PlusProtocolHomeDialog(activity, listener));
    }

    /** The home page; {@code isUpdate}: the documents changed since the player agreed. */
    public void showHomePage(WeakReference<Activity> activity, boolean isUpdate, IPrivacyListener listener) {
        Activity host = activity.get();
        // The dialog is built on the calling thread, and only its showing is posted to the UI
        // thread.
        if (host != null) show(host, new PlusProtocolHomeDialog(host, isUpdate, listener));
    }

    public void showReconfirmDialog(WeakReference<Activity> activity, boolean mainland, IPrivacyListener listener) {
        Activity host = activity.get();
        if (host != null) show(host, new PlusReconfirmDialog(host, listener));
    }

    public void showPrivacyPolicy(WeakReference<Activity> activity, String content) {
        // Stored before the activity check, so getPrivacyPolicyContent returns the last content
        // requested even when no dialog could be shown.
        privacyPolicyContent = content;
        showDocument(activity, content, "privacy_policy");
    }

    public void showPrivacyPolicyNoTranslucent(WeakReference<Activity> activity, String content) {
        showPrivacyPolicy(activity, content);
    }

    public void showUserAgreement(WeakReference<Activity> activity, String content) {
        showDocument(activity, content, "user_agreement");
    }

    public void showUserAgreementNoTranslucent(WeakReference<Activity> activity, String content) {
        showUserAgreement(activity, content);
    }

    public void showThirdPartyList(WeakReference<Activity> activity, String docType, String content) {
        // The caller's document type goes to BaseProtocolDialog in place of the fixed types the
        // privacy and agreement pages pass.
        showDocument(activity, content, docType);
    }

    public void showThirdPartyListNoTranslucent(WeakReference<Activity> activity, String docType, String content) {
        showThirdPartyList(activity, docType, content);
    }

    /** A document that lives at a link opens in the browser. */
    public void showThirdPartyListForOutLink(Activity activity, String url) {
        // A null activity or an empty link is ignored.
        if (activity == null || TextUtils.isEmpty(url)) return;
        Uri link = Uri.parse(url);
        // When host is set and the link is absolute, host replaces the link's scheme and
        // authority, and its encoded path, query and fragment are kept. Relative links, and any
        // link while host is unset, stay unchanged.
        if (!TextUtils.isEmpty(host) && link.isAbsolute()) link = Uri.parse(host + link.getEncodedPath()).buildUpon()
                .encodedQuery(link.getEncodedQuery()).encodedFragment(link.getEncodedFragment()).build();
        try {
            // ActivityNotFoundException, thrown when no app handles the view intent, is a
            // RuntimeException, so it is logged here instead of reaching the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, link));
        } catch (RuntimeException e) {
            Agl.e("AgreementSdk: no browser for " + url, e);
        }
    }

    public void showAgeConfirm(WeakReference<Activity> activity, IAgeConfirmListener listener, int age) {
        Activity host = activity.get();
        if (host == null) return;
        // The age is formatted into the localized message. Agree and reject map to the positive
        // and negative buttons.
        ask(host, getResources().getString(R.string.dc_protocol_age_content, age), listener::agree, listener::reject);
    }

    public void showOpenBidding(WeakReference<Activity> activity, IOpenBiddingListener listener) {
        Activity host = activity.get();
        if (host == null) return;
        ask(host, getResources().getString(R.string.dc_protocol_open_bidding_content), listener::agree, listener::refuse);
    }

    private void showDocument(WeakReference<Activity> activity, String content, String docType) {
        Activity host = activity.get();
        if (host != null) show(host, new BaseProtocolDialog(host, content, docType));
    }

    private void show(Activity activity, android.app.Dialog dialog) {
        // Showing is posted to the UI thread because dialogs must be shown there.
        activity.runOnUiThread(() -> DialogUtils.getInstance().show(dialog));
    }

    private void ask(Activity activity, String message, Runnable yes, Runnable no) {
        // Not cancelable, so back or an outside tap does not dismiss it; the player answers
        // through one of the two localized buttons.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.dc_protocol_agree), (dialog, which) -> yes.run())
                .setNegativeButton(getResources().getString(R.string.dc_protocol_reject), (dialog, which) -> no.run())
                .show());
    }
}
