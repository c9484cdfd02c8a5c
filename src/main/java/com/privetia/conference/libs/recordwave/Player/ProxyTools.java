/*
 * Wraps a PlayerCallback in a java.lang.reflect.Proxy. The proxy's handler logs each call's method
 * name and arguments at debug level, then calls the same method on the wrapped callback. Calls
 * reach the wrapped object in the order they are made, and its return values come back unchanged.
 */
package com.privetia.conference.libs.recordwave.Player;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Wraps a PlayerCallback so that every call is logged (method and arguments) before it is passed on.
 */
public class ProxyTools {
    private static final String TAG = "PlayerCallback";

    public static PlayerCallback getShowMethodInfoProxy(final PlayerCallback callback) {
        return (PlayerCallback) Proxy.newProxyInstance(PlayerCallback.class.getClassLoader(),
                new Class<?>[]{PlayerCallback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // args is null for a call with no arguments, which is logged as "()".
                        Log.d(TAG, method.getName() + (args == null ? "()" : Arrays.toString(args)));
                        try {
                            return method.invoke(callback, args);
                        } catch (InvocationTargetException e) {
                            // Rethrows the callback's own exception instead of the reflection
                            // wrapper, so callers see the same exception they would without the
                            // proxy.
                            throw e.getCause();
                        }
                    }
                });
    }
}
