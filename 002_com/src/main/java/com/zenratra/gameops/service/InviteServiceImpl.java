/*
 * Sends each invite operation to the remote service as a signed, optionally compressed HTTP POST
 * and turns the reply into callback calls. Every operation follows the same steps: build a
 * protobuf request carrying the stored app id as bid, serialise it, and compress it when
 * GZIP says so. It then XORs the bytes with the app id, signs the XORed bytes with a
 * fresh nid, and posts them with headers from buildHeaders. Replies are XORed with the same app id
 * to recover the payload. The only shared state is the singleton and its appId, which init sets
 * and every request and reply reads.
 */
package com.zenratra.gameops.service;

import android.content.Context;

import com.zenratra.email.util.GZIP;
import com.zenratra.email.util.SignTools;
import com.zenratra.gameops.invite.bean.YFInviteUpdateInfo;
import com.zenratra.gameops.invite.bean.YFInviteUserInfo;
import com.zenratra.gameops.invite.callback.CommonCallBack;
import com.zenratra.gameops.invite.callback.InviteCodeCallBack;
import com.zenratra.gameops.invite.callback.InviteListCallBack;
import com.zenratra.gameops.proto.AddInviteRequest;
import com.zenratra.gameops.proto.CodeRequest;
import com.zenratra.gameops.proto.GenerateCodeRequest;
import com.zenratra.gameops.proto.GenerateCodeResponse;
import com.zenratra.gameops.proto.InviteLevelRequest;
import com.zenratra.gameops.proto.InviteListRequest;
import com.zenratra.gameops.proto.InviteListResponse;
import com.zenratra.gameops.proto.UpdateInviteRecord;
import com.zenratra.gameops.proto.UpdateInviteRequest;
import com.zenratra.utils.DLog;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请服务接口的实现类
 */
public class InviteServiceImpl implements InviteService {
    /**
     * Shared instance created on the first getInstance call; the public constructor still allows
     * other instances, each with its own appId.
     */
    public static InviteServiceImpl instance;
    /**
     * Empty until init runs. It is copied into every request as bid, used as the XOR key for both
     * request and reply, and sent in the x-fb-bid header, so it must be set before the first
     * operation.
     */
    public String appId = "";

    public static InviteServiceImpl getInstance(){
        if(instance == null){
            instance = new InviteServiceImpl();
        }
        return instance;
    }

    public InviteServiceImpl(){
    }

    /**
     * 初始化
     */
    @Override
    public void init(Context context, String appId) {
        // Only the id is kept; the Context is neither stored nor used.
        this.appId = appId;
    }

