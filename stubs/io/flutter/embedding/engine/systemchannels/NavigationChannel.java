// Stand-in for the Flutter embedding (host program): the route Dart starts on.
package io.flutter.embedding.engine.systemchannels;

public class NavigationChannel {
    public String initialRoute;

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }
}
