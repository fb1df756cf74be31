/*
 * Sends a question with a MAC and session id through ChatGPTImpl, parses the streamed reply body
 * into one answer string and hands it to the view via onChatResult, or an empty string on failure.
 * Separately, pushChatGPTMessage cuts text to the view's length limit and sends it to the watch
 * through RDNordicSendUtils. The two paths share only the view, and the limit is reread from the
 * view on every push.
 */
package com.rd.rdpresenter.presenter.chatgpt;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.http.chatgpt.BaiduChatGPTReq;
import com.rd.rdhttp.bean.http.chatgpt.BaseStreamResponse;
import com.rd.rdhttp.bean.http.chatgpt.DcsResult;
import com.rd.rdhttp.bean.http.chatgpt.ResponseResult;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.impl.ChatGPTImpl;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdpresenter.base.BasePresenter;
import com.rd.rdpresenter.view.chatgpt.ChatGPTView;
import com.rd.rdutils.LogUtils;

import okhttp3.ResponseBody;

/**
 * 百度对话: 把问题发给对话接口, 把回答推送给手表
 */
public class ChatGPTPresenter extends BasePresenter<ChatGPTView, ChatGPTPresenter> {
    private static final String TAG = "ChatGPTPresenter";

    /**
     * Only a starting value; pushChatGPTMessage overwrites it from the view before each use.
     */
    private int maxLength = 252;

    public ChatGPTPresenter(ChatGPTView baseView) {
        super(baseView);
    }

    @Override
    public void release() {
    }

    public void pushChatGPTMessage(int cmdId, int type, String content) {
        maxLength = baseView.getMaxLength();
        // Counts UTF-16 chars, not bytes or code points: with a limit of 252, a 300-char text
        // keeps its first 252 chars.
        if (content.length() > maxLength) {
            content = content.substring(0, maxLength);
        }
        LogUtils.d(TAG + " pushChatGPTMessage length:" + content.length());
        RDNordicSendUtils.pushChatGPTMessage(cmdId, type, content);
    }

    public void chat(String content, String mac, String sessionId) {
        BaiduChatGPTReq request = new BaiduChatGPTReq();
        request.setQuery(content);
        request.setMac(mac);
        request.setSessionId(sessionId);
        new ChatGPTImpl().chat(request, new NetworkCallback<ResponseBody>() {
            @Override
            public void onResponse(ResponseBody body) {
                // Drops the reply once the view is gone, so no result reaches a destroyed view.
                if (isDestroyView()) {
                    return;
                }
                // Any read or parse error is printed and leaves answer empty, so the view still
                // gets a result for this sessionId.
                String answer = "";
                try {
                    answer = parseAnswer(body.string());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.v("chat onResponse:" + answer);
                baseView.onChatResult(answer, sessionId);
            }

            @Override
            public void onFail(FailBean failBean) {
                LogUtils.v("chat onFail:" + failBean.getMessage());
                // A failed request also reports an empty answer, so the view sees the same result
                // for a failure and for an empty reply.
                if (isDestroyView()) {
                    return;
                }
                baseView.onChatResult("", sessionId);
            }
        });
    }

    /**
     * 拼接流式回答 (每行 "data:{...}"), 没有回答时取语音播报文字
     */
    private String parseAnswer(String stream) {
        Gson gson = new Gson();
        StringBuilder answer = new StringBuilder();
        String tts = "";
        // Each line is handled on its own: an optional data: prefix is stripped and lines left
        // blank are skipped.
        for (String line : stream.split("\n")) {
            String data = line.trim();
            if (data.startsWith("data:")) {
                data = data.substring(5).trim();
            }
            if (data.isEmpty()) {
                continue;
            }
            // The answer shape is tried first, and a line with non-null answer text is appended
            // without a TTS check. A line that is not valid JSON makes Gson throw, which ends the
            // whole parse, so chat then reports an empty answer.
            BaseStreamResponse<ResponseResult> result = gson.fromJson(data, new TypeToken<BaseStreamResponse<ResponseResult>>() {
            }.getType());
            if (result != null && result.getData() != null && result.getData().getAnswer() != null) {
                answer.append(result.getData().getAnswer());
                continue;
            }
            BaseStreamResponse<DcsResult> dcs = gson.fromJson(data, new TypeToken<BaseStreamResponse<DcsResult>>() {
            }.getType());
            // Only the latest non-empty TTS text is kept; earlier ones are overwritten.
            if (dcs != null && dcs.getData() != null && dcs.getData().getTts() != null && !TextUtils.isEmpty(dcs.getData().getTts().getText())) {
                tts = dcs.getData().getTts().getText();
            }
        }
        // For example, lines with answers Hel and lo plus a TTS line Hi give Hello. With no answer
        // text the last TTS text Hi is returned, and with neither the result is empty.
        return answer.length() > 0 ? answer.toString() : tts;
    }
}
