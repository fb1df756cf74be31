/*
 * Subtype of NordicDrinkingBean in this package that adds nothing of its own.
 */
package com.rd.rdbluetooth.bean;

import com.rd.rdnordic.bean.other.NordicDrinkingBean;

public class DrinkingBean extends NordicDrinkingBean {
}
