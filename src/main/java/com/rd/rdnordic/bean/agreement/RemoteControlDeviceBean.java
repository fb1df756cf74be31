/*
 * Adds nothing to RemoteControlDevice; it only gives that type this name.
 */
package com.rd.rdnordic.bean.agreement;

public class RemoteControlDeviceBean extends RemoteControlDevice {
}
