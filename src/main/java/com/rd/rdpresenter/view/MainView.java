package com.rd.rdpresenter.view;

import com.rd.rdhttp.bean.http.firmware.JLFirmwareRes;
import com.rd.rdhttp.bean.other.MetSettingData;
import com.rd.rdpresenter.base.BaseView;

import java.util.List;

/**
 * RDSdk.initAI builds an anonymous MainView with an empty body for every callback. Any method
 * added here must also be added there.
 */
public interface MainView extends BaseView {
    void onMetSettingResult(List<MetSettingData> list);

    void onJlFirmware(JLFirmwareRes jlFirmwareRes);

    boolean isConnecting();

    /**
     * 发送asr的令牌返回
     *
     * @param token
     */
    void onAsrTokenResult(String token);


    /**
     * ChatGPT 令牌返回
     *
     * @param result  结果
     * @param message 失败返回的信息
     */
    void onChatGPTTokenResult(String result, String message);

    /**
     * AIGC 令牌返回
     *
     * @param token
     * @param message
     */
    void onAigcTokenResult(String token, String message);

    void onAiMac(String mac);

    void onUIDestroy();
}
