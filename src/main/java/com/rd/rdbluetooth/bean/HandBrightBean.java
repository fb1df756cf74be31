/*
 * Subtype of NordicHandBrightBean in this package that adds nothing of its own.
 */
package com.rd.rdbluetooth.bean;

import com.rd.rdnordic.bean.other.NordicHandBrightBean;

public class HandBrightBean extends NordicHandBrightBean {
}
