/*
 * An empty type with no fields, passed to one OnWatchChatCallback method.
 */
package com.rd.rdnordic.bean.other;

public class WatchChatCallbackBean {
}
