// Stand-in for DCloud's WeChat pay callback activity: a plain Activity
package io.dcloud.feature.payment.weixin;

import android.app.Activity;

/**
 * Unlike DCloud's class, which takes WeChat's pay response, this stub handles nothing.
 */
public class AbsWXPayCallbackActivity extends Activity {
}
