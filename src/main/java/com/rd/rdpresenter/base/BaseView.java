/*
 * Minimal view contract: supplies a Context and shows or hides loading.
 */
package com.rd.rdpresenter.base;

import android.content.Context;

public interface BaseView {
    Context getViewContext();

    void showLoading();

    void dismissLoading();

}
