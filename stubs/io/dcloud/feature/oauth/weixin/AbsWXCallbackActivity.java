// Stand-in for DCloud's WeChat sign-in callback activity: a plain Activity
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;

/**
 * Unlike DCloud's class, which takes WeChat's sign-in response, this stub handles nothing.
 */
public class AbsWXCallbackActivity extends Activity {
}
