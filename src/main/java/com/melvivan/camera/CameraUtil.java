/*
 * Connects uni-app JavaScript to the native capture screen. doAIFaceTongue echoes its argument
 * back through the JS callback and then opens MainActivity with the same string. sendMsgToUni and
 * sendMessageToUniApp post strings through MyEventManager under the tag "captureRes". Ted
 * registers a listener for "fromUni-app" messages that only logs them.
 */
package com.melvivan.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.melvivan.camera.msg.MyEvent;
import com.melvivan.camera.msg.MyEventManager;
import com.melvivan.camera.msg.MyListener;
import com.taobao.weex.annotation.JSMethod;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class CameraUtil extends UniModule {

    private Context context;

    /**
     * The callback fires before MainActivity starts, so JS gets only the echo here, and the photos
     * come later through sendMessageToUniApp. data must be a JSON array string such as
     * ["face","basis"], because MainActivity parses its "data" extra that way.
     */
    @JSMethod(uiThread = true)
    public void doAIFaceTongue(String data, UniJSCallback callback) {
        context = mUniSDKInstance.getContext();
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            // 创建要发送回去的JSON对象
            JSONObject returnData = new JSONObject();
            returnData.put("message", "这是来自uniapp的消息---" + data);
            if (callback != null) {
                // 调用回调函数，把JSON对象传回uniapp
                callback.invoke(returnData);
            }

            Intent intent = new Intent(mUniSDKInstance.getContext(), MainActivity.class);
            intent.putExtra("data",data);
            context.startActivity(intent);
        }else {
            // Without an Activity context the callback gets a plain string instead of a JSON
            // object.
            if (callback != null) {
                // 如果无法获取到Activity上下文，通过回调返回错误信息
                callback.invoke("无法获取有效的Activity上下文");
            }
        }
    }

    @UniJSMethod(uiThread = false)
    public void sendMsgToUni(){
        Log.e("CameraUtil","sendMsgToUni");
        MyEventManager.postMsg("==小明==Android发送给==Uni-app====","captureRes");
        Log.e("CameraUtil","sendMsgToUni222");
    }


    @UniJSMethod(uiThread = false)
    public void initAndroidEventListner(){
        Log.e("CameraUtil","initAndroidEventListner");
        // Ted creates a new listener object on every call, so calling this twice hands addListener
        // a second listener.
        Ted();
    }


    @UniJSMethod(uiThread = true)
    public void Ted(){
        Log.e("CameraUtil","初始化监听AndroidEventListner");
        //监听uni发送过来的消息
        MyEventManager.getMyEventManager().addListener(new MyListener() {
            @Override
            public void onChange(MyEvent event) {
                Log.e("CameraUtil","onChange----" + event.getData());
                if (event.getSource().trim().equals("fromUni-app")){//接收到uni消息
                    //处理接收到的数据
                    Log.e("CameraUtil","Uni传过来的数据----"+event.getData());

                }

            }
        },"fromUni-app");
    }

    @UniJSMethod(uiThread = true)
    public void sendMessageToUniApp(String message) {
        // This method uses no instance fields, which is why MainActivity can call it on a
        // CameraUtil it creates with new.
        Log.e("CameraUtil","--sendMessageToUniApp---111---" + message);
        MyEventManager.postMsg(message,"captureRes");
        Log.e("CameraUtil","--sendMessageToUniApp---444");
    }

}
