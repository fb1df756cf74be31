/*
 * Holds process-wide session values in one mutable singleton: device identity, login identity,
 * patient data, last location as strings and other device values. Every field is a plain var;
 * MainActivity2 writes several and resets the device fields when it is destroyed.
 */
package com.example.watch

object AppMemoryCache {


    var cacheDeviceId: String? = null
    var cacheDeviceType: Int? = null
    var cacheDeviceName: String? = null
    var deviceId: String? = null
    var deviceType: Int? = null

    var userId: String? = null
    var token: String? = null


    var patientId: String? = null

    var deviceName: String? = null
    var deviceFirmwareVersion: String? = null

    var patientGender: Int = 0


    var city: String? = null
    var longitude:String? = null
    var latitude:String? = null
    var deviceWatchDial: String? = null
    var deviceSingleWatchDial: String? = null
    var battery: Int? = null


    var deviceMenstrualBean: String? = null
}
