/*
 * A hook on response codes; returning true stops the caller's success callback from running.
 */
package com.rd.rdhttp.callback;

//接口响应过滤器
public interface OnResponseInterceptor {
     boolean onResponse(int code);
}
