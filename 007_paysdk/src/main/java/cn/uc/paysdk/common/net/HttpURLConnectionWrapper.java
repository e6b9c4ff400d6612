/*
 * Performs one form-encoded POST over HttpURLConnection and returns the raw response body, keeping
 * the last status for getHttpRespCode. HttpConnection passes a URL whose host may already be an
 * IP, with the original host name for the Host header.
 */
package cn.uc.paysdk.common.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.uc.paysdk.common.utils.APNUtil;
import cn.uc.paysdk.common.utils.FileUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.ClientProtocolException;

public class HttpURLConnectionWrapper {
	/**
	 * Starts at 500 and is set only when a response status is read, so a request that stops
	 * earlier keeps the previous value.
	 */
	private int mHttpRespCode = 500;
	private boolean mIsCancel = false;
	
	// 当版本低于2.2的时候关闭HTTP keep-alive
	private void disableConnectionReuseIfNecessary() {
		// The property is JVM-wide, so below level 8 keep-alive is off for every HttpURLConnection
		// in the process.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}

	/**
	 * 以post方式直接提交参数，获取body内容。
	 * 此方法返回值，仅在返回码为200，成功时准确。其他请求状态码大多情况下返回null。
	 * 在确定返回码不为200时，请使用getRespCode()方法获取详细信息。
	 * @param  context
	 *         上下文
	 * @param  url
	 *         请求的URL地址
	 * @param  host
	 *         请求的原始Host(URL的Host已替换为IP时设置)
	 * @param  params
	 *         要求发送的参数
	 * @return
	 *         返回Body的byte流
	 * @throws ClientProtocolException
	 *         If there is a problem in the HTTP protocol
	 * @throws IOException
	 *         If there is a problem with the Socket or write/read  
	 */
	public byte[] getBodyStrByPostHttpUrlConnection(Context context, String url, String host, byte[] params) 
			throws ClientProtocolException, IOException {
		if(!APNUtil.isNetworkAvailable(context)){
			return null;
		}
		byte[] result = null;
		HttpURLConnection http = null;
		try {
			URL requestUrl = new URL(url);
			http = (HttpURLConnection) requestUrl.openConnection();
			http.setConnectTimeout(HttpConnection.getTIMEOUT(context));
			http.setReadTimeout(HttpConnection.getTIMEOUT(context));
			http.setDoOutput(true);
			http.setDoInput(true);
			http.setRequestMethod("POST");
			http.setUseCaches(false); // Post避免使用缓存
			http.setInstanceFollowRedirects(true); // 配置本次连接的Http重定向
			http.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			if (!TextUtils.isEmpty(host))
				http.setRequestProperty("Host", host);

			disableConnectionReuseIfNecessary();

			// Proxy settings are JVM-wide system properties too, cleared whenever no proxy IP
			// applies so a value from an earlier request is not reused.
			if(APNUtil.needSetProxy(context)){
				String proxyI = APNUtil.getApnProxyIP(context);
				if(proxyI != null){
					System.setProperty("http.proxyHost", proxyI);
					System.setProperty("http.proxyPort", String.valueOf(APNUtil.getApnPortInt(context)));
				}else{
					System.clearProperty("http.proxyHost");
					System.clearProperty("http.proxyPort");
				}
			}else{
				System.clearProperty("http.proxyHost");
				System.clearProperty("http.proxyPort");
			}
			
			if (http instanceof HttpsURLConnection) {
				SSLUtils.setCertificate(context, (HttpsURLConnection) http);
			}

			http.connect();
			if(!mIsCancel){
				// The status is read before the input stream because getInputStream throws for
				// error statuses. For example, mHttpRespCode still holds 404 when that exception
				// propagates.
				DataOutputStream out = new DataOutputStream(http.getOutputStream());
				out.write(params);
				out.flush();
				out.close();
				mHttpRespCode = http.getResponseCode();
				result = FileUtil.InputStreamTOByte(http.getInputStream());
			}
		}finally{
			// Disconnects in every case and resets the cancel flag.
			if (http != null) {
				http.disconnect();
			}
			mIsCancel = false;
		}
		return result ;
	}
	
	
	
	public int getHttpRespCode(){
		return mHttpRespCode;
	}
	
	
}
