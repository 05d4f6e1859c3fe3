package com.teldelio.beauty

import android.graphics.Rect
import android.os.Bundle
import android.view.ViewTreeObserver
import com.teldelio.beauty.flutter.FlutterModel
import io.flutter.embedding.android.FlutterActivity
import java.lang.ref.WeakReference
import unnamed.AppState

/**
 * The launcher: shows the cached engine, holds itself in AppState.activityRef while shown and
 * measures the soft keyboard from its window's visible frame.
 */
class MainActivity : FlutterActivity() {
    companion object {
        // Height in pixels of the part of the window the keyboard covers.
        var keyboardHeight = 0
    }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val root = window.decorView
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        keyboardHeight = maxOf(0, root.rootView.height - frame.bottom)
    }

    override fun getCachedEngineId(): String = FlutterModel.ENGINE_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onResume() {
        super.onResume()
        AppState.activityRef = WeakReference(this)
    }

    override fun onPause() {
        if (AppState.activityRef?.get() == this) AppState.activityRef = null
        super.onPause()
    }

    override fun onDestroy() {
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroy()
    }
}
