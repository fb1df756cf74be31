package dial;

/**
 * 表盘推送位置: 由 DialUtils 按手表已有表盘算出目标表盘 ID (maxBytes) 以及是否替换 (checked)
 */
public interface GetMaxByteContact {

    /**
     * Set by DialUtils with the ID of the dial the push should go to.
     */
    void setMaxBytes(int maxBytes);

    void setChecked(boolean checked);

    /**
     * 手表上已有同 ID 表盘时是否可覆盖
     */
    boolean canRecoverWatchDial();
}
