/*
 * Four constants that name network connection types, including noneNet.
 */
package com.rd.rdhttp.enums;

public enum NetTypeEnum {
    wifi, CMNET, CMWAP, noneNet
}
