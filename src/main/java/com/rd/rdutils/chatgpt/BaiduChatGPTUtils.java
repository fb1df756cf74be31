/*
 * Declares one static method, parseJsonStr, that takes a string and returns void.
 */
package com.rd.rdutils.chatgpt;

public class BaiduChatGPTUtils {

    public static void parseJsonStr(String s) {
    }
}
