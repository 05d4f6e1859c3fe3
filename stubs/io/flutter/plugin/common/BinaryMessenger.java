// Stand-in for the Flutter embedding (host program): messages pass as objects, not encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers the platform (app) side handler of a channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a call from the platform to the Dart side of a channel. */
    void invokeDart(String channel, MethodCall call, MethodChannel.Result result);
}
