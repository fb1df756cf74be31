/*
 * Holds setting values in one mutable singleton; every field is nullable and starts null.
 */
package com.example.watch

object SettingInfo {
    var vibrate:Int?=null
    var countdown:Int?=null
    var mapType:Int?=null
    var autoPause:Int?=null
    var isWeatherPush:Int?=null
    var sportGoal:String?=null
    var messagePushSetting:String?=null
    var targetStep:Int?=null
    var isTakePhoto:Int?=null
    var keepScreenOn:Int?=null
    var id:String?=null
}
