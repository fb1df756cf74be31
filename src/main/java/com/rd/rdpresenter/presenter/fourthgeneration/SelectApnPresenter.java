/*
 * Lets the view load the APN entries for a given mcc and mnc from an XML file away from the main
 * thread, and send a chosen APN to the watch.
 */
package com.rd.rdpresenter.presenter.fourthgeneration;

import com.rd.rdbluetooth.bean.ApnBean;
import com.rd.rdbluetooth.main.WatchSendUtils;
import com.rd.rdpresenter.base.BasePresenter;
import com.rd.rdpresenter.view.FourthGeneration.SelectApnView;
import com.rd.rdsdk.RDSdk;
import com.rd.rdutils.rxjava3.RxCallbackWithData;
import com.rd.rdutils.rxjava3.RxUtils;

import rdab.ApnManager;

public class SelectApnPresenter extends BasePresenter<SelectApnView, SelectApnPresenter> {

    public SelectApnPresenter(SelectApnView baseView) {
        super(baseView);
    }

    /**
     * Parsing runs in doInBackground with the captured filePath, mcc and mnc; the null input given
     * to RxUtils is not read.
     */
    public void getApns(String filePath, String mcc, String mnc) {
        RxCallbackWithData<String> rxCallbackWithData = new RxCallbackWithData<String>() {
            @Override
            public String doInBackground(String inParams) {
                ApnManager.getInstance().pullApnFromXml(baseView.getViewContext(), filePath, mcc, mnc);
                return "";
            }

            @Override
            public void onComplete(String apnBeans) {

            }
        };

        RxUtils.createRxJava3(rxCallbackWithData, null);
    }

    public boolean setApn(ApnBean apnBean) {
        // Returns the send result from WatchSendUtils for the current device.
        return WatchSendUtils.setApn(RDSdk.getInstance().getDeviceEvent(), apnBean);
    }




    @Override
    public void release() {

    }
}
