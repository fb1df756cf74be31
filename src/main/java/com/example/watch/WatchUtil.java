/*
 * Exposes methods to the uni-app JavaScript side. dealWatchInfo answers the callback with a
 * wrapped message, then starts MainActivity2 with the raw message as the "data" extra.
 * initAndroidEventListner only delegates to Ted, which registers a listener on the shared
 * MyEventManager under the "fromUni-app" key; the listener logs incoming event data.
 * sendMessageToUniApp posts a message through MyEventManager under the "captureRes" key. The
 * context field is written on each dealWatchInfo call and is then used to start the activity.
 */
package com.example.watch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.example.watch.msg.MyEvent;
import com.example.watch.msg.MyEventManager;
import com.example.watch.msg.MyListener;
import com.example.watch.utils.CrashHandlerCommon;
import com.example.watch.utils.LogUtils;
import com.taobao.weex.annotation.JSMethod;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class WatchUtil extends UniModule {
    private Context context;

    /**
     * 接收从uniapp中传过来的参数和回调
     * @param msg
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void dealWatchInfo(String msg, UniJSCallback callback){
        try {
            LogUtils.e("---","dealWatchInfo----"+msg);
            context = mUniSDKInstance.getContext();
            // The activity is launched only when the instance context is an Activity; otherwise
            // the callback receives an error string instead of a JSON object.
            if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
                CrashHandlerCommon.getInstance().init(context);
                Activity context = (Activity) mUniSDKInstance.getContext();

                JSONObject data = new JSONObject();
                data.put("message", "这是来自uniapp的消息---" + msg);

                // The callback is invoked before the activity starts, so the JavaScript side gets
                // its reply even if startActivity later throws.
                if (callback != null) {
                    callback.invoke(data);
                }

                Intent intent = new Intent(mUniSDKInstance.getContext(), MainActivity2.class);
                intent.putExtra("data", msg);
                this.context.startActivity(intent);
            } else {
                if (callback != null) {
                    callback.invoke("无法获取有效的Activity上下文");
                }
            }


        }catch (Exception e){
            // Any exception is only logged, three ways; this handler invokes no callback.
            LogUtils.e("---","dealWatchInfo----报错了----"+e);
            LogUtils.e("---","dealWatchInfo----报错了----"+e.getMessage());
            LogUtils.e("---","dealWatchInfo----报错了----"+e.getLocalizedMessage());
        }

    }

    @UniJSMethod(uiThread = false)
    public void initAndroidEventListner() {
        LogUtils.e("CameraUtil","initAndroidEventListner");
        Ted();
    }

    @UniJSMethod(uiThread = true)
    public void Ted() {
        LogUtils.e("CameraUtil","初始化监听AndroidEventListner");

        MyEventManager.getMyEventManager().addListener(new MyListener() {
            @Override
            public void onChange(MyEvent event) {
                LogUtils.e("CameraUtil","onChange----" + event.getData());
                // The trimmed source must equal "fromUni-app" exactly before the second log line
                // is written.
                if(event.getSource().trim().equals("fromUni-app")){
                    LogUtils.e("CameraUtil","Uni传过来的数据----" + event.getData());
                }

            }
        }, "fromUni-app");
    }

    @UniJSMethod(uiThread = true)
    public void sendMessageToUniApp(String message) {
        LogUtils.e("CameraUtil","--sendMessageToUniApp---111---"+message);
        // 发送消息给 UniApp 的逻辑。
        MyEventManager.postMsg(message,"captureRes");
        LogUtils.e("CameraUtil","--sendMessageToUniApp---444");
    }

}
