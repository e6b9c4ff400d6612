/*
 * Sends five mail operations (list, delete, mark read or claimed, send to one recipient, send to
 * many) to a remote endpoint and reports each outcome through a caller-supplied callback. Every
 * public method follows the same path: check its arguments, check connectivity, build a Mail
 * protobuf message, serialize it, optionally compress it, pass it through SignTools.simple_xor
 * keyed by bid, sign it with a fresh nid, and POST it with headers from createRequestHeader. init
 * must run first because every request method reads the shared static mContext for its
 * connectivity check. Responses arrive asynchronously in an XCallback and are passed through the
 * same simple_xor with bid before use.
 */
package com.zenratra.email.d;

import android.content.Context;

import com.zenratra.email.m.YFCommonCallBack;
import com.zenratra.email.m.YFEmailListCallBack;
import com.zenratra.email.util.GZIP;
import com.zenratra.email.util.SignTools;
import com.zenratra.gamemail.r.Mail;
import com.zenratra.utils.LogUtils;
import com.zenratra.utils.NetworkUtils;
import com.zenratra.utils.StringUtils;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestHelper {

    /**
     * Shared by every request method through NetworkUtils.isConnected; it stays null until init is
     * called, and that null is then what the connectivity check receives.
     */
    private static Context mContext = null;

    /**
     * Must be called before any request method. A null context throws RuntimeException immediately
     * rather than failing later inside a network check.
     */
    public static void init(Context context) {

        if (context == null) {
            throw new RuntimeException("Context is null!");
        }

        // Storing the application context rather than the given one keeps a short-lived context,
        // such as an Activity, from being held alive by this static field.
        mContext = context.getApplicationContext();
    }

    /**
     * 获取邮件列表的请求
     * @param types
     * @param bid
     */
    public static void MailListReq(String userid, List<Integer> types, final String bid, final YFEmailListCallBack callBack) {

        // Checks run in a fixed order and stop at the first failure: userid, then bid, then
        // connectivity. An empty argument reports code 103 and no connection reports 4000. All of
        // these return before any request is built, and a null callBack is tolerated by being
        // skipped.
        if (StringUtils.isEmpty(userid)) {

            LogUtils.d("[YFEmailAgent] 获取邮件列表 userId is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, userId is null!");
            }

            return;
        }


        if (StringUtils.isEmpty(bid)) {

            LogUtils.d("[YFEmailAgent] 获取邮件列表 bundle_id is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, bundle_id is null!");
            }

            return;
        }

        // This check only runs once every argument is valid, so with a bad argument and no network
        // the caller sees 103, not 4000.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        LogUtils.d("[YFEmailAgent] 获取邮件列表 userId:" + userid + " bundle_id:" + bid);

        // types is never checked. Iterating a null list in the loop below throws an exception
        // outside every try block, so that exception reaches the caller instead of callBack. An
        // empty list passes and produces a request with no types.
        Mail.MailListReq.Builder req = Mail.MailListReq.newBuilder()
                .setAppKey(bid)
                .addAllTypes(types).setUserId(userid);

        for (Integer e : types) {
            LogUtils.d("[YFEmailAgent] 获取邮件列表 类型:" + e.intValue());
        }


        // These serialized protobuf bytes are what the gzip check, compression, transform and
        // signature all work from, in that order.
        byte[] requestContet = req.build().toByteArray();

        // The UTF-8 decode is for logging only. Any exception it raises is swallowed so logging
        // can never stop the request.
        try {
            LogUtils.d( requestContet.length + "[MailListReq] http requestContet=> " + new String(requestContet, "utf-8"));
        }catch (Exception e) {

        }

        // Each operation uses its own URLConfig.Action, which is the only difference in routing
        // between the five methods.
        String apiUrl = URLConfig.getEmailUrlAction(URLConfig.Action.EMAIL_LIST);

        LogUtils.d("[MailListReq] http url=> " + apiUrl);

        try {

            // A new nid is made for every call and is used twice: as input to the signature and as
            // the x-email-nid header. The signature and the header must therefore come from this
            // one value.
            String nid = SignTools.getUUID();

            // The decision whether to compress rests only on GZIP.hasGzip applied to the
            // serialized bytes. When it is true, the body sent is the compressed form and
            // createRequestHeader adds content-encoding gzip, so the flag and the body must stay
            // in step.
            boolean hasGzip = GZIP.hasGzip(requestContet);

            if (hasGzip) {
                requestContet = GZIP.compress(requestContet);
                LogUtils.d("[MailListReq] hasGzip ");
            }
            else {
                LogUtils.d("[MailListReq] not hasGzip ");
            }

            // The order matters. Compression comes first, then the bid-keyed transform, then the
            // signature over the transformed bytes. The signature therefore covers exactly the
            // bytes that are posted.
            byte[] simple_xor_requestContet = SignTools.simple_xor(requestContet, bid);

            String sign = SignTools.getMD5Byte(simple_xor_requestContet, nid);

            // Concatenating a byte array into a string prints its type and identity hash, not its
            // contents, so this line does not show the body.
            LogUtils.d("[MailListReq] bid:" + bid + " nid:" + nid + " xor:" + simple_xor_requestContet
                    + " sign:" + sign + " 是否压缩:" + hasGzip);

            // The header map carries bid, nid and sign, which were computed above, plus the gzip
            // flag.
            Map<String,String> headerMap = createRequestHeader(bid, nid, sign, hasGzip);

            // The post is asynchronous. This method returns right away, and the outcome arrives
            // later through onResponse or onFailure.
            HttpUtils.post(apiUrl, URLConfig.getSignVersion(), null, false, headerMap, simple_xor_requestContet, new XCallback() {

                public void onResponse(Response result) {

                    try {

                        // Before the response is decoded or parsed, its bytes go through
                        // simple_xor with the same bid that was used on the request.
                        byte[] xor_responseContet = SignTools.simple_xor(result.responseContent,bid);

                        LogUtils.d("[MailListReq] http response=> " + new String(xor_responseContet, "utf-8"));

                        // If the bytes do not parse as MailListResp, the exception lands in the
                        // catch below and is reported as code 401.
                        Mail.MailListResp mailListResp = Mail.MailListResp.parseFrom(xor_responseContet);

                        LogUtils.d("[MailListReq] http response=> "+ mailListResp.toString());

                        // The caller's onSuccess runs inside this try, so an exception thrown by
                        // the caller is also caught and turned into onFailed. The callback can
                        // then receive both onSuccess and onFailed.
                        if (callBack != null) {
                            callBack.onSuccess(mailListResp.getMailsList());
                        }

                    }catch (Exception e) {

                        LogUtils.e(e.getMessage());

                        if (callBack != null) {
                            // Code 401 is used for every local exception in this class, whether it
                            // is a decode failure, a parse failure or an error in the callback.
                            callBack.onFailed(401, e.getLocalizedMessage());
                        }
                    }


                }

                // Transport failures pass HttpUtils's own errorCode and errorMsg through
                // unchanged, so these codes come from a different range than 103, 401 and 4000.
                public void onFailure(Response result, int errorCode, String errorMsg) {

                    LogUtils.d("[MailListReq] http onFailure errorCode=> " + errorCode + "; errorMsg: " +errorMsg);

                    if (callBack != null) {
                        callBack.onFailed(errorCode, errorMsg);
                    }
                }
            });

        }catch (Exception e) {

            // Catches exceptions thrown while compressing, transforming, signing or calling post
            // synchronously, and reports them as 401, just as the response path does.
            LogUtils.e(e.getMessage());

            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }


    /**
     * 删除邮件的请求
     * @param Ids
     * @param sendTo
     * @param bid
     */
    public static void DeleteMailReq(List<Long> Ids, String sendTo, final String bid, final YFCommonCallBack callBack) {

        // Validation order here is bid, then sendTo, then Ids, and each failure reports 103.
        // Unlike MailListReq, this method has no user id argument.
        if (StringUtils.isEmpty(bid)) {

            LogUtils.d("[YFEmailAgent]  删除邮件 bundle_id is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, bundle_id is null!");
            }

            return;
        }


        if (StringUtils.isEmpty(sendTo)) {

            LogUtils.d("[YFEmailAgent]  删除邮件 send_to is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, send_to is null!");
            }

            return;
        }

        // Both a null list and an empty list are rejected, so the server never receives a delete
        // with no ids.
        if (Ids == null || Ids.size() == 0) {

            LogUtils.d("[YFEmailAgent]  删除邮件 Ids is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, Ids is null!");
            }

            return;
        }

        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // app key and send-to are set once. The ids are added one at a time in the loop below.
        Mail.DeleteMailReq.Builder req = Mail.DeleteMailReq.newBuilder()
                .setAppKey(bid)
                .setSendTo(sendTo);

        // Unboxing a null element into a long throws NullPointerException. This loop is outside
        // any try block, so that exception reaches the caller.
        for (Long id : Ids) {
            long idValue = id;
            LogUtils.d("[DeleteMailReq] 需要删除的邮件id:" + idValue + " send_to:" + sendTo);
            req.addId(idValue);
        }


        byte[] requestContet = req.build().toByteArray();

        try {
            LogUtils.d( requestContet.length + "[DeleteMailReq] http requestContet=> " + new String(requestContet, "utf-8"));
        }catch (Exception e) {

        }

        // This is the same encode, sign and post pipeline as MailListReq, sent to the EMAIL_DEL
        // action.
        String apiUrl = URLConfig.getEmailUrlAction(URLConfig.Action.EMAIL_DEL);

        LogUtils.d("[DeleteMailReq] http url=> " + apiUrl);

        try {

            String nid = SignTools.getUUID();

            // The gzip flag decides both the body form and the content-encoding header, as it does
            // in the other methods.
            boolean hasGzip = GZIP.hasGzip(requestContet);

            if (hasGzip) {
                requestContet = GZIP.compress(requestContet);
                LogUtils.d("[DeleteMailReq] hasGzip ");
            }
            else {
                LogUtils.d("[DeleteMailReq] not hasGzip ");
            }

            byte[] simple_xor_requestContet = SignTools.simple_xor(requestContet, bid);

            String sign = SignTools.getMD5Byte(simple_xor_requestContet, nid);

            LogUtils.d("[DeleteMailReq] bid:" + bid + " nid:" + nid + " xor:" + simple_xor_requestContet
                    + " sign:" + sign + " 是否压缩:" + hasGzip);

            Map<String,String> headerMap = createRequestHeader(bid, nid, sign, hasGzip);

            // The argument list matches MailListReq's post exactly. Only the URL and the body
            // differ.
            HttpUtils.post(apiUrl, URLConfig.getSignVersion(), null, false, headerMap, simple_xor_requestContet, new XCallback() {

                public void onResponse(Response result) {

                    try {

                        // Success here only requires that simple_xor and the UTF-8 decode do not
                        // throw. The response content is logged but never checked, so any body the
                        // server returns counts as success.
                        byte[] xor_responseContet = SignTools.simple_xor(result.responseContent,bid);

                        LogUtils.d("[DeleteMailReq] http response=> " + new String(xor_responseContet, "utf-8"));

                        if (callBack != null) {
                            callBack.onSuccess();
                        }

                    }catch (Exception e) {

                        LogUtils.e(e.getMessage());

                        if (callBack != null) {
                            callBack.onFailed(401, e.getLocalizedMessage());
                        }
                    }


                }

                // Transport codes are forwarded unchanged, as in MailListReq.
                public void onFailure(Response result, int errorCode, String errorMsg) {

                    LogUtils.d("[DeleteMailReq] http onFailure errorCode=> " + errorCode + "; errorMsg: " +errorMsg);

                    if (callBack != null) {
                        callBack.onFailed(errorCode, errorMsg);
                    }
                }
            });

        }catch (Exception e) {

            // Synchronous exceptions during encoding or posting are reported as 401.
            LogUtils.e(e.getMessage());

            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * 设置邮件为已读/已领取
     * @param Ids
     * @param sendTo
     * @param bid
     */
    public static void ReadMail(List<Long> Ids, String sendTo, final String bid, final YFCommonCallBack callBack) {

        // Checks are identical to DeleteMailReq: bid, then sendTo, then a non-empty Ids list, each
        // failing with 103.
        if (StringUtils.isEmpty(bid)) {

            LogUtils.d("[YFEmailAgent]  设置邮件状态为已读/已领取 bundle_id is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, bundle_id is null!");
            }

            return;
        }


        if (StringUtils.isEmpty(sendTo)) {

            LogUtils.d("[YFEmailAgent]  设置邮件状态为已读/已领取 send_to is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, send_to is null!");
            }

            return;
        }

        if (Ids == null || Ids.size() == 0) {

            LogUtils.d("[YFEmailAgent]  设置邮件状态为已读/已领取 Ids is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, Ids is null!");
            }

            return;
        }

        // A connectivity failure reports 4000 only after all three arguments have passed.
        if (!NetworkUtils.isConnected(mContext)) {

            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        // The message shape matches DeleteMailReq (app key, send-to, repeated ids), but the
        // message type is ReadMail.
        Mail.ReadMail.Builder req = Mail.ReadMail.newBuilder()
                .setAppKey(bid)
                .setSendTo(sendTo);

        // A null element in Ids throws while unboxing, outside the try blocks, so the exception
        // goes to the caller.
        for (Long id : Ids) {
            long idValue = id;
            LogUtils.d("[ReadMail] 设置邮件状态为已读的邮件id:" + idValue + " send_to:" + sendTo);
            req.addId(idValue);
        }


        byte[] requestContet = req.build().toByteArray();

        try {
            LogUtils.d( requestContet.length + "[ReadMail] http requestContet=> " + new String(requestContet, "utf-8"));
        }catch (Exception e) {

        }

        // The mark-read request goes to the EMAIL_HANDLE action.
        String apiUrl = URLConfig.getEmailUrlAction(URLConfig.Action.EMAIL_HANDLE);

        LogUtils.d("[ReadMail] http url=> " + apiUrl);

        try {

            // A fresh nid for the signature and the x-email-nid header.
            String nid = SignTools.getUUID();

            boolean hasGzip = GZIP.hasGzip(requestContet);

            if (hasGzip) {
                requestContet = GZIP.compress(requestContet);
                LogUtils.d("[ReadMail] hasGzip ");
            }
            else {
                LogUtils.d("[ReadMail] not hasGzip ");
            }

            byte[] simple_xor_requestContet = SignTools.simple_xor(requestContet, bid);

            String sign = SignTools.getMD5Byte(simple_xor_requestContet, nid);

            LogUtils.d("[ReadMail] bid:" + bid + " nid:" + nid + " xor:" + simple_xor_requestContet
                    + " sign:" + sign + " 是否压缩:" + hasGzip);

            Map<String,String> headerMap = createRequestHeader(bid, nid, sign, hasGzip);

            // The post is asynchronous. This method returns before the server answers.
            HttpUtils.post(apiUrl, URLConfig.getSignVersion(), null, false, headerMap, simple_xor_requestContet, new XCallback() {

                public void onResponse(Response result) {

                    try {

                        // As in the delete path, decoding the bytes is the only check made before
                        // reporting success.
                        byte[] xor_responseContet = SignTools.simple_xor(result.responseContent,bid);

                        LogUtils.d("[ReadMail] http response=> " + new String(xor_responseContet, "utf-8"));

                        if (callBack != null) {
                            callBack.onSuccess();
                        }

                    }catch (Exception e) {

                        LogUtils.e(e.getMessage());

                        if (callBack != null) {
                            callBack.onFailed(401, e.getLocalizedMessage());
                        }
                    }


                }

                // HttpUtils failure codes are forwarded unchanged.
                public void onFailure(Response result, int errorCode, String errorMsg) {

                    LogUtils.d("[ReadMail] http onFailure errorCode=> " + errorCode + "; errorMsg: " +errorMsg);

                    if (callBack != null) {
                        callBack.onFailed(errorCode, errorMsg);
                    }
                }
            });

        }catch (Exception e) {

            // Encoding or posting exceptions raised before the request is sent are reported as
            // 401.
            LogUtils.e(e.getMessage());

            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }
    }

    /**
     * 发送邮件的请求
     * @param sendFrom
     * @param sendTo
     * @param type
     * @param title
     * @param content
     * @param bid
     */
    public static void SendMailReq(String sendFrom, String sendTo, int type, String title,
                                   String content, final String bid, final YFCommonCallBack callBack) {

        // Checks run in this order: sendFrom, sendTo, title, content, then bid, each failing with
        // 103. type is not validated, so any int is sent as given.
        if (StringUtils.isEmpty(sendFrom)) {

            LogUtils.d("[YFEmailAgent] 发送邮件请求 send_from is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, send_from is null!");
            }

            return;
        }


        if (StringUtils.isEmpty(sendTo)) {

            LogUtils.d("[YFEmailAgent] 发送邮件请求 send_to is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, send_to is null!");
            }

            return;
        }


        if (StringUtils.isEmpty(title)) {

            LogUtils.d("[YFEmailAgent] 发送邮件请求 title is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, title is null!");
            }

            return;
        }


        if (StringUtils.isEmpty(content)) {

            LogUtils.d("[YFEmailAgent] 发送邮件请求 content is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, content is null!");
            }

            return;
        }

        if (StringUtils.isEmpty(bid)) {

            LogUtils.d("[YFEmailAgent] 发送邮件请求 bundle_id is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, bundle_id is null!");
            }

            return;
        }


        // Connectivity is checked last, after all five string checks have passed.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        LogUtils.d("[YFEmailAgent] 获取邮件列表 发件人:" + sendFrom + " 收件人:" + sendTo
                + " 邮件类型:" + type + " bundle_id:" + bid
                + " Title:" + title + " Content:" + content);

        // Every validated field goes into a single SendMailReq message with one recipient.
        Mail.SendMailReq.Builder req = Mail.SendMailReq.newBuilder().setAppKey(bid)
                .setContent(content).setSendTo(sendTo).setType(type).setTitle(title)
                .setSendFrom(sendFrom);


        byte[] requestContet = req.build().toByteArray();

        try {
            LogUtils.d( requestContet.length + "[SendMailReq] http requestContet=> " + new String(requestContet, "utf-8"));
        }catch (Exception e) {

        }

        // The single-recipient send uses the EMAIL_SEND action.
        String apiUrl = URLConfig.getEmailUrlAction(URLConfig.Action.EMAIL_SEND);

        LogUtils.d("[SendMailReq] http url=> " + apiUrl);

        try {

            String nid = SignTools.getUUID();

            // Compression, transform, signature and headers are built exactly as in the other
            // methods, so changes to that pipeline must be made in all five.
            boolean hasGzip = GZIP.hasGzip(requestContet);

            if (hasGzip) {
                requestContet = GZIP.compress(requestContet);
                LogUtils.d("[SendMailReq] hasGzip ");
            }
            else {
                LogUtils.d("[SendMailReq] not hasGzip ");
            }

            // The signature below covers these transformed bytes, not the protobuf bytes.
            byte[] simple_xor_requestContet = SignTools.simple_xor(requestContet, bid);

            String sign = SignTools.getMD5Byte(simple_xor_requestContet, nid);

            LogUtils.d("[SendMailReq] bid:" + bid + " nid:" + nid + " xor:" + simple_xor_requestContet
                    + " sign:" + sign + " 是否压缩:" + hasGzip);

            Map<String,String> headerMap = createRequestHeader(bid, nid, sign, hasGzip);

            // The reply comes later through the callback. The return value tells nothing about
            // delivery.
            HttpUtils.post(apiUrl, URLConfig.getSignVersion(), null, false, headerMap, simple_xor_requestContet, new XCallback() {

                public void onResponse(Response result) {

                    try {

                        // Success is reported without reading any field of the response.
                        byte[] xor_responseContet = SignTools.simple_xor(result.responseContent,bid);

                        LogUtils.d("[SendMailReq] http response=> " + new String(xor_responseContet, "utf-8"));

                        if (callBack != null) {
                            callBack.onSuccess();
                        }

                    }catch (Exception e) {

                        LogUtils.e(e.getMessage());

                        if (callBack != null) {
                            callBack.onFailed(401, e.getLocalizedMessage());
                        }
                    }


                }

                // Transport failures keep HttpUtils's own codes.
                public void onFailure(Response result, int errorCode, String errorMsg) {

                    LogUtils.d("[SendMailReq] http onFailure errorCode=> " + errorCode + "; errorMsg: " + errorMsg);

                    if (callBack != null) {
                        callBack.onFailed(errorCode, errorMsg);
                    }
                }
            });

        }catch (Exception e) {

            // Synchronous failures are reported as 401.
            LogUtils.e(e.getMessage());

            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }


    }


    /**
     * 发送群邮件的请求
     * @param sendFrom
     * @param sendToList
     * @param type
     * @param title
     * @param content
     * @param bid
     */
    public static void SendMailtoMultiReq(String sendFrom, List<String> sendToList, int type,
                                          String title, String content, final String bid, final YFCommonCallBack callBack) {

        // Same checks as SendMailReq, except that recipients come as a list. A null or empty list
        // fails with 103, but individual entries are not checked.
        if (StringUtils.isEmpty(sendFrom)) {

            LogUtils.d("[YFEmailAgent] 发送邮件请求 send_from is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, send_from is null!");
            }

            return;
        }


        if (sendToList == null || sendToList.size() == 0) {

            LogUtils.d("[YFEmailAgent] 发送邮件请求 send_to is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, send_to is null!");
            }

            return;
        }


        if (StringUtils.isEmpty(title)) {

            LogUtils.d("[YFEmailAgent] 发送邮件请求 title is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, title is null!");
            }

            return;
        }


        if (StringUtils.isEmpty(content)) {

            LogUtils.d("[YFEmailAgent] 发送邮件请求 content is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, content is null!");
            }

            return;
        }

        if (StringUtils.isEmpty(bid)) {

            LogUtils.d("[YFEmailAgent] 发送邮件请求 bundle_id is null");

            if (callBack != null) {
                callBack.onFailed(103, "Failed, bundle_id is null!");
            }

            return;
        }


        // Reached only after every argument check has passed, and reports 4000 when there is no
        // connection.
        if (!NetworkUtils.isConnected(mContext)) {
            if (callBack != null) {
                callBack.onFailed(4000, "Network error ");
            }
            return;
        }

        LogUtils.d("[YFEmailAgent] 发送多人邮件 发件人:" + sendFrom + " 收件人数:" + sendToList.size() + " 邮件类型:" + type
                + " bundle_id:" + bid
                + " Title:" + title + " Content:" + content);

        // Fields shared by all recipients are set once. Recipients are added one at a time below.
        Mail.SendMailtoMultiReq.Builder req = Mail.SendMailtoMultiReq.newBuilder().setAppKey(bid)
                .setContent(content).setType(type).setTitle(title)
                .setSendFrom(sendFrom);

        // Recipients are added in list order. Duplicates are not removed, so a repeated address
        // appears more than once in the request.
        for (String e : sendToList) {
            LogUtils.d("[YFEmailAgent] 遍历多人邮件收件人:" + e);
            req.addSendTo(e);
        }

        byte[] requestContet = req.build().toByteArray();

        try {
            LogUtils.d( requestContet.length + "[SendMailtoMultiReq] http requestContet=> " + new String(requestContet, "utf-8"));
        }catch (Exception e) {

        }

        // The multi-recipient send uses the EMAIL_SEND_MULTI action.
        String apiUrl = URLConfig.getEmailUrlAction(URLConfig.Action.EMAIL_SEND_MULTI);

        LogUtils.d("[SendMailtoMultiReq] http url=> " + apiUrl);

        try {

            // A fresh nid is made per call, so one request goes out for the whole list, not one
            // per recipient.
            String nid = SignTools.getUUID();

            boolean hasGzip = GZIP.hasGzip(requestContet);

            if (hasGzip) {
                requestContet = GZIP.compress(requestContet);
                LogUtils.d("[SendMailtoMultiReq] hasGzip ");
            }
            else {
                LogUtils.d("[SendMailtoMultiReq] not hasGzip ");
            }

            byte[] simple_xor_requestContet = SignTools.simple_xor(requestContet, bid);

            String sign = SignTools.getMD5Byte(simple_xor_requestContet, nid);

            LogUtils.d("[SendMailtoMultiReq] bid:" + bid + " nid:" + nid + " xor:" + simple_xor_requestContet
                    + " sign:" + sign + " 是否压缩:" + hasGzip);

            Map<String,String> headerMap = createRequestHeader(bid, nid, sign, hasGzip);

            // A single post carries every recipient. There is one callback outcome for the group,
            // not one per recipient.
            HttpUtils.post(apiUrl, URLConfig.getSignVersion(), null, false, headerMap, simple_xor_requestContet, new XCallback() {

                public void onResponse(Response result) {

                    try {

                        // Only the decode has to succeed. There is no per-recipient result to
                        // report.
                        byte[] xor_responseContet = SignTools.simple_xor(result.responseContent,bid);

                        LogUtils.d("[SendMailtoMultiReq] http response=> " + new String(xor_responseContet, "utf-8"));

                        if (callBack != null) {
                            callBack.onSuccess();
                        }

                    }catch (Exception e) {

                        LogUtils.e(e.getMessage());

                        if (callBack != null) {
                            callBack.onFailed(401, e.getLocalizedMessage());
                        }
                    }


                }

                // Transport codes are passed through to the caller.
                public void onFailure(Response result, int errorCode, String errorMsg) {

                    LogUtils.d("[SendMailtoMultiReq] http onFailure errorCode=> " + errorCode + "; errorMsg: " + errorMsg);

                    if (callBack != null) {
                        callBack.onFailed(errorCode, errorMsg);
                    }
                }
            });

        }catch (Exception e) {

            // Synchronous exceptions are reported as 401.
            LogUtils.e(e.getMessage());

            if (callBack != null) {
                callBack.onFailed(401, e.getLocalizedMessage());
            }
        }

    }


    /**
     * Builds the headers every request carries. A new HashMap is made on each call, so no header
     * state is shared between requests.
     */
    private static Map<String, String> createRequestHeader(String bundle_id, String nid, String sign, boolean hasGzip) {

        Map<String,String> headerMap = new HashMap<>();

        // The bid, nid and sign headers are always set, and sign is only consistent with the body
        // when nid is the same value passed to getMD5Byte.
        headerMap.put("x-email-bid", bundle_id);
        headerMap.put("x-email-nid", nid);
        headerMap.put("x-email-sn", sign);

        // content-encoding is added only when the body was compressed. Sending it for an
        // uncompressed body, or leaving it off for a compressed one, would misdescribe the
        // payload.
        if (hasGzip) {
            headerMap.put("content-encoding", "gzip");
        }

        return headerMap;
    }
}
