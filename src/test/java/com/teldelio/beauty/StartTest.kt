/*
 * Checks that starting the main activity fills the shared application and activity holders and
 * answers device queries. It also checks that calls to Dart are held until Dart calls
 * flutterInited, then sent.
 */
package com.teldelio.beauty

import com.teldelio.beauty.flutter.FlutterModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import unnamed.AppHolder
import unnamed.AppState

class StartTest : AppTest() {
    @Test
    fun startingMainActivityBindsTheChannel() {
        assertSame(activity.application, AppHolder.app)
        assertSame(activity, AppState.activityRef?.get())
        assertEquals(android.os.Build.MODEL, call("getModel"))
        assertEquals("official", call("getMarketChannel"))
    }

    @Test
    fun callsToDartWaitForFlutterInited() {
        // Reset so that the invokeMethod below is held back instead of sent.
        FlutterModel.isFlutterInited = false
        FlutterModel.invokeMethod("showToast", mapOf("content" to "hi"))
        assertEquals(0, toDart.size)
        assertEquals("", call("flutterInited"))
        assertEquals(mapOf("content" to "hi"), sentToDart("showToast").single().arguments)
    }
}
