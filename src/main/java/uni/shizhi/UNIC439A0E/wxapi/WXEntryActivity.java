/*
 * Takes all its WeChat OAuth callback handling from AbsWXCallbackActivity and adds no code of its
 * own.
 */
package uni.shizhi.UNIC439A0E.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
