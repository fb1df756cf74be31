/*
 * Pairs an integer message type with an optional payload for EventBus posts.
 */
package com.example.watch.eventbus

/** EventBus消息: type见EventBusDefault */
class EventMessage(code: Int, msg: Any?) {
    @JvmField
    val type: Int = code

    @JvmField
    val message: Any? = msg

    fun getType(): Int = type

    fun getMessage(): Any? = message
}
