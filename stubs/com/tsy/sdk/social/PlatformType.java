// Stand-in for the tsy social SDK's PlatformType: the sign-in and share platforms the app offers.
package com.tsy.sdk.social;

public enum PlatformType {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA_WB
}
