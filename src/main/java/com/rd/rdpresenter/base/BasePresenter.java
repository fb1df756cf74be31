/*
 * Holds a view and a lazily built PresenterHandler; destroyView drops both, after which
 * isDestroyView returns true.
 */
package com.rd.rdpresenter.base;

import android.os.Message;

import rdac.PresenterHandler;

public abstract class BasePresenter<V extends BaseView,P extends BasePresenter> {
    public V baseView;
    public PresenterHandler<P> handler;

    public BasePresenter(V baseView) {
        this.baseView = baseView;
    }

    public abstract void release();

    public void onHandleMessage(Message msg){}

    public void initHandler(P p){
        // Builds the handler only once, so later calls keep the first presenter passed.
        if(null == handler){
            handler = new PresenterHandler<P>(p);
        }
    }

    public void destroyView(){
        if(null!=handler) {
            handler.clearPresenter();
            handler = null;
        }
        baseView = null;
    }

    public boolean isDestroyView(){
        return null == baseView;
    }
}
