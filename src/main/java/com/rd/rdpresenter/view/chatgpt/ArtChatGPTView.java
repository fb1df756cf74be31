package com.rd.rdpresenter.view.chatgpt;

import android.graphics.Bitmap;

import com.rd.rdpresenter.base.BaseView;

import java.util.List;

/**
 * Chat screen for AIGC and ChatGPT answers, with file transfer to the watch.
 */
public interface ArtChatGPTView extends BaseView {

    void getImageDetail(String id, List<String> data, String prompt);

    void getImageSuccess(Bitmap image, String url);

    void getImageFail();

    /**
     * AIGC 传输文件成功
     */
    void onSendFileSuccess();

    void onSendFileProgress(int progress, int total);

    void onSendFileFail();

    /**
     * 获取 最大回答输入长度
     *
     * @return
     */
    int getMaxLength();

    /**
     * Short overload that carries only the phone answer and the watch text.
     */
    void onChatResult(String answer, String watch);

    /**
     * 1.AIGC
     * 2.ChatGPT
     *
     * @param aigc_answer 手机收到回答的内容
     * @param watch       手表收到的内容
     * @param url         图片地址，如果有
     * @param size        图片大小，如果有
     */
    void onChatResult(String aigc_answer,String detail, String watch, String url, String size);

    /**
     * 3.手机端发送给手表端的内容
     *
     * @param chatContent
     */
    void onWatchChatCallback(String chatContent);

    /**
     * Overload that also carries the answer. Both onWatchChatCallback forms must be implemented.
     */
    void onWatchChatCallback(String chatContent, String answerContent);

    void onTokenResult(String token);

    void onTTSInterResult(String text);

}
