/*
 * Subtype of NordicNoDisturbingBean in this package that adds nothing of its own.
 */
package com.rd.rdbluetooth.bean;

import com.rd.rdnordic.bean.other.NordicNoDisturbingBean;

public class NoDisturbingBean extends NordicNoDisturbingBean {
}