    /**
     * 添加邀请记录
     *
     * @param user_id      用户ID
     * @param from_user_id 来源用户ID
     * @param mark         自定义标记
     * @param callBack     回调
     */
    @Override
    public void addInviteRecord(String user_id, String from_user_id, String mark, final CommonCallBack callBack) {
        // Argument checks are done in the api-layer InviteService; this method puts the values
        // into the request as given.
        AddInviteRequest.Builder builder = AddInviteRequest.newBuilder();
        builder.setMark(mark);
        builder.setUserId(user_id);
        builder.setBid(appId);
        builder.setFromUserId(from_user_id);

        // Protobuf output is binary, so the UTF-8 rendering in the log below is only a rough view
        // of these bytes, not readable text.
        final byte[] content = builder.build().toByteArray();
        try {
            // A charset failure only prints a stack trace; the request still goes out.
            DLog.d("[添加邀请好友记录] requestContet => " + new String(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // ApiEndpoints supplies both the host and the path for this operation.
        String url = ApiEndpoints.getUrl(ApiEndpoints.Endpoint.INVITE_ADD);

        DLog.d("[添加邀请好友记录] url=> " + url);
        // A new nid for each request; the same value feeds the signature and the x-fb-nid header,
        // so the two must come from this one variable.
        final String nid = SignTools.getUUID();
        byte[] compressContent = null;
        // The same flag later decides whether buildHeaders adds the gzip content-encoding header,
        // which keeps the header in step with the body.
        boolean useCompress = GZIP.hasGzip(content);
        if (useCompress)
            try {
                compressContent = GZIP.compress(content);
            } catch (IOException e) {
                e.printStackTrace();
            }
        else {
            compressContent = content;
        }
        // XOR is applied after compression, so the bytes on the wire are the compressed payload
        // XORed with appId; swapping the two steps would change what is sent.
        final byte[] xorContent = SignTools.simple_xor(compressContent, appId);
        // The signature is computed over the XORed bytes, which are exactly the body posted,
        // together with the nid.
        final String sign = SignTools.getMD5Byte(xorContent, nid);
        // The detailed line is built only when debug logging is on, so the string concatenation is
        // skipped otherwise.
        if (DLog.isDebug()){
            DLog.d("[添加邀请好友记录] bid:" + appId + " nid:" + nid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + useCompress);
        }

        Map<String, String> headers = buildHeaders(appId, nid, sign, useCompress);
        // The call is asynchronous: this method returns at once and one of the XCallback methods
        // runs later. The SDK version from ApiEndpoints is passed along with the headers and body.
        HttpUtils.post(url, ApiEndpoints.getSdkVersion(), null, true, headers, xorContent, new XCallback() {
            @Override
            public void onFailure(Response error, int code, String msg) {
                // Transport or HTTP failures pass on the code and message that HttpUtils supplies.
                DLog.e("[添加邀请好友记录] onFailure errorCode => " + code + "; errorMsg: " + msg);
                // With a null callback, failures are silent; nothing is thrown back to the caller.
                if (callBack != null)
                    callBack.onError(code, msg);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The reply is decoded with appId; for this operation the decoded bytes are
                    // only logged. Any reply that reaches onResponse therefore counts as success
                    // unless decoding throws.
                    byte[] decryptedContent = SignTools.simple_xor(response.responseContent, appId);
                    try {
                        DLog.d("[添加邀请好友记录] responseContent => " + new String(decryptedContent, "utf-8"));
                    }catch (Exception e1){}

                    if (callBack != null) {
                        callBack.onSuccess();
                    } else {
                        if (callBack != null)
                            callBack.onError(104, "Server error");
                    }
                }catch (Exception e){
                    // Any exception thrown while handling the reply becomes error code 204 with
                    // the exception's localized message.
                    DLog.e(e);
                    if (callBack != null)
                        callBack.onError(204, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 更新邀请记录
     *
     * @param user_id     用户ID
     * @param list        更新的条目
     * @param callBack    回调
     */
    @Override
    public void updateInviteRecords(String user_id, List<YFInviteUpdateInfo> list, final CommonCallBack callBack) {
        // Converts each YFInviteUpdateInfo into an UpdateInviteRecord. list must be non-null,
        // which the api layer ensures by refusing null and empty lists.
        List<UpdateInviteRecord> records = new ArrayList<UpdateInviteRecord>();
        YFInviteUpdateInfo info = null;
        for (int i = 0; i < list.size(); i++) {
            UpdateInviteRecord.Builder builder = UpdateInviteRecord.newBuilder();
            info = list.get(i);
            builder.setInviteId(info.getInvite_id());
            builder.setRecord(info.getRecord());
            records.add(builder.build());
        }

        // The records are added in one addAllRecords call after the loop, so the request keeps the
        // caller's order; for example, infos A and B become records[0]=A and records[1]=B.
        UpdateInviteRequest.Builder builder = UpdateInviteRequest.newBuilder();
        builder.setUserId(user_id);
        builder.setBid(appId);
        builder.addAllRecords(records);

        // From here the steps match addInviteRecord: serialise, optionally compress, XOR with
        // appId, sign with a fresh nid, post.
        final byte[] content = builder.build().toByteArray();
        try {
            DLog.d("[更新邀请记录] requestContet => " + new String(content, "utf-8"));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = ApiEndpoints.getUrl(ApiEndpoints.Endpoint.INVITE_UPDATE);

        DLog.d("[更新邀请记录] url=> " + url);
        final String nid = SignTools.getUUID();
        byte[] compressContent = null;
        boolean useCompress = GZIP.hasGzip(content);
        if (useCompress)
            try {
                compressContent = GZIP.compress(content);
            } catch (IOException e) {
                e.printStackTrace();
            }
        else {
            compressContent = content;
        }
        final byte[] xorContent = SignTools.simple_xor(compressContent, appId);
        final String sign = SignTools.getMD5Byte(xorContent, nid);
        if (DLog.isDebug()){
            DLog.d("[更新邀请记录] bid:" + appId + " nid:" + nid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + useCompress);
        }

        Map<String, String> headers = buildHeaders(appId, nid, sign, useCompress);
        HttpUtils.post(url, ApiEndpoints.getSdkVersion(), null, true, headers, xorContent, new XCallback() {
            @Override
            public void onFailure(Response error, int code, String msg) {
                DLog.e("[更新邀请记录] onFailure errorCode => " + code + "; errorMsg: " + msg);
                if (callBack != null)
                    callBack.onError(code, msg);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // As in addInviteRecord, success is reported without parsing the decoded
                    // reply.
                    byte[] decryptedContent = SignTools.simple_xor(response.responseContent, appId);
                    try {
                        DLog.d("[更新邀请记录] responseContent => " + new String(decryptedContent, "utf-8"));
                    }catch (Exception e1){}

                    if (callBack != null) {
                        callBack.onSuccess();
                    } else {
                        if (callBack != null)
                            callBack.onError(104, "Server error");
                    }
                }catch (Exception e){
                    DLog.e(e);
                    if (callBack != null)
                        callBack.onError(204, e.getLocalizedMessage());
                }
            }
        });
    }
    /**
     * 用邀请码
     *
     * @param user_id  用户ID
     * @param code     邀请码
     * @param callBack 回调
     */
    @Override
    public void useInviteCode(String user_id, String code, final CommonCallBack callBack) {

        // The code is sent as given. Whether it is accepted is decided remotely; this client
        // reports success for any reply that reaches onResponse without an exception.
        CodeRequest.Builder builder = CodeRequest.newBuilder();
        builder.setCode(code);
        builder.setUserId(user_id);
        builder.setBundleId(appId);
        final byte[] content = builder.build().toByteArray();
        try {
            DLog.d("[使用邀请码] requestContet => " + new String(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = ApiEndpoints.getUrl(ApiEndpoints.Endpoint.INVITE_USE_CODE);

        DLog.d("[使用邀请码] url=> " + url);
        // Each call makes its own nid, sign and headers, so concurrent calls share no per-request
        // values; only appId is shared.
        final String nid = SignTools.getUUID();
        byte[] compressContent = null;
        boolean useCompress = GZIP.hasGzip(content);
        if (useCompress)
            try {
                compressContent = GZIP.compress(content);
            } catch (IOException e) {
                e.printStackTrace();
            }
        else {
            compressContent = content;
        }
        final byte[] xorContent = SignTools.simple_xor(compressContent, appId);
        final String sign = SignTools.getMD5Byte(xorContent, nid);
        if (DLog.isDebug()){
            DLog.d("[使用邀请码] bid:" + appId + " nid:" + nid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + useCompress);
        }

        Map<String, String> headers = buildHeaders(appId, nid, sign, useCompress);
        HttpUtils.post(url, ApiEndpoints.getSdkVersion(), null, true, headers, xorContent, new XCallback() {
            @Override
            public void onFailure(Response error, int code, String msg) {
                DLog.e("[使用邀请码] onFailure errorCode => " + code + "; errorMsg: " + msg);
                if (callBack != null)
                    callBack.onError(code, msg);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    byte[] decryptedContent = SignTools.simple_xor(response.responseContent, appId);
                    try {
                        DLog.d("[使用邀请码] responseContent => " + new String(decryptedContent, "utf-8"));
                    }catch (Exception e1){}

                    if (callBack != null) {
                        callBack.onSuccess();
                    } else {
                        if (callBack != null)
                            callBack.onError(104, "Server error");
                    }
                }catch (Exception e){
                    DLog.e(e);
                    if (callBack != null)
                        callBack.onError(204, e.getLocalizedMessage());
                }
            }
        });
    }


    /**
     * 获取邀请列表
     *
     * @param user_id   用户ID
     * @param callBack  回调
     */
    @Override
    public void fetchInviteList(String user_id, final InviteListCallBack callBack) {
        // The request carries only the user and bid; the list itself comes back in the reply.
        InviteListRequest.Builder builder = InviteListRequest.newBuilder();
        builder.setUserId(user_id);
        builder.setBid(appId);
        final byte[] content = builder.build().toByteArray();
        try {
            DLog.d("[获取邀请好友记录] requestContet => " + new String(content, "utf-8"));

        } catch (Exception e) {
        }
        String url = ApiEndpoints.getUrl(ApiEndpoints.Endpoint.INVITE_LIST);

        DLog.d("[获取邀请好友记录] url=> " + url);
        final String nid = SignTools.getUUID();
        byte[] compressContent = null;
        boolean useCompress = GZIP.hasGzip(content);
        if (useCompress)
            try {
                compressContent = GZIP.compress(content);
            } catch (IOException e) {
                e.printStackTrace();
            }
        else {
            compressContent = content;
        }
        final byte[] xorContent = SignTools.simple_xor(compressContent, appId);
        final String sign = SignTools.getMD5Byte(xorContent, nid);
        if (DLog.isDebug()){
            DLog.d("[获取邀请好友记录] bid:" + appId + " nid:" + nid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + useCompress);
        }

        Map<String, String> headers = buildHeaders(appId, nid, sign, useCompress);
        HttpUtils.post(url, ApiEndpoints.getSdkVersion(), null, true, headers, xorContent, new XCallback() {
            @Override
            public void onFailure(Response error, int code, String msg) {
                DLog.e("[获取邀请好友记录] onFailure errorCode => " + code + "; errorMsg: " + msg);
                if (callBack != null)
                    callBack.onError(code, msg);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // appId is read from the field when the reply arrives, not captured when the
                    // request was sent. An init with a different id in between would therefore
                    // decode the reply with the new id.
                    byte[] decryptedContent = SignTools.simple_xor(response.responseContent, appId);
                    try {
                        DLog.d("[获取邀请好友记录] responseContent => " + new String(decryptedContent, "utf-8"));
                    }catch (Exception e1){}

                    // Parsing sits inside the outer try, so a reply that is not a valid
                    // InviteListResponse ends in onError(204, ...) instead of an exception
                    // escaping to HttpUtils.
                    InviteListResponse resp = InviteListResponse.parseFrom(decryptedContent);
                    List inviteUserList = resp.getInviteList();
                    // With an empty invite list the loop body never runs, and onSuccess receives
                    // this empty list.
                    List<YFInviteUserInfo> users = new ArrayList<>();
                    for (Object user : inviteUserList) {
                        users.add(InviteInfoConverter.convert(user));
                    }

                    if (callBack != null) {
                        callBack.onSuccess(users);
                    } else {
                        if (callBack != null)
                            callBack.onError(104, "Server error");
                    }
                }catch (Exception e){
                    DLog.e(e);
                    if (callBack != null)
                        callBack.onError(204, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 更新被邀请者等级
     *
     * @param user_id     用户ID
     * @param level       等级
     * @param invite_id   邀请ID
     * @param callBack    回调
     */
    @Override
    public void updateInviteeLevel(String user_id, int level, String invite_id, final CommonCallBack callBack) {

        InviteLevelRequest.Builder builder = InviteLevelRequest.newBuilder();
        builder.setInviteId(invite_id);
        builder.setUserId(user_id);
        builder.setBid(appId);
        builder.setLevel(level);
        final byte[] content = builder.build().toByteArray();
        try {
            DLog.d("[更新被邀请者等级] requestContet => " + new String(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Posted to the INVITE_LEVEL path; apart from the request type and the log tag, the steps
        // match addInviteRecord.
        String url = ApiEndpoints.getUrl(ApiEndpoints.Endpoint.INVITE_LEVEL);

        DLog.d("[更新被邀请者等级] url=> " + url);
        final String nid = SignTools.getUUID();
        byte[] compressContent = null;
        boolean useCompress = GZIP.hasGzip(content);
        if (useCompress)
            try {
                compressContent = GZIP.compress(content);
            } catch (IOException e) {
                e.printStackTrace();
            }
        else {
            compressContent = content;
        }
        final byte[] xorContent = SignTools.simple_xor(compressContent, appId);
        final String sign = SignTools.getMD5Byte(xorContent, nid);
        if (DLog.isDebug()){
            DLog.d("[更新被邀请者等级] bid:" + appId + " nid:" + nid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + useCompress);
        }

        Map<String, String> headers = buildHeaders(appId, nid, sign, useCompress);
        HttpUtils.post(url, ApiEndpoints.getSdkVersion(), null, true, headers, xorContent, new XCallback() {
            @Override
            public void onFailure(Response error, int code, String msg) {
                DLog.e("[更新被邀请者等级] onFailure errorCode => " + code + "; errorMsg: " + msg);
                if (callBack != null)
                    callBack.onError(code, msg);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The reply is only logged; any response reaching this point is treated as
                    // success.
                    byte[] decryptedContent = SignTools.simple_xor(response.responseContent, appId);
                    try {
                        DLog.d("[更新被邀请者等级] responseContent => " + new String(decryptedContent, "utf-8"));
                    }catch (Exception e1){}

                    if (callBack != null) {
                        callBack.onSuccess();
                    } else {
                        if (callBack != null)
                            callBack.onError(104, "Server error");
                    }
                }catch (Exception e){
                    DLog.e(e);
                    if (callBack != null)
                        callBack.onError(204, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 生成邀请码
     *
     * @param user_id     用户ID
     * @param mark        自定义标记
     * @param callBack    回调
     */
    @Override
    public void generateInviteCode(String user_id, String mark, final InviteCodeCallBack callBack) {

        // mark goes into the request next to user_id; the generated code comes back in the reply.
        GenerateCodeRequest.Builder builder = GenerateCodeRequest.newBuilder();
        builder.setUserId(user_id);
        builder.setMark(mark);
        builder.setBid(appId);
        final byte[] content = builder.build().toByteArray();
        try {
            DLog.d("[生成邀请码] requestContet => " + new String(content, "utf-8"));

        } catch (Exception e) {
        }
        String url = ApiEndpoints.getUrl(ApiEndpoints.Endpoint.INVITE_CODE);

        DLog.d("[生成邀请码] url=> " + url);
        final String nid = SignTools.getUUID();
        byte[] compressContent = null;
        boolean useCompress = GZIP.hasGzip(content);
        if (useCompress)
            try {
                compressContent = GZIP.compress(content);
            } catch (IOException e) {
                e.printStackTrace();
            }
        else {
            compressContent = content;
        }
        // Same order as the other operations: compress, then XOR, then sign the XORed bytes.
        final byte[] xorContent = SignTools.simple_xor(compressContent, appId);
        final String sign = SignTools.getMD5Byte(xorContent, nid);
        if (DLog.isDebug()){
            DLog.d("[生成邀请码] bid:" + appId + " nid:" + nid + " xor:" + xorContent + " sign:" + sign + " 是否压缩:" + useCompress);
        }

        Map<String, String> headers = buildHeaders(appId, nid, sign, useCompress);
        HttpUtils.post(url, ApiEndpoints.getSdkVersion(), null, true, headers, xorContent, new XCallback() {
            @Override
            public void onFailure(Response error, int code, String msg) {
                DLog.e("[生成邀请码] onFailure errorCode => " + code + "; errorMsg: " + msg);
                if (callBack != null)
                    callBack.onError(code, msg);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    byte[] decryptedContent = SignTools.simple_xor(response.responseContent, appId);

                    // Unlike fetchInviteList, the reply is parsed before it is logged, so a parse
                    // failure skips the log and goes straight to onError(204, ...).
                    GenerateCodeResponse resp = GenerateCodeResponse.parseFrom(decryptedContent);
                    String code = resp.getCode();
                    try {
                        DLog.d("[生成邀请码] responseContent => " + new String(decryptedContent, "utf-8"));
                        DLog.d("[生成邀请码] code " + code);
                    }catch (Exception e1){}

                    if (callBack != null) {
                        // The parsed code string is handed to the caller unchanged.
                        callBack.onSuccess(code);
                    } else {
                        if (callBack != null)
                            callBack.onError(104, "Server error");
                    }
                }catch (Exception e){
                    DLog.e(e);
                    // Both parse errors and exceptions thrown by the callback's own onSuccess end
                    // up here as code 204.
                    if (callBack != null)
                        callBack.onError(204, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Builds the headers every operation sends: the bid, the per-request nid and the signature.
     * content-encoding is added only when useCompress is true, so an uncompressed body carries no
     * encoding header. A new HashMap is returned on each call, so one request's headers never
     * reach another.
     */
    public static Map<String, String> buildHeaders(String bid, String nid, String sign, boolean useCompress) {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-fb-bid", bid);
        headers.put("x-fb-nid", nid);
        headers.put("x-fb-sn", sign);
        if (useCompress) headers.put("content-encoding", "gzip");
        return headers;
    }

}
