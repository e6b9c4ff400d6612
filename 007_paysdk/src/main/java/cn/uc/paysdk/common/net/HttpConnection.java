/*
 * Sends form-encoded POST requests, choosing between Apache HttpClient and HttpURLConnection by
 * platform level and proxy need. getBodyStrByPostEx is the entry point: it rewrites the URL host
 * to an IP through UCDNSHelper, with a retry on a fresh IP list. getBodyByHttpClientPost signs the
 * parameters into one "d" field and checks the reply with the same random key. getBodyStrByPost
 * picks the transport and records it in mUseHttpClient, so getRespCode reads the status from the
 * right place. That status always reflects only the most recent request on this instance.
 */
package cn.uc.paysdk.common.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.uc.paysdk.common.dns.UCDNSHelper;
import cn.uc.paysdk.common.dns.UCDNSLog;
import cn.uc.paysdk.common.utils.APNUtil;
import cn.uc.paysdk.common.utils.NativeApi;
import cn.uc.paysdk.common.webtools.ParameterUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpConnection {
	private static final String CLASS_NAME = "HttpConnection";
	/**
	 * Timeouts are in milliseconds. getTIMEOUT returns the 40-second value whenever APNUtil says a
	 * proxy is needed and 15 seconds otherwise, and both the connect and read timeouts use it.
	 */
	private static final int TIMEOUT = 15 * 1000;
	private static final int TIMEOUT_CMWAP = 40 * 1000;
	private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
	private static final String HEADER_HOST = "Host";
	private static final String ACCEPT_ENCODING_GZIP = "gzip";
	private static final String CONTENT_TYPE_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
	private static final String CHARSET_UTF8 = "UTF-8";
	
	private String mUserAgent = "";
	private Context mContext = null;
	private HttpURLConnectionWrapper mHttpURLConn = null;
	private HttpClient mHttpClient = null;
	private boolean mIsCancel = false;
	/**
	 * Status of the last HttpClient request. It starts at 500 and is overwritten only after a
	 * response body is read, so a request that never executes leaves the previous value.
	 */
	private int mRespCode = 500;
	/**
	 * True when the last request went through HttpClient; getRespCode uses it to choose between
	 * mRespCode and the wrapper's code.
	 */
	private boolean mUseHttpClient = false;
	
	public HttpConnection(Context context) {
		mContext = context;
		mHttpURLConn = new HttpURLConnectionWrapper();
	}

	/**
	 * Builds a new client for each request with a thread-safe connection manager; plain http on
	 * port 80 is registered before the registry is handed to SSLUtils. The user agent is set only
	 * when non-empty, and a null string would fail on length().
	 */
	protected static DefaultHttpClient buildDefalutHttpClient(Context context, String userAgent){
		SchemeRegistry supportedSchemes =  new SchemeRegistry();
		supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(),80));
		HttpParams httpParams = new BasicHttpParams();
		ClientConnectionManager connManager = new ThreadSafeClientConnManager(httpParams,supportedSchemes);
		if (userAgent.length() > 0) {
			httpParams.setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
		}

		HttpConnectionParams.setConnectionTimeout(httpParams, HttpConnection.getTIMEOUT(context));
		HttpConnectionParams.setSoTimeout(httpParams, HttpConnection.getTIMEOUT(context));
		DefaultHttpClient httpClient  = new DefaultHttpClient(connManager,httpParams);
		SSLUtils.setCertificate(context, supportedSchemes, httpClient);
		checkAndSettingProxy(httpClient, context);
		// Asks for gzip unless the caller already set Accept-Encoding, pairing with the response
		// interceptor below that unwraps it.
		httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
	         public void process(final HttpRequest request, final HttpContext context) 
	                 throws HttpException, IOException {
	        	 if (!request.containsHeader(HEADER_ACCEPT_ENCODING)) {
	                 request.addHeader(HEADER_ACCEPT_ENCODING, ACCEPT_ENCODING_GZIP);
	             }
	         }
	     });

		// Wraps the entity in a decompressing one when any Content-Encoding element is gzip,
		// compared ignoring case. For example, "GZIP" matches, while a missing header leaves the
		// body as sent.
		httpClient.addResponseInterceptor(new HttpResponseInterceptor() {
			public void process(final HttpResponse response, final HttpContext context)
					throws HttpException, IOException {
				HttpEntity entity = response.getEntity();
	        	if(entity == null)
	        		return;
	            Header ceheader = entity.getContentEncoding();
	            if (ceheader != null) {
	                HeaderElement[] codecs = ceheader.getElements();
	                for (int i = 0; i < codecs.length; i++) {
	                    if (codecs[i].getName().equalsIgnoreCase(ACCEPT_ENCODING_GZIP)) {
	                        response.setEntity(new GzipDecompressingEntity(response.getEntity()));
	                        return;
	                    }
	                }
	            }
	         }
	     });
		return httpClient;
	}

	/**
	 * Each getContent call wraps a fresh stream from the underlying entity in a new
	 * GZIPInputStream, so EntityUtils reads plain bytes.
	 */
	private static class GzipDecompressingEntity extends HttpEntityWrapper {
    	public GzipDecompressingEntity(final HttpEntity entity) {
            super(entity);
        }
        
    	@Override
        public InputStream getContent() throws IOException, IllegalStateException {
            // the wrapped entity's getContent() decides about repeatability
            InputStream wrappedin = wrappedEntity.getContent();
            return new GZIPInputStream(wrappedin);
        }
        
    	@Override
        public long getContentLength() {
            // length of ungzipped content is not known
            return -1;
        }
    }
	
	/**
	 * Sets the client's default proxy from the APN settings; if a proxy is needed but no IP is
	 * known, the client connects directly.
	 */
	private static void checkAndSettingProxy(DefaultHttpClient httpClient, Context context){
		if(APNUtil.needSetProxy(context)){
			String proxyIP = APNUtil.getApnProxyIP(context);
			if(proxyIP != null){
				HttpHost proxy = new HttpHost(proxyIP, APNUtil.getApnPortInt(context));
		        httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}
	}

	/**
	 * 签名参数后以post方式发送，并校验解密返回的数据。
	 * 此方法返回值，仅在返回码为200，成功时准确。其他请求状态码大多情况下返回null。
	 * 在确定返回码不为200时，请使用getRespCode()方法获取详细信息。
	 * @param  original_url
	 *         请求的原始URL地址
	 * @param  url
	 *         请求的URL地址
	 * @param  map
	 *         要求发送的参数对
	 * @return
	 *         返回Body的byte流
	 * @throws ClientProtocolException
	 *         If there is a problem in the HTTP protocol
	 * @throws IOException
	 *         If there is a problem with the Socket or write/read  
	 */
	@SuppressWarnings("unchecked")
	private byte[] getBodyByHttpClientPost(String original_url, String url, Map<String, String> map) 
			throws ClientProtocolException, IOException, NullPointerException{
	    // 实例化一个json的数组
	    final JSONObject json_00 = new JSONObject(map);
	    // 获取密钥
	    int key = 0 + new Random().nextInt(10000000 + 1);
	    // The key is random in 0 to 10,000,000 inclusive and must be the same value later passed
	    // to vaildData, so it is kept in a local for the round trip. The JSON text is signed as
	    // UTF-8 bytes.
	    byte[] requestBuf64= NativeApi.signData(key, json_00.toString().getBytes(CHARSET_UTF8), 0);
	    
	    final HashMap<String, String> mapUrl = new HashMap<String, String>();
	    if (requestBuf64 == null) {
	    	// A null signature stops the request with NullPointerException, which the IP-URL
	    	// branch of getBodyStrByPostEx does not catch, since it catches only IOException.
	    	throw new NullPointerException("sign parameter occur error!");
	    }
	    
	    // The whole signed payload travels as the single form field "d".
	    mapUrl.put("d", new String(requestBuf64,CHARSET_UTF8));
	    byte[] buff = getBodyStrByPost(original_url, url, mapUrl);
	    // 校验解密返回数据
	    if (buff == null || buff.length <= 0)
	    	return null;
	
	    try {
	    	// Any failure while checking the response, including errors thrown from native code,
	    	// is printed and turned into null.
	    	return NativeApi.vaildData(key, buff);
	    } catch (Throwable t) {
	    	t.printStackTrace();
	    }

		return null;		
	}
	
	/**
	 * 以post方式直接提交参数，获取body内容。
	 * 此方法返回值，仅在返回码为200，成功时准确。其他请求状态码大多情况下返回null。
	 * 在确定返回码不为200时，请使用getRespCode()方法获取详细信息。
	 * @param  originalUrl
	 *         请求的原始URL地址(没有替换Host项，未转换为数字格式URL)
	 * @param  url
	 *         请求的URL地址
	 * @param  map
	 *         要求发送的参数对
	 * @return
	 *         返回Body的byte流
	 * @throws ClientProtocolException
	 *         If there is a problem in the HTTP protocol
	 * @throws IOException
	 *         If there is a problem with the Socket or write/read  
	 */
	private byte[] getBodyStrByPost(String originalUrl, String url, Map<String, String> map)
			throws ClientProtocolException, IOException {
		// version < 2.3: use HttpClient when a proxy is needed or on version <= 2.1
		if (Integer.parseInt(Build.VERSION.SDK) < 9) {
			// For example, level 8 with no proxy falls through to HttpURLConnection, while level 7
			// and below always use HttpClient.
			if (APNUtil.needSetProxy(mContext)) {
				mUseHttpClient = true;
				return getBodyStrByPostHttpClient(originalUrl, url, map);
			}
			if (Integer.parseInt(Build.VERSION.SDK) <= 7) {
				mUseHttpClient = true;
				return getBodyStrByPostHttpClient(originalUrl, url, map);
			}
		}
		
		mUseHttpClient = false;
		// ParameterUtil encodes the map and getBytes uses the platform default charset, whereas
		// the HttpClient path encodes as UTF-8. The original host is passed so the IP URL still
		// carries the right Host header.
		String params = ParameterUtil.mapToUrl(map);
		byte[] buff = mHttpURLConn.getBodyStrByPostHttpUrlConnection(mContext, url,
				UCDNSHelper.getHostName(originalUrl), params.getBytes());
		return buff;
	}
	
	private byte[] getBodyStrByPostHttpClient(String originalUrl, String url, Map<String, String> map) 
			throws ClientProtocolException, IOException{
		// Returns null without a request and without touching mRespCode when no network is
		// available.
		if(!APNUtil.isNetworkAvailable(mContext)){
			return null;
		}
		byte[] buff = null;
		

		// 参数
		try {
			mHttpClient = buildDefalutHttpClient(mContext, mUserAgent);
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader(HTTP.CONTENT_TYPE, CONTENT_TYPE_X_WWW_FORM_URLENCODED);
			// When url holds an IP in place of the host name, this header restores the original
			// name for the server.
			String host = UCDNSHelper.getHostName(originalUrl);
			if(!TextUtils.isEmpty(host))
				httpPost.setHeader(HEADER_HOST, host); 
			
			List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>(); 
			if (map != null)
				for (String name : map.keySet()) {
					nvps.add(new BasicNameValuePair(name, map.get(name)));
				}
			
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, CHARSET_UTF8));
			
			if(!mIsCancel){
				HttpResponse response = mHttpClient.execute(httpPost);
				//get body to byte.
				buff = EntityUtils.toByteArray(response.getEntity());
				// The status is read after the body, so a body is stored even for error codes and
				// the caller must check getRespCode.
				mRespCode = response.getStatusLine().getStatusCode();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			if(mIsCancel){
				Log.d("getBodyStrByPostHttpClient", "主动断开HTTP连接");
				return null;
			}
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			if(mIsCancel){
				Log.d("getBodyStrByPostHttpClient", "主动断开HTTP连接");
				return null;
			}
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(mIsCancel)
				buff = null;
			if(mHttpClient != null)
				mHttpClient.getConnectionManager().shutdown();
			mIsCancel = false;
			mHttpClient = null;
		}

		return buff;
	}

	public static int getTIMEOUT(Context context) {
		if(APNUtil.needSetProxy(context))
			return TIMEOUT_CMWAP;
		else
			return TIMEOUT;
	}

	/**
	 * 加入DNS +　Post请求
	 */	
	public byte[] getBodyStrByPostEx(String urlstr, 
			Map<String, String> params, UCDNSLog logger) 
					throws ClientProtocolException, IOException {
		// Tries an IP-based URL first; an empty result sends the request to the host name
		// directly.
		String new_urlstr = UCDNSHelper.replaceHostURLToIpURL(urlstr);
		if (!TextUtils.isEmpty(new_urlstr)) {
			//请求HttpClient通不通
			try {
				byte[] resp = getBodyByHttpClientPost(urlstr, new_urlstr, params);
				UCDNSHelper.addStat(true, new_urlstr, logger, "");
				return resp;
			} catch (IOException e) {
				// cache memory中去掉上一次请求解析出的IP
				UCDNSHelper.setUnusedIPFromCacheByHostName(
						UCDNSHelper.getHostName(urlstr), 
						UCDNSHelper.getHostName(new_urlstr));
				// Records the failure with the exception message and rethrows, after the failing
				// IP has been marked unused in the cache.
				UCDNSHelper.addStat(false, new_urlstr, logger, e.getMessage());
				throw e;
			}
		} else {
			try {
				byte[] resp = getBodyByHttpClientPost(urlstr, urlstr, params);
				UCDNSHelper.addStat(true, urlstr, logger, "");
				return resp;
			} catch (Exception e) {	
				e.printStackTrace();
				Log.w(CLASS_NAME, " " + e.getMessage());
				
				//HttpClient 失败，则向服务器请求最新结果解析IP
				String newIpList = UCDNSHelper.
						requestUCDNSForIP(UCDNSHelper.getHostName(urlstr));
				if (TextUtils.isEmpty(newIpList))
					return null;
				try {
					// urlstr is rewritten to an IP from newIpList, and urlstr itself is still
					// passed so the Host header keeps the name.
					new_urlstr = UCDNSHelper.replaceHostURLToIpURL(urlstr, newIpList);
					byte[] resp = getBodyByHttpClientPost(urlstr, new_urlstr, params);
					UCDNSHelper.addStat(true, new_urlstr, logger, "");
					return resp;
				} catch (IOException e1) {
					// cache memory中去掉最新解析出的IP
					UCDNSHelper.setUnusedIPFromCacheByHostName(
							UCDNSHelper.getHostName(urlstr), 
							UCDNSHelper.getHostName(new_urlstr));
					UCDNSHelper.addStat(false, new_urlstr, logger, e1.getMessage());
					throw e1;
				}
			}
		}
	}

	/**
	 * Both codes start at 500, so a request that returned before reading a status reports 500 or
	 * the previous request's code.
	 */
	public int getRespCode() {
		if(mHttpURLConn != null && !mUseHttpClient)
			return mHttpURLConn.getHttpRespCode();
		else
			return mRespCode;
	}
}
