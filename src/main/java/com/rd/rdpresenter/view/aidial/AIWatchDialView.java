/*
 * Contract between an AI dial presenter and its view: generated image details, results and
 * failures, the style list, and file transfer to the watch. The view also supplies a maximum
 * length and a time bitmap.
 */
package com.rd.rdpresenter.view.aidial;

import android.graphics.Bitmap;

import com.rd.rdhttp.bean.http.device.AIImageStyleBean;
import com.rd.rdpresenter.base.BaseView;

import java.util.List;

public interface AIWatchDialView extends BaseView {
    void getImageDetail(String id, List<String> data, String prompt);

    void getImageSuccess(Bitmap image, String id, String prompt);

    void getImageFail();

    /**
     * 创建图片失败
     */
    void onCreateImageFail();

    void onSendFileSuccess();

    /**
     * Progress is reported as two numbers, the amount done and the total.
     */
    void onSendFileProgress(int progress, int total);

    void onSendFileFail();

    void onAIWatchDialStyle(List<AIImageStyleBean> dataList);


    int getMaxLength();

    Bitmap getTimeImage();
}
