/*
 * Bridges the Cocos2d-x game script and the Android side. The static entry points post a numbered
 * Message to one shared Handler, whose handleMessage dispatches to instance methods on that
 * Handler's thread. Those methods call UCGameSdk for login, payment and exit, ADManager for ads,
 * and OkHttp for the game's own login check and order creation. Each result returns to the script
 * as a cc.*_android(...) string evaluated on the GL thread through Cocos2dxJavascriptJavaBridge.
 * init must run first. Login goes login → SDK login → onLoginSucc → verify → onLoainCallBack, and
 * payment goes pay → wxPay → order create → UCGameSdk.pay → pay events → onPaySuccess.
 */
package com.veldetix.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import cn.tornevia.sdk.shell.even.SDKEventReceiver;
import cn.tornevia.sdk.shell.even.Subscribe;
import cn.tornevia.sdk.shell.exception.AliLackActivityException;
import cn.tornevia.sdk.shell.exception.AliNotInitException;
import cn.tornevia.sdk.shell.open.ParamInfo;
import cn.tornevia.sdk.shell.open.UCOrientation;
import cn.tornevia.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.veldetix.xiaoyifei.selberix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.WebviewActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
    /**
     * Set by init. Every dispatched method, callback and Toast uses it, so nothing may be posted
     * to the handler before init runs.
     */
    private AppActivity activity = null;
    private String userId ;
    /**
     * Session id from the SDK login success event. verify sends it to the login check, and wxPay
     * puts it in the order body.
     */
    private String sid ;
    /**
     * sId and sToken are static and are set by pay just before MSG_WXPAY is posted. wxPay reads
     * them later on the handler thread, so a second pay call before then overwrites the first
     * one's values. sId is echoed back in every pay callback.
     */
    private static int sId = 0;
    private static String sToken;
    /**
     * Order id from the last successful order-create response. The SDK pay success and failure
     * events both report against this value.
     */
    private String sOrderId;
    /**
     * Written by verify from the login response's data.accountId and passed to the script as its
     * user id.
     */
    private String accountId;
    // 消息ID
    private static final int MSG_LOGIN = 1;
    private static final int MSG_BANNERAD = 2;
    private static final int MSG_INTERSTITIALAD = 3;
    private static final int MSG_REWARDVIDEOAD = 4;
    private static final int MSG_CHOOSEIMAGE = 5;
    private static final int MSG_SAVEIMAGE = 6;
    private static final int MSG_HIDEBANNERAD = 7;
    private static final int MSG_WXPAY = 8;
    private static final int MSG_EXIT = 9;
    private static final int MSG_NATIVEAD = 10;
    private static final int MSG_PRIVACY = 11;

    private static SdkManager instance = null;
    // The game's servers (login check, recharge orders); a run or test points them at another server.
    public static String h5Server = "https://h5.example";
    public static String gamesServer = "https://games.example";
    // 消息处理队列
    private static Handler handler = new Handler(){
        // new Handler() with no Looper binds to the thread that first initialises SdkManager, and
        // every dispatched method runs there. Because the static callers only post messages,
        // script calls from any thread reach these methods one at a time, in order.
        @Override
        public void handleMessage(Message msg) {
            SdkManager sdkMgr = SdkManager.getInstance();
            Log.i("HANDLER",""+msg.what);
            // 处理消息
            switch (msg.what) {
                // A msg.what value with no case here is ignored.
                case MSG_LOGIN:         //登录
                {
                    sdkMgr.onLogin();
                }
                break;
                case MSG_BANNERAD:      //展示banner广告
                {
                    sdkMgr.onShowBannerAd();
                }
                break;
                case MSG_HIDEBANNERAD:      //隐藏banner广告
                {
                    sdkMgr.onHideBannerAd();
                }
                break;
                case MSG_INTERSTITIALAD:    //展示插屏广告
                {
                    sdkMgr.onShowInterstitialAd();
                }
                break;
                case MSG_REWARDVIDEOAD:     //展示视频广告
                {
                    sdkMgr.onShowRewardVideoAd();
                }
                break;
                case MSG_CHOOSEIMAGE:       //选择照片
                {
                    sdkMgr.onChooseImage();
                }
                break;
                case MSG_SAVEIMAGE:     //保存照片
                {
                    // msg.obj carries the file path that saveImage put there.
                    sdkMgr.onSaveImage((String)msg.obj);
                }
                break;
                case MSG_WXPAY:         //支付
                {
                    sdkMgr.wxPay();
                }
                break;
                case MSG_EXIT:         //退出
                {
                    try {
                        // Exit is handed to the SDK's exit flow, and the activity only finishes in
                        // the onExitSucc event. Exceptions here are only printed.
                        UCGameSdk.defaultSdk().exit(getInstance().activity, null);
                    } catch (AliLackActivityException e) {
                        e.printStackTrace();

                    } catch (AliNotInitException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case MSG_NATIVEAD:         //展示原生广告
                {
                    sdkMgr.onShowNativeAd();
                }
                break;
                case MSG_PRIVACY:         //隐私政策
                {
                    sdkMgr.onShowPrivacy();
                }
                break;
            }
        }
    };
    /**
     * Lazily created singleton with no locking. The Handler and all SDK callbacks reach the
     * instance through this method.
     */
    public static SdkManager getInstance(){
        if (instance == null){
            instance = new SdkManager();
        }
        return instance;
    }
    /**
     * Stores the activity first, because ADManager.init and the event receiver below both use it.
     * It then preloads ads, registers for SDK events, and finally starts the SDK.
     */
    public void init(final AppActivity activity){
        this.activity = activity;
        ADManager.getInstance().init(activity);

        //监听SDK事件回调
        UCGameSdk.defaultSdk().registerSDKEventReceiver(new SDKEventReceiver() {
                /**
                 * SDK初始化成功事件回调
                 */
                @Subscribe(event = 1)
                private void onInitSucc () {
                }

                /**
                 * SDK登录成功事件回调
                 * @param sid : 当前登录用户的session id,交给服务器进行校验
                 */
                @Subscribe(event = 4)
                private void onLoginSucc (String sid) {
                    //执行登录成功逻辑，需要游戏服务端配合验证
                    SdkManager.this.sid = sid;
                    // The sid is checked by the game's server before the script hears of any
                    // login. verify does this asynchronously, and only a confirmed check calls
                    // onLoainCallBack.
                    verify(sid);
                }

                /**
                 * 登录失败事件回调
                 * @param msg
                 */
                @Subscribe(event = 5)
                private void onLoginFailed (String msg) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }

                /**
                 * 支付成功事件回调
                 */
                @Subscribe(event = 7)
                private void onPaySucc (Bundle data) {
                    Log.i("onPaySucc", "此处为⽀付成功回调:( callback data = " + data.getString("response"));
                    // Adds a result field to the event's Bundle. The script itself receives only
                    // code 0 and sOrderId.
                    data.putString("result", "00");
                    onPaySuccess(0,sOrderId,"");
                }

                /**
                 * 支付失败事件回调
                 */
                @Subscribe(event = 8)
                private void onPayFailed (String msg) {
                    Log.i("onPayFailed", "⽀付失败: msg = " + msg);
                    // A failed payment reuses onPaySuccess with code 1 and the SDK's message
                    // appended.
                    onPaySuccess(1,sOrderId,"支付失败：" + msg);
                }

                /**
                 * 退出成功事件回调
                 */
                @Subscribe(event = 15)
                private void onExitSucc () {
                    // The activity finishes only after the SDK confirms the exit started by
                    // MSG_EXIT.
                    activity.finish();
                }

                // An account switch restarts the whole process through ProcessPhoenix, so every
                // static field here, such as sId and sToken, starts fresh.
                @Subscribe(event = 23)
                private void onAccountSwitchRequest (String cpParams) {
                    //切换账号事件回调
                    ProcessPhoenix.triggerRebirth(activity);                 //杀死进程 重新开启
                }

                /**
                 * 退出界面被关闭事件回调
                 */
                @Subscribe(event = 16)
                private void onExitCanceled () {
                    //点击取消按钮,不退出游戏
                }
            });

        // The SDK is started with game id 0, portrait orientation, and game_had_request_permission
        // set to true.
        ParamInfo info = new ParamInfo();
        // 必传参数 从UC开发者设置后台获取，为int型
        info.setGameId(0);
        // 必传参数
        info.setOrientation(UCOrientation.PORTRAIT);
        SDKParams params = new SDKParams();
        params.put("gameParams", info);
        params.put("game_had_request_permission", true);
        try {
            // An AliLackActivityException from initSdk is only printed, and init returns normally.
            UCGameSdk.defaultSdk().initSdk(activity, params);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts MSG_CHOOSEIMAGE, whose handler onChooseImage has an empty body, so no image is chosen
     * and no callback is made.
     */
    public static void chooseImage(){
        Message msg = new Message();
        msg.what = MSG_CHOOSEIMAGE;
        // 发送消息
        handler.sendMessage(msg);
    }

    public static void saveImage(String data){
        Message msg = new Message();
        msg.what = MSG_SAVEIMAGE;
        msg.obj = data;
        // 发送消息
        handler.sendMessage(msg);
    }

    public static void login(){
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        // 发送消息
        handler.sendMessage(msg);
    }

    /**
     * Fixed values that the script reads: channel "uc", language "zhcn", and isRealName always
     * false.
     */
    public static String getChannel(){
        return "uc";
    }
    public static String getLanguage(){
        return "zhcn";
    }
    public static boolean isRealName(){
        return false;
    }

    /**
     * 展示banner广告
     */
    public static void showBannerAd(){
        Message msg = new Message();
        msg.what = MSG_BANNERAD;
        // 发送消息
        handler.sendMessage(msg);
    }
    /**
     * 隐藏banner广告
     */
    public static void hideBannerAd(){
        Message msg = new Message();
        msg.what = MSG_HIDEBANNERAD;
        // 发送消息
        handler.sendMessage(msg);
    }
    public static void showInterstitialAd(){
        Message msg = new Message();
        msg.what = MSG_INTERSTITIALAD;
        // 发送消息
        handler.sendMessage(msg);
    }
    /**
     * Posts nothing, so MSG_NATIVEAD is never sent from this method.
     */
    public static void showNativeAd(){
    }
    public static void showRewardVideoAd(){
        Message msg = new Message();
        msg.what = MSG_REWARDVIDEOAD;
        // 发送消息
        handler.sendMessage(msg);
    }

    /**
     * money is stored as sId and orderInfo as sToken. For example, pay(t, 6) leads wxPay to send
     * rechargeId 6 with Authorization t, and the pay callback echoes "6".
     */
    public static void pay(String orderInfo, int money){
        Log.i("rechargeId",""+money);
        Message msg = new Message();
        msg.what = MSG_WXPAY;
        SdkManager.sId = money;
        SdkManager.sToken = orderInfo;
        // 发送消息
        handler.sendMessage(msg);
    }
    public static void onPrivacyPolicy(){
        Message msg = new Message();
        msg.what = MSG_PRIVACY;
        // 发送消息
        handler.sendMessage(msg);
    }
    /**
     * sendEmptyMessage is enough because the exit message carries no data.
     */
    public static void exit() {
        handler.sendEmptyMessage(MSG_EXIT);
    }
    public void onChooseImage(){
    }
    /**
     * Decodes the file and saves it to the gallery, then tells the script the result on the GL
     * thread: 0 on success, 1 on failure. If decodeFile returns null, bmp.compress throws inside
     * saveImageToGallery's try, which returns false, so the script gets 1.
     */
    public void onSaveImage(final String fullPath){
        Bitmap bitmap = BitmapFactory.decodeFile(fullPath);
        if (this.saveImageToGallery(bitmap)) {
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("calljs","cc.saveImageCallback_android(0)");
                    Cocos2dxJavascriptJavaBridge.evalString("cc.saveImageCallback_android(0)");
                }
            });
        }else {
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("calljs","cc.saveImageCallback_android(1)");
                    Cocos2dxJavascriptJavaBridge.evalString("cc.saveImageCallback_android(1)");
                }
            });
        }
    }

    /**
     * Opens the SDK login. Its result arrives later through the onLoginSucc or onLoginFailed
     * event, and SDK exceptions are only printed.
     */
    public void onLogin(){
        // 用户维度登陆接口调用
        try {
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a 15-character string: "35" followed by 13 digits, each the length modulo 10 of one
     * Build field in the order listed. For example, a BOARD of length 12 contributes the digit 2.
     */
    private String getId(){
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);

        return m_szDevIDShort;
    }
    //把登录结果回传给JS
    public void onLoainCallBack(final Integer code, final String userId, final String token){
        // Stores userId for getUserId. userId goes through JSONObject.quote while token is wrapped
        // in plain quotes, so code 0, user a1 and token "token" run cc.loginCallback_android(0,
        // "a1","token").
        this.userId = userId;
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String outPut = "cc.loginCallback_android("+ String.valueOf(code)+", "+JSONObject.quote(userId)+",\""+token+"\")";
                Log.e("calljs",outPut);
                Cocos2dxJavascriptJavaBridge.evalString(outPut);
            }
        });
    }
    public void onShowBannerAd(){
        ADManager.getInstance().showBannerAd();
    }
    public void onHideBannerAd(){
        ADManager.getInstance().closeBanner();
    }
    public void onShowInterstitialAd(){
        ADManager.getInstance().showInterstitialAd();
    }
    public void onShowNativeAd(){
        ADManager.getInstance().showNativeAd();
    }

    public void onShowRewardVideoAd(){
        // When Utils.isDoubleClick returns true, the request is dropped with no callback to the
        // script.
        if (Utils.isDoubleClick()){
            return;
        }
        // Without a network, the script gets code 1 at once and ADManager is not called.
        if (Utils.checkNet(activity)) {
            ADManager.getInstance().showRewardVideo();
        }else {
            SdkManager.getInstance().onRewardVideoAdCallback(1, "当前没有网络连接！");
        }
    }

    public void onRewardVideoAdCallback(int code,String msg){
        // code and msg are placed into the call as they are, with msg between plain double quotes.
        // For example, (1, "x") becomes cc.rewardVideoAdCallback_android(1,"x"). Code 0 means the
        // video completed and 1 means it failed.
        final String outPut = "cc.rewardVideoAdCallback_android("+ code+",\""+msg+"\")";
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.e("calljs",outPut);
                Cocos2dxJavascriptJavaBridge.evalString(outPut);
            }
        });
    }
    public void onNativeAdShow(int code){
        // The code is placed as is, so 2 becomes cc.showNativeAdCallback_android(2).
        final String outPut = "cc.showNativeAdCallback_android("+ code+")";
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.e("calljs",outPut);
                Cocos2dxJavascriptJavaBridge.evalString(outPut);
            }
        });
    }
    /**
     * Reports every payment outcome, success or failure. sId is read when the runnable runs on the
     * GL thread, so it reflects the latest pay call. For example, code 1, sId 6, an empty orderId
     * and msg "x" give cc.payCallback_android(1,"6","","x").
     */
    public void onPaySuccess(final int code, String orderId, final String msg){
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String output = "cc.payCallback_android("+ code+",\"" +sId+"\",\""+ orderId+"\","+JSONObject.quote(msg)+")";
                Log.e("calljs",output);
                Cocos2dxJavascriptJavaBridge.evalString(output);
            }
        });
    }
    public void onShowPrivacy(){
        // Opens WebviewActivity with a title and the URL from the privacy string resource.
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("name", "隐私政策");
        intent.putExtra("url", activity.getResources().getString(R.string.privacy));
        activity.startActivity(intent);
    }
    /**
     * Writes a JPEG to public DCIM, registers it with MediaStore and broadcasts a media scan. Any
     * exception along the way returns false.
     */
    public boolean saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        try {
            String storedState = Environment.getExternalStorageState();
            // Without mounted external storage, nothing is written and the method returns false.
            if (!storedState.equals(Environment.MEDIA_MOUNTED)) {
                return false;
            }
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
            // The result of mkdir is not checked. If the folder still doesn't exist, opening the
            // stream throws and the method returns false.
            if (!path.exists()) {
                path.mkdir();
            }
            // 图片名字
            String fileName = System.currentTimeMillis() + ".jpg";
            // The file is named after System.currentTimeMillis() with a .jpg suffix.
            File file = new File(path, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            // written stays false if compress or flush throws. The finally block then closes the
            // stream and deletes the partial file before the exception reaches the outer catch.
            boolean written = false;
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                written = true;
            } finally {
                fos.close();
                if (!written) {
                    file.delete();
                }
            }
            // 其次把文件插入到系统图库
            MediaStore.Images.Media.insertImage(
                    activity.getContentResolver(),
                    file.getAbsolutePath(),
                    fileName,
                    null);
            // 最后通知图库更新
            activity.sendBroadcast(
                    new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(file))
            );
            // Reached only after the file is written and both the gallery insert and the scan
            // broadcast have been issued.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Creates the order on the game server from sId and sid, then passes the returned order fields
     * to UCGameSdk.pay. Every failure path reports code 1 through onPaySuccess.
     */
    private void wxPay(){
        JSONObject order = new JSONObject();
        try {
            order.put("rechargeId",sId);
            order.put("game","xiaoyifei");
            order.put("payMethod","jiuyou");
            order.put("sid",sid);

        }catch (JSONException e) {
            e.printStackTrace();
        }
        String str = order.toString();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON,str);
        // sToken, set by pay, is sent as the Authorization header.
        Request request = new Request.Builder()
                .url(gamesServer + "/concubine/home/recharge/create")
                .addHeader("Authorization",sToken)
                .post(body)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        // The callbacks run on an OkHttp worker thread. onPaySuccess moves each result onto the GL
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network failure reports code 1 with an empty order id, because no order exists
                // yet.
                SdkManager.getInstance().onPaySuccess(1,"","创建订单时发生错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    String str = response.body().string();
                    Log.e("onResponse",str);
                    try {
                        // If any key read from data is missing, a JSONException is thrown and the
                        // script gets code 1 with an empty order id.
                        JSONObject jObj = new JSONObject(str).getJSONObject("data");
                        // sOrderId is set before pay, so the later SDK pay events report this
                        // order.
                        sOrderId = jObj.getString("cpOrderId");
                        String productName = jObj.getString("productName");
                        jObj.getString("sign");
                        String amount = jObj.getString("amount");
                        // UC支付所需参数
                        SDKParams params = new SDKParams();
                        // 必选参数 应用在UC开放平台的应用名称。
                        params.put("app_name","别惹神医小王妃");
                        // 必选参数 商品名称
                        params.put("product_name", productName);
                        // 必选参数 支付结果通知地址
                        params.put("notify_url","https://h5.example/channel/xiaoyouxi/xiao-yi-fei/jiuyou/notify.php");
                        // 必选参数 支付金额
                        params.put("order_amount",amount);

                        // 可选参数 商家订单号
                        params.put("cp_order_id",sOrderId);
                        params.put("cp_order_id",sOrderId);
                        try {
                            Log.e("TAG",params.toString());

                            // UCGameSdk.pay is called from the OkHttp callback thread. Each of the
                            // three caught exceptions reports code 1 with this order id.
                            UCGameSdk.defaultSdk().pay(activity, params);
                        } catch (IllegalArgumentException e) {
                            // 参数异常
                            e.printStackTrace();
                            SdkManager.getInstance().onPaySuccess(1,sOrderId,"支付失败");
                        } catch (AliNotInitException e) {
                            // 没初始化异常
                            e.printStackTrace();
                            SdkManager.getInstance().onPaySuccess(1,sOrderId,"支付失败");
                        } catch (AliLackActivityException e) {
                            // 生命周期异常
                            e.printStackTrace();
                            SdkManager.getInstance().onPaySuccess(1,sOrderId,"支付失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SdkManager.getInstance().onPaySuccess(1,"","创建订单时发生错误");
                    }

                } else {
                    // A non-success status closes the response without reading the body and
                    // reports an order creation error.
                    response.close();
                    SdkManager.getInstance().onPaySuccess(1,"","创建订单时发生错误");
                }
            }
        });
    }

    public String getUserId() {
        return userId;
    }
    //校验数据
    private void verify(String sid){
        // GETs the login check with sid appended to the query string as it is.
        Request request = new Request.Builder()
                .url(h5Server + "/channel/xiaoyouxi/xiao-yi-fei/jiuyou/login.php?sid="+sid)
                .get()
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A Toast must be shown on the UI thread, and OkHttp callbacks run on a worker
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "登陆失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed whatever the HTTP status. A non-JSON body ends in the
                // JSONException branch.
                String str = response.body().string();
                Log.e("onLoginResponse",str);
                try {
                    JSONObject jObj = new JSONObject(str);
                    JSONObject mState = jObj.getJSONObject("state");
                    int code = mState.getInt("code");
                    // A state.code of 1 means the login is verified: data.accountId becomes the
                    // user id sent to the script with code 0 and the literal token "token". Any
                    // other code shows state.msg in a Toast, and the script is not called.
                    if (code == 1) {
                        JSONObject data = jObj.getJSONObject("data");
                        accountId = data.getString("accountId");
                        SdkManager.getInstance().onLoainCallBack(0,accountId,"token");
                    }else {
                        final String msg = mState.getString("msg");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "登陆失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
