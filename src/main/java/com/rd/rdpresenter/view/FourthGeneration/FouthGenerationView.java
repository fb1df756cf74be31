/*
 * Callbacks a view implements to receive FOTA package results, an upgrade URL, an up-to-date
 * notice and VoLTE outcomes.
 */
package com.rd.rdpresenter.view.FourthGeneration;

import com.rd.rdpresenter.base.BaseView;

public interface FouthGenerationView extends BaseView {
    /**
     * 获取fota升级包，并配置成功
     */
    void onFotaSuccess();

    void onFotaUrl(String url);

    /**
     * http返回已经是最新的版本
     */
    void onLatestVersion();

    void onVolteSuccess();

    void onVolteDownload();

}
