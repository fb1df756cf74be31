package app.result;

/**
 * 无返回值结果回调接口
 * 用于不需要返回值的操作
 */
public interface VoidResultCallback {
    /**
     * 操作成功回调
     */
    void onSuccess();

    /**
     * 操作失败回调
     *
     * @param error 错误异常
     */
    void onError(Exception error);
}
