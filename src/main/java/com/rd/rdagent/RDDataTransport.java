/*
 * Bridges the agent SDK and the device: sendData forwards SDK bytes over the Nordic link and
 * inspects them for a certificate-status reply, and sendTransCodeToLp hands device bytes back to
 * the SDK through its registered upload callback. One OnAliAgentResponseListener hears every send
 * and, for a recognized reply, whether the certificate check passed. Events raised before a
 * callback or listener is set are dropped.
 */
package com.rd.rdagent;

import android.text.TextUtils;

import com.alibaba.aliagentsdk.api.IJustDataTransportAliBt;
import com.alibaba.aliagentsdk.callback.IBtDataUploadCallback;
import com.alibaba.aliagentsdk.callback.ISend2BtCallback;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdutils.LogUtils;

import org.json.JSONObject;

public class RDDataTransport extends IJustDataTransportAliBt {
    private static final String TAG = "AliAgentManager RDDataTransport";


    /**
     * 数据转发协议 （发送到sdk）
     */

    @Override
    public void sendData(byte[] bytes, final ISend2BtCallback iSend2BtCallback) {
        // Runs before the bytes are sent, so this generic callback always comes ahead of any
        // success or fail callback from checkCertStatus.
        if (onAliAgentResponseListener != null)
            onAliAgentResponseListener.onAliAgentResponse();

        RDNordicSendUtils.sendAliAgentData(bytes);

        // Runs after forwarding, so a payload that fails to parse still reaches the device.
        checkCertStatus(bytes);
    }

    private void checkCertStatus(byte[] bytes) {
        try {
            String received = new String(bytes, "utf-8");
            // Unwraps JSON that was nested as a string. For {"data":"{\"msg\":{\"code\":200}}"},
            // removing backslashes, then "{ and then }" gives {"data":{"msg":{"code":200}}}, which
            // the lookups below can walk as objects.
            received = received.replace("\\", "").replace("\"{", "{").replace("}\"","}");
            try {
                JSONObject jsonData = new JSONObject(received);

                if (jsonData.has("data")) {
                    JSONObject jsonDataObj = jsonData.getJSONObject("data");

                    if (jsonDataObj != null && jsonDataObj.has("msg")) {
                        JSONObject jsonMsgObj = jsonDataObj.getJSONObject("msg");

                        if (jsonMsgObj != null && jsonMsgObj.has("code")) {
                            int aliCertCode = jsonMsgObj.getInt("code");
                            LogUtils.d(TAG + " aliCertStatus code:" + aliCertCode);

                            if (jsonMsgObj.has("message")) {
                                String message = jsonMsgObj.getString("message");

                                // Only code 200 with message exactly "success" goes on, though the
                                // code is already logged above.
                                if (!TextUtils.isEmpty(message) && aliCertCode == 200 && TextUtils.equals(message, "success")) {

                                    if (jsonMsgObj.has("data")) {
                                        JSONObject obj = jsonMsgObj.getJSONObject("data");

                                        if (obj != null && obj.has("success")) {
                                            boolean success = obj.getBoolean("success");
                                            LogUtils.d(TAG + " aliCertStatus:" + (success ? "success" : "fail"));

                                            //返回真实的证书状态 success为true表示成功，否则失败

                                            if (onAliAgentResponseListener != null) {

                                                // A reply missing any key on the path
                                                // data.msg.data.success fires neither callback.
                                                if (success)
                                                    onAliAgentResponseListener.onAliAgentSuccess();
                                                else onAliAgentResponseListener.onAliAgentFail();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Non-JSON payloads and keys of the wrong type land here instead of reaching the
                // caller.
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IBtDataUploadCallback iBtDataUploadCallback;

    @Override
    public void setBtDataUploadCallback(IBtDataUploadCallback iBtDataUploadCallback) {
        this.iBtDataUploadCallback = iBtDataUploadCallback;
    }

    /**
     * 设备上报数据 通过接口转发给sdk  （设备发的要交给sdk去上报）
     */
    public void sendTransCodeToLp(byte[] values) {
        // Without a registered callback, device data is dropped and only logged.
        if (iBtDataUploadCallback != null) {

            LogUtils.d(TAG + " sendTransCodeToLp data");
            iBtDataUploadCallback.onDataUpload(values);
        } else {
            LogUtils.d(TAG + " sendTransCodeToLp null");
        }
    }

    private OnAliAgentResponseListener onAliAgentResponseListener;

    public void setOnAliAgentResponseListener(OnAliAgentResponseListener onAliAgentResponseListener) {
        this.onAliAgentResponseListener = onAliAgentResponseListener;
    }

    /**
     * onAliAgentResponse fires on each sendData; the other two fire only for a recognized
     * certificate reply.
     */
    public interface OnAliAgentResponseListener {
        void onAliAgentResponse();

        void onAliAgentSuccess();

        void onAliAgentFail();
    }
}
