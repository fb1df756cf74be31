/*
 * Groups two callback types that re-expose the app.result callbacks under this package.
 */
package com.rd.rdnordic.audioconverter;

public class AudioConvertCallbacks {

    public interface ResultCallback extends app.result.ResultCallback {
    }

    public interface VoidResultCallback extends app.result.VoidResultCallback {
    }
}
