/*
 * Package-local alias of app.status.StatusCallback, adding no methods of its own.
 */
package com.rd.blelibrary.main;

final class BleTask {

    interface StatusCallback extends app.status.StatusCallback {
    }
}
