/*
 * Runs one blocking HTTP POST of a host lookup query to a single resolver endpoint on whichever
 * thread executes it, and reports the outcome through the listener. The query names the host. When
 * UCDNSHelper has marked an address for that host as unused, the query carries that address in
 * place of the default one. A non-empty body from a 200 response is passed to onComplete. Any
 * other outcome, including a caught exception, ends in onError.
 */
package cn.uc.paysdk.common.dns;

import android.text.TextUtils;
import android.util.Log;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.net.HttpClientWrapper;
import cn.uc.paysdk.common.net.UserAgentUtils;
import cn.uc.paysdk.common.utils.APNUtil;
import cn.uc.paysdk.common.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class RequestUCDNSAsyncTask implements Runnable {
  private static final String CLASS_NAME = "RequestUCDNSAsyncTask";
  private String dnsUrl;
  private String url;
  /**
   * Checked only once, just before the request is sent. Setting it afterwards does not stop a
   * request already in flight, and a cancelled run still reports onError.
   */
  private boolean isCancel = false;

  public interface OnCompleteListener {
    public void onComplete(RequestUCDNSAsyncTask task, String result);

    public void onError(RequestUCDNSAsyncTask task);
  }

  private OnCompleteListener listener;


  public RequestUCDNSAsyncTask(String dnsUrl, String url) {
    this.dnsUrl = dnsUrl;
    this.url = url;
  }

  public void cancel() {
    this.isCancel = true;
  }

  @Override
  public void run() {
    InputStream is = null;
    HttpEntity entity = null;
    Log.d(CLASS_NAME, "request to ucdns originUrl: " + dnsUrl);

    try {
      HttpPost httpPost = new HttpPost(dnsUrl);
      // The key is the host string passed to the constructor. It is null unless
      // setUnusedIPFromCacheByHostName stored an address for that host.
      String cacheIP = UCDNSHelper.getUnusedIPFromCacheByHostName(url);
      httpPost.addHeader("User-Agent", UserAgentUtils.getUserAgentWithExtra(CommonVars.context));
      String data = "001`d=" + url + "_1.1.1.1_600`a=" + APNUtil.getApnName(CommonVars.context)
          + "`s=8.8.8.8`v=ugpsdk" + CommonVars.SDK_VERSION;
      if (!TextUtils.isEmpty(cacheIP)) {
        data = "001`d=" + url + "_" + cacheIP.trim() + "_600`a=" + APNUtil.getApnName(CommonVars.context)
            + "`s=8.8.8.8`v=ugpsdk" + CommonVars.SDK_VERSION;
      }

      Log.d(CLASS_NAME, "request to ucdns data: " + data);
      httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
      if (!isCancel) {
        httpPost.setEntity(new StringEntity(data));

        // 发送请求
        HttpResponse response = HttpClientWrapper.getHttpClient().execute(httpPost);
        if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
          // 处理返回结果
          entity = response.getEntity();
          is = entity.getContent();
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          byte[] buf = new byte[1024];
          int len;
          // Copies the body in 1 KB chunks until read returns -1 at the end of the stream.
          while ((len = is.read(buf)) > 0)
            baos.write(buf, 0, len);
          String result = baos.toString();
          Log.d(CLASS_NAME, "onComplete result: " + result);
          // Returning here skips the onError call below. An empty body falls through to onError
          // instead.
          if (!TextUtils.isEmpty(result) && listener != null) {
            listener.onComplete(this, result);
            return;
          }
        }
      }
    } catch (ClientProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Releases the stream and entity on both paths. On success this happens only after
      // onComplete has returned.
      FileUtil.closeCloseable(is);
      FileUtil.closeHttpEntity(entity);
    }

    // reported on every path that did not complete with a result
    if (listener != null) {
      listener.onError(this);
    }
  }

  public void setOnCompleteListener(OnCompleteListener listener) {
    this.listener = listener;
  }
}
