/*
 * Receives one request's outcome: the parsed result on success, or a FailBean on failure.
 */
package com.rd.rdhttp.callback;

import com.rd.rdhttp.bean.FailBean;

public interface NetworkCallback <T>{
    //成功的回调
    void onResponse(T t);

    //错误的回调
    void onFail(FailBean failBean);
}
