/*
 * Callbacks for a watch dial options screen: a page response, bitmaps of downloaded custom
 * resources, and failures carried as FailBean.
 */
package com.rd.rdpresenter.view.dial;

import android.graphics.Bitmap;

import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.http.device.WatchDialPageRes;
import com.rd.rdpresenter.base.BaseView;

import java.util.List;

public interface WatchDialOptionView extends BaseView {
    void onResponse(WatchDialPageRes res);

    void onDownloadCustomResourceSuccess(List<Bitmap> bitmapList);

    void onError(FailBean failBean);

}
