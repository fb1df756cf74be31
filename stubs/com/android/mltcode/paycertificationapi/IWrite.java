// Stand-in for the mltcode WeChat-pay certification SDK's IWrite: sends the SDK's bytes to the watch
package com.android.mltcode.paycertificationapi;

public interface IWrite {
    boolean onWrite(byte[] data);
}
