/*
 * Subtype of NordicMenstrualBean in this package that adds nothing of its own.
 */
package com.rd.rdbluetooth.bean;

import com.rd.rdnordic.bean.other.NordicMenstrualBean;

public class MenstrualBean extends NordicMenstrualBean {
}
