// Stand-in for the Flutter embedding (host program): a named channel between the app and Dart.
package io.flutter.plugin.common;

/**
 * Sends calls as plain objects with no codec; Flutter encodes them to bytes.
 */
public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments, Result result) {
        messenger.invokeDart(name, new MethodCall(method, arguments), result);
    }
}
