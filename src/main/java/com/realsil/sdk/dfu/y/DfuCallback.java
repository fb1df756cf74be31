/*
 * Marker interface with no members; implementers take on no methods.
 */
package com.realsil.sdk.dfu.y;

public interface DfuCallback {
}
