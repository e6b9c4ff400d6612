/*
 * Resolves host names to IPv4 addresses by querying three resolver endpoints in parallel, and
 * caches the answers in static maps shared by all callers. requestUCDNSForIP checks the cache
 * first. On a miss it starts one RequestUCDNSAsyncTask per endpoint and blocks until the first
 * answer is parsed or all three tasks have failed, then returns whatever the cache holds. The
 * replaceHostURLToIpURL overloads swap a URL's host for a cached or given address.
 * setUnusedIPFromCacheByHostName moves a host's address out of the active cache, so the next
 * lookup queries again and sends that address along. Each read and write of the two maps holds the
 * class monitor.
 */
package cn.uc.paysdk.common.dns;

import android.text.TextUtils;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UCDNSHelper {
    private static final String CLASS_NAME = "UCDNSHelper";
    /**
     * The first octet must be 1-255 and the other three 0-255. It is applied with find(), so it
     * matches a dotted quad anywhere in the input, and isIP bounds the input length.
     */
    private static Pattern mIPPattern = Pattern
            .compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])"
                    + "(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
    /**
     * Active cache from host name to address, filled by requestUCDNSForIP. A hit here skips the
     * network lookup.
     */
    static Map<String, String> mapIpAddress = new HashMap<String, String>();
    /**
     * Addresses moved out of the active cache. RequestUCDNSAsyncTask sends the stored value in its
     * query for the same host.
     */
    static Map<String, String> mapUnusedIpAddress = new HashMap<String, String>();

    // 填写统计日志对象
    public static void addStat(boolean result, String url, UCDNSLog ucdnsLog, String reason) {
        // A null log is ignored. When url has no protocol, as with a bare example.com, parsing
        // fails and the raw string is stored as the host name.
        if (ucdnsLog != null) {
            try {
                URL u = new URL(url);
                ucdnsLog.setHostName(u.getHost());
            } catch (MalformedURLException e) {
                e.printStackTrace();
                ucdnsLog.setHostName(url);
            }
            ucdnsLog.setResult(result);
            ucdnsLog.setReason(reason);
        }
    }

    /**
     * Returns an empty string rather than null when the URL cannot be parsed.
     */
    public static String getHostName(String url) {
        try {
            URL u = new URL(url);
            return u.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null when the key has no entry. The callers shown pass a bare host name, not a full
     * URL.
     */
    public static synchronized String getIPFromCacheByHostName(String urlStr) {
        if (mapIpAddress.containsKey(urlStr)) {
            return mapIpAddress.get(urlStr);
        } else {
            return null;
        }
    }

    public static synchronized String getUnusedIPFromCacheByHostName(String urlStr) {
        if (mapUnusedIpAddress.containsKey(urlStr)) {
            return mapUnusedIpAddress.get(urlStr);
        } else {
            return null;
        }
    }

    public static boolean isIP(String host) {
        if (TextUtils.isEmpty(host) || host.length() < 7 || host.length() > 15) {
            return false;
        }
        return mIPPattern.matcher(host).find();
    }

    // 替换host为IP
    public static String replaceHostURLToIpURL(String originUrlStr) {
        try {
            URL originUrl = new URL(originUrlStr);
            String originHost = originUrl.getHost();
            // A host that is already an address needs no rewrite, so the input comes back
            // unchanged.
            if (isIP(originHost)) {
                return originUrlStr;
            }
            String ipAddr = getIPFromCacheByHostName(originHost);
            // Unlike the two-argument overload, this one returns null to signal that no cached
            // address exists.
            if (ipAddr == null) {
                return null;
            }
            String targetUrlStr = originUrlStr.replaceFirst(Pattern.quote(originHost), Matcher.quoteReplacement(ipAddr));
            return targetUrlStr;
        } catch (MalformedURLException e) {
            Log.w(CLASS_NAME, "replaceHostURLToIpURL originUrlStr: " + originUrlStr);
            e.printStackTrace();
            return null;
        }
    }

    // 替换host为IP
    public static String replaceHostURLToIpURL(String originUrlStr, String ipAddr) {
        // A null address leaves the URL as it is.
        if (ipAddr == null) {
            return originUrlStr;
        }
        String targetUrlStr = null;
        try {
            URL originUrl = new URL(originUrlStr);
            String originHost = originUrl.getHost();
            if (isIP(originHost)) {
                return originUrlStr;
            }

            // String.replace substitutes every occurrence of the host text, not only the one in
            // the authority.
            targetUrlStr = originUrlStr.replace(originHost, ipAddr);
            return targetUrlStr;
        } catch (MalformedURLException e) {
            Log.w(CLASS_NAME, " replaceHostURLToIpURL originUrlStr: " + originUrlStr + " replacementIP: " + ipAddr);
            e.printStackTrace();
            return originUrlStr;
        }
    }

    // 替换host为IP
    public static URL replaceHostURLToIpURL(URL originUrl) {
        String originUrlStr = originUrl.toString();
        String targetUrlStr = replaceHostURLToIpURL(originUrlStr);
        // Both a null result and an unchanged string return the same URL instance, so a reference
        // comparison shows whether a rewrite happened.
        if (targetUrlStr == null) {
            return originUrl;
        }
        if (originUrlStr.equals(targetUrlStr)) {
            return originUrl;
        }
        try {
            URL targetUrl = new URL(targetUrlStr);
            return targetUrl;
        } catch (MalformedURLException e) {
            Log.w(CLASS_NAME, " replaceHostURLToIpURL originUrlStr: " + targetUrlStr);
            e.printStackTrace();
            return originUrl;
        }
    }

    // 替换host为IP
    public static URL replaceHostURLToIpURL(URL originUrl, String ipAddr) {
        String originUrlStr = originUrl.toString();
        String targetUrlStr = replaceHostURLToIpURL(originUrlStr, ipAddr);
        // A null address or an address host yields an equal string, and so the original instance.
        if (originUrlStr.equals(targetUrlStr)) {
            return originUrl;
        }
        try {
            URL targetUrl = new URL(targetUrlStr);
            return targetUrl;
        } catch (MalformedURLException e) {
            Log.w(CLASS_NAME, " replaceHostURLToIpURL targetUrlStr: " + targetUrlStr + " replacementIP: " + ipAddr);
            e.printStackTrace();
            return originUrl;
        }
    }

    private final static String UCDNS_URL_CHINA_TELECOM = "http://203.0.113.2:8080/httpdns/request";
    private final static String UCDNS_URL_CHINA_MOBILE = "http://203.0.113.1:8080/httpdns/request";
    private final static String UCDNS_URL_CHINA_UNICOM = "http://203.0.113.3:8080/httpdns/request";


    /**
     * Blocks the calling thread for the whole lookup, so it must not run on a thread that has to
     * stay responsive.
     */
    public static String requestUCDNSForIP(String hostName) {
      Log.d("UCDNS", "UCDNSHelper# requestUCDNSForIP hostName: " + hostName);
        // An address needs no lookup, so null is returned rather than the input.
        if (isIP(hostName)) {
            return null;
        }

        final String url = hostName;
        final String ip = getIPFromCacheByHostName(url);
        // A cache hit returns at once, without starting any thread.
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }

        final RequestUCDNSAsyncTask task1 = new RequestUCDNSAsyncTask(
                UCDNS_URL_CHINA_TELECOM, url);
        final RequestUCDNSAsyncTask task2 = new RequestUCDNSAsyncTask(
                UCDNS_URL_CHINA_MOBILE, url);
        final RequestUCDNSAsyncTask task3 = new RequestUCDNSAsyncTask(
                UCDNS_URL_CHINA_UNICOM, url);
        final Object object = new Object();
        final RequestUCDNSAsyncTask.OnCompleteListener l = new RequestUCDNSAsyncTask.OnCompleteListener() {
            // Counts the tasks that have not reported yet. onError decrements it and wakes the
            // waiter at zero. onComplete sets it to -1, so later completions return early and
            // later errors drive it to -2 and -3, never back to zero, which prevents a second
            // notify.
            int mRunningUCDNRequestTaskCount = 3;

            // Only logs which of the three tasks finished, with 1 for success or 0 for error.
            private void addStat(RequestUCDNSAsyncTask task, int result) {
                String data;
                if (task == task1) {
                    data = String
                            .format("UCDNS#Req_1,%d", result);
                    Log.d("UCDNS", data);
                } else if (task == task2) {
                    data = String
                            .format("UCDNS#Req_2,%d", result);
                  Log.d("UCDNS", data);
                } else if (task == task3) {
                    data = String
                            .format("UCDNS#Req_3,%d", result);
                    Log.d("UCDNS", data);
                }
            }

            @Override
            public void onComplete(final RequestUCDNSAsyncTask task,
                                   final String result) {
                if (mRunningUCDNRequestTaskCount == -1) {
                    return;
                }
                mRunningUCDNRequestTaskCount = -1;
              Log.d("UCDNS", "UCDNSHelper# onComplete " + task);
                // The winning task is not cancelled. The others are flagged, which only stops
                // those that have not yet sent their request.
                if (task != task1) {
                    task1.cancel();
                }
                if (task != task2) {
                    task2.cancel();
                }
                if (task != task3) {
                    task3.cancel();
                }
                // 设置新缓存
                Log.d("UCDNS", "UCDNSHelper# receive: " + result);
                String[] rs = result.split("\\|");
                if (rs != null && rs.length > 0) {
                    for (String r : rs) {
                        String[] vs = r.split("\\_");
                        if (vs != null && vs.length >= 2) {
                            String[] tempvs = vs[0].split("\\`");
                            if (tempvs != null && tempvs.length == 2 && tempvs[0].equalsIgnoreCase("200")) {
                                Log.d("UCDNS", "UCDNSHelper# setCache: " + tempvs[1] + " to " + vs[1]);
                                // An address that is empty, the word empty, or not an address is
                                // skipped. A completion can therefore leave the cache without an
                                // entry for the requested host.
                                if (!TextUtils.isEmpty(vs[1]) && !vs[1].equalsIgnoreCase("empty") && isIP(vs[1])) {
                                    synchronized (UCDNSHelper.class) {
                                        mapIpAddress.put(tempvs[1], vs[1]);
                                    }
                                }
                            }
                        }
                    }
                }
                addStat(task, 1);
                // Wakes the caller whether or not any record was cached. The caller then reads the
                // cache and may get null.
                synchronized (object) {
                    object.notify();
                }
            }

            @Override
            public synchronized void onError(final RequestUCDNSAsyncTask task) {
                mRunningUCDNRequestTaskCount--;
                Log.d("UCDNS", "UCDNSHelper# onError " + task);
                addStat(task, 0);
                if (mRunningUCDNRequestTaskCount == 0) {
                    synchronized (object) {
                        object.notify();
                    }
                }
            }
        };
        task1.setOnCompleteListener(l);
        task2.setOnCompleteListener(l);
        task3.setOnCompleteListener(l);

        try {
            // The threads start while this thread holds the monitor, so no callback can notify
            // until wait releases it. A notify issued before wait would be lost, and wait would
            // block indefinitely.
            synchronized (object) {
                new Thread(task1).start();
                new Thread(task2).start();
                new Thread(task3).start();
                // A single wait with no timeout. The caller stays blocked until one task completes
                // or all three fail.
                object.wait();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns whatever the callback stored for this host, or null when no task produced a
        // usable record.
        return getIPFromCacheByHostName(url);
    }

    /**
     * Drops the host from the active cache, so the next requestUCDNSForIP misses and queries
     * again. It also records ipAddress for that query to carry. A later call for the same host
     * replaces the stored address.
     */
    public static synchronized void setUnusedIPFromCacheByHostName(String urlStr, String ipAddress) {
        if (mapUnusedIpAddress.containsKey(urlStr)) {
            mapUnusedIpAddress.remove(urlStr);
        }
        if (mapIpAddress.containsKey(urlStr)) {
            mapIpAddress.remove(urlStr);
        }
        mapUnusedIpAddress.put(urlStr, ipAddress);
    }
}
