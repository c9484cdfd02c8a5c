// Stand-in for the tsy social SDK's sign-in listener.
package com.tsy.sdk.social.listener;

import com.tsy.sdk.social.PlatformType;

import java.util.Map;

public interface AuthListener {
    void onComplete(PlatformType platformType, Map<String, String> map);

    void onError(PlatformType platformType, String errorMsg);

    void onCancel(PlatformType platformType);
}
