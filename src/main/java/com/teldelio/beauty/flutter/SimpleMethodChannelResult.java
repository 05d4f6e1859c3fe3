/*
 * Provides a MethodChannel.Result whose callbacks all do nothing, so subclasses override only the
 * replies they need.
 */
package com.teldelio.beauty.flutter;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;

/**
 * 简单的MethodChannelResult实现
 */
public abstract class SimpleMethodChannelResult implements MethodChannel.Result {
    @Override
    public void success(Object result) {

    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        // A null errorCode throws here, while errorMessage and errorDetails may be null.
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
    }

    @Override
    public void notImplemented() {

    }
}
