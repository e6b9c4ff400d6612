/*
 * Copies the three bundled HTML pages (privacy policy, terms of service, third-party SDK list)
 * from app assets into the HtmlCache folder on a pool thread, keeping each file name.
 */
package com.zeus.download.impl.html;

import java.io.File;

class AssetCopyTask implements Runnable {

    @Override
    public void run() {
        HtmlCache.copyFileFromAssets(HtmlCache.appContext, "privacypolicy.html",
                HtmlCache.getCacheDir() + File.separator + "privacypolicy.html");
        HtmlCache.copyFileFromAssets(HtmlCache.appContext, "termsofservice.html",
                HtmlCache.getCacheDir() + File.separator + "termsofservice.html");
        HtmlCache.copyFileFromAssets(HtmlCache.appContext, "Third-party_SDK_list.html",
                HtmlCache.getCacheDir() + File.separator + "Third-party_SDK_list.html");
    }
}
