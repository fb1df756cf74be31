package app.result;

/**
 * 通用结果回调接口
 */
public interface ResultCallback {
    /**
     * 操作成功回调
     *
     * @param result 返回结果数据
     */
    void onSuccess(String result);

    /**
     * 操作失败回调
     *
     * @param error 错误异常
     */
    void onError(Exception error);
}
