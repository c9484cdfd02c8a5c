// Stand-in for the tsy social SDK's QQ handler: keeps the token of the last QQ sign-in.
package com.tsy.sdk.social.qq;

import com.tencent.connect.auth.QQToken;
import com.tsy.sdk.social.PlatformType;
import com.tsy.sdk.social.SSOHandler;

public class QQHandler extends SSOHandler {
    private QQToken token;

    public QQHandler() {
        super(PlatformType.QQ);
    }

    public void setQQToken(QQToken token) {
        this.token = token;
    }

    public QQToken getQQToken() {
        return token;
    }
}
