/*
 * Reply with an untyped Object payload; callers cast data themselves.
 */
package com.example.watch.bean;

public class CommonBean extends BaseReply<Object> {
}
