/*
 * Takes all its WeChat Pay callback handling from AbsWXPayCallbackActivity and adds no code of its
 * own.
 */
package uni.shizhi.UNIC439A0E.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
