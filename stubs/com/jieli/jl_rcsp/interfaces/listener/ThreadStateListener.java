// Stand-in for JieLi jl_rcsp's ThreadStateListener (the SDK is not served).
package com.jieli.jl_rcsp.interfaces.listener;

public interface ThreadStateListener {
    void onStart(long id);

    void onFinish(long id);
}
