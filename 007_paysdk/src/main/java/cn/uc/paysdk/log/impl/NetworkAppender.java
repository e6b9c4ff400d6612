/*
 * Sends each formatted log event to a remote HTTP log endpoint, normally off the caller's thread.
 * append queues the work on a shared static executor, which runs appendSync; appendSync formats
 * the event, then posts it either to the endpoint by host name (when UCDNSHelper gives no IP-based
 * URL) or to an IP-substituted URL. A failed post by host name asks UCDNSHelper for fresh IPs for
 * that host, while a failed post to an IP marks that IP unused for the host. Errors are printed
 * and swallowed, and nothing is retried within the same call.
 */
package cn.uc.paysdk.log.impl;

import android.text.TextUtils;

import cn.uc.paysdk.common.dns.UCDNSHelper;
import cn.uc.paysdk.common.utils.LogUploadUtil;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;

import java.io.IOException;
import java.util.concurrent.Executor;

import org.apache.http.client.ClientProtocolException;

public class NetworkAppender extends FormatterAppender {

	/**
	 * Static, so setExecutor swaps the executor for every NetworkAppender at once; it starts as
	 * LogContext.NETWORK_EXECUTOR.
	 */
	static Executor sNetworkExecutor = LogContext.NETWORK_EXECUTOR;
	
	static void setExecutor(Executor e){
		sNetworkExecutor = e;
	}
	
	@Override
	public void append(final LogContext context, final LogEvent logEvent) {
		// Formatting happens later on the executor thread, so the captured context and event are
		// read after append has returned.
		sNetworkExecutor.execute(new Runnable() {

			public void run() {
				appendSync(context, logEvent);
			}
		});
		
	}

	@Override
	public void appendSync(LogContext context, LogEvent logEvent) {
		String logText = formatLog(context, logEvent);
		String directURL = "http://log.pay.example:8080/psdk/logv3.htm";
		String host = UCDNSHelper.getHostName(directURL);
		// Empty text, which formatLog also returns when no formatter is set, skips the network
		// entirely.
		if (TextUtils.isEmpty(logText)) {
			return;
		}
		String replaceHostURLToIpURL = UCDNSHelper.replaceHostURLToIpURL(directURL);
		if (TextUtils.isEmpty(replaceHostURLToIpURL)) {
			// 没有可用的IP地址，直接用域名上传，失败则请求UCDns重新填充缓存
			try {
				LogUploadUtil.postLogToRemoteServerByBatch(directURL, logText);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				// Both protocol and I/O failures trigger a DNS request for the host; its result is
				// not used by this call.
				UCDNSHelper.requestUCDNSForIP(UCDNSHelper.getHostName(directURL));
			} catch (IOException e) {
				e.printStackTrace();
				UCDNSHelper.requestUCDNSForIP(UCDNSHelper.getHostName(directURL));
			} catch (NullPointerException e) {
				e.printStackTrace();
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			return;
		}
		// A bare IP is spliced into the URL; an empty splice result becomes null so the block
		// below posts nothing.
		if (UCDNSHelper.isIP(replaceHostURLToIpURL)) {
			String replaceHostURLToIpURL2 = UCDNSHelper.replaceHostURLToIpURL(directURL,
					replaceHostURLToIpURL);
			if (!TextUtils.isEmpty(replaceHostURLToIpURL2)) {
				replaceHostURLToIpURL = replaceHostURLToIpURL2;
			} else {
				replaceHostURLToIpURL = null;
			}
		}
		// Protocol and I/O failures mark the IP in the URL as unused under the original host name.
		if (!TextUtils.isEmpty(replaceHostURLToIpURL)) {
			try {
				LogUploadUtil.postLogToRemoteServerByBatch(replaceHostURLToIpURL, logText);
			} catch (ClientProtocolException e) {
				// 说明此对应的IP不可用
				UCDNSHelper.setUnusedIPFromCacheByHostName(host,UCDNSHelper.getHostName(replaceHostURLToIpURL));
				e.printStackTrace();
				return;
			} catch (IOException e) {
				// 说明此对应的IP不可用
				UCDNSHelper.setUnusedIPFromCacheByHostName(host,UCDNSHelper.getHostName(replaceHostURLToIpURL));
				e.printStackTrace();
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			return;
		}
	}

	@Override
	protected String formatLog(LogContext context, LogEvent logEvent) {
		if(mFormatter == null){
			return "";
		}
		return mFormatter.format(context, logEvent);
	}

	

}
