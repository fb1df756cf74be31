package com.rd.rdsdk.listener;

public interface IWatchAI {
    /**
     * 示例ChatGPT
     **/
    int CHATGPT = 1;
    /**
     * 聊天ChatGPT
     **/
    int CHATGPT_PLAY = 2;
    /**
     * 图片ChatGPT
     **/
    int CHATGPT_IMAGE = 3;

    /**
     * 设置AIWatchDial表盘样式
     *
     * @param style
     */
    void putAIWatchDialStyle(String style);

    /**
     * @param mac mac
     */
    void chat(String question, String code, String mac);

    /**
     * 获取聊天最大字符长度
     *
     * @return 聊天最大字符长度
     */
    int getMaxLength();

    /**
     * 设置聊天
     *
     * @param listener 监听
     */
    void setOnAIChatListener(OnAIChatListener listener);

    /**
     * 释放资源
     */
    void release();

    void setOnAIWatchDialPushListener(OnAIWatchDialPushListener listener);

    /**
     * 发送聊天数据
     */
    void pushChatGPTMessage(int chatType, int type, String message);
}
