// Stand-in for DCloud uni-app's UniModule: base of native plug-in modules, holding the page's SDK instance
package io.dcloud.feature.uniapp.common;

public class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
