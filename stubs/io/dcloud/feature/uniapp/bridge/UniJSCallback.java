// Stand-in for DCloud uni-app's UniJSCallback: hands a module's result back to the page's JS
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
