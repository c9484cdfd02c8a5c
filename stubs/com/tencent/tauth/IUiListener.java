// Stand-in for the QQ open SDK's IUiListener (the QQ app and its cloud are not on this machine).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
