package com.rd.rdhttp.bean.http.user;

/**
 * 提交反馈意见接口响应Bean
 * 
 */

public class FeedbackRes {

}
