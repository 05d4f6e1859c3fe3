// Stand-in for the Flutter embedding (host program): an activity that shows a cached engine. No
// renderer is rebuilt, so its view is a plain empty frame.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    public String getCachedEngineId() {
        return null;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getCachedEngineId();
        flutterEngine = id == null ? null : FlutterEngineCache.getInstance().get(id);
        if (id != null && flutterEngine == null) {
            throw new IllegalStateException("No cached engine with id " + id);
        }
        setContentView(new FrameLayout(this));
    }
}
