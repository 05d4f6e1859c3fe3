/*
 * Sends calls on flutter_channel as Dart does and checks the replies and what they cause: device
 * values, album saves, system shares, system screens, fixed answers for Apple-only calls, crash
 * reports, widget pinning and unknown methods. Activities started by the app are taken back one at
 * a time from MainActivity's Robolectric shadow, so each test reads them in the order it started
 * them.
 */
package com.teldelio.beauty

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.widget.TextView
import com.teldelio.beauty.widget.TodayStudyWordWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

/** The channel jobs that MethodCallHandler answers at once (JOBS.md 2, 4, 5, 11, 12, 13, 18, 19). */
class ChannelTest : AppTest() {
    /**
     * Takes the next started intent off the shadow's queue, or null when nothing was started.
     */
    private fun nextStarted(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun deviceFacts() {
        assertEquals(Build.MODEL, call("getModel"))
        assertEquals(Build.MANUFACTURER, call("getManufacturer"))
        assertEquals(Build.VERSION.RELEASE, call("getSysVersion"))
        assertTrue(call("getAndroidId") is String)
        // The height is set directly instead of measured; the reply is pixels over density rounded
        // half up, e.g. 845 px at density 2.0 gives 422.5 + 0.5, so 423.
        MainActivity.keyboardHeight = 845
        val density = activity.resources.displayMetrics.density
        assertEquals((845 / density + 0.5f).toInt(), call("getAndroidKeyboardHeightDp"))
        assertNull(call("getProxy"))
        // The channel is the manifest's MARKET_CHANNEL, which BeautyApp read at start.
        assertEquals("official", call("getMarketChannel"))
        assertEquals(false, call("isDebug"))
        // The permission is checked on each call: false before the shadow grants CAMERA, true
        // after.
        assertEquals(false, call("hasAndroidCameraPermission"))
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(true, call("hasAndroidCameraPermission"))
    }

    @Test
    fun saveToAlbumCopiesTheFileAndRepliesFalseWithoutOne() {
        val picture = File(activity.filesDir, "a.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Pictures and videos are copied the same way and both reply true.
        assertEquals(true, call("savePictureToAlbum", mapOf("filePath" to picture.path)))
        val video = File(activity.cacheDir, "v.mp4").apply { writeBytes(byteArrayOf(4, 5)) }
        assertEquals(true, call("saveVideoToAlbum", mapOf("filePath" to video.path)))
        // A file that does not exist, or no filePath at all, replies false.
        assertEquals(false, call("savePictureToAlbum", mapOf("filePath" to File(activity.filesDir, "none.jpg").path)))
        assertEquals(false, call("saveVideoToAlbum", emptyMap<String, Any>()))
        // A copy that fails (a folder can't be read) deletes the entry it inserted.
        assertEquals(false, call("savePictureToAlbum", mapOf("filePath" to activity.filesDir.path)))
        // Only the folder attempt inserted a row and then deleted it, so exactly one URI was
        // deleted; dropping its last segment, the row id, leaves the images collection.
        val deleted = shadowOf(activity.contentResolver).deletedUris.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), deleted.toString().substringBeforeLast('/'))
    }

    @Test
    fun systemShareOpensAChooserAndToastsThroughDartOnFailure() {
        // Each share starts a chooser; the intent it wraps sits in EXTRA_INTENT.
        assertEquals("", call("sysShareText", mapOf("text" to "hello")))
        var target = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("hello", target.getStringExtra(Intent.EXTRA_TEXT))

        val picture = File(activity.cacheDir, "p.jpg").apply { writeBytes(byteArrayOf(1)) }
        assertEquals("", call("sysSharePicture", mapOf("filePath" to picture.path)))
        target = nextStarted()!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", target.type)
        // Files are shared as content URIs from the app's FileProvider authority.
        assertEquals("com.teldelio.beauty.fileprovider",
            target.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)

        val video = File(activity.filesDir, "v.mp4").apply { writeBytes(byteArrayOf(1)) }
        assertEquals("", call("sysShareVideo", mapOf("filePath" to video.path)))
        assertEquals("video/*", nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)

        // A file the provider doesn't cover can't be shared: Dart shows the toast.
        assertEquals("", call("sysSharePicture", mapOf("filePath" to "/outside/p.jpg")))
        // No chooser starts, and the failure reaches Dart as one showToast call carrying the
        // unsupported-phone text.
        assertNull(nextStarted())
        assertEquals(mapOf("content" to activity.getString(R.string.your_phone_does_not_support)),
            sentToDart("showToast").single().arguments)

        // With no text nothing starts, yet the reply is still an empty string.
        assertEquals("", call("sysShareText", emptyMap<String, Any>()))
        assertNull(nextStarted())
    }

    @Test
    fun appleOnlyCallsGiveFixedAnswers() {
        // These methods only answer with fixed maps on Android.
        assertEquals(mapOf("isSuccess" to false, "extra" to "123"), call("appleInAppPurchase"))
        assertEquals(mapOf("isSuccess" to true, "extra" to ""), call("appleRestorePurchase"))
        assertEquals(mapOf("isSuccess" to false, "appleId" to "", "extra" to ""), call("loginByAppleId"))
    }

    @Test
    fun systemScreensOpenFromTheHeldActivity() {
        // Each system screen opens from the held activity; the browser gets the link as its data
        // URI.
        assertEquals("", call("openSysBrowser", mapOf("link" to "https://example.com/")))
        assertEquals(Uri.parse("https://example.com/"), nextStarted()!!.data)
        assertEquals(true, call("openAppDetailsInMarket"))
        // The market link is built from the package name.
        assertEquals("market://details?id=com.teldelio.beauty", nextStarted()!!.data.toString())
        assertEquals("", call("openSysSettings"))
        assertEquals(Settings.ACTION_SETTINGS, nextStarted()!!.action)
        assertEquals("", call("openApplicationDetailsSettings"))
        assertEquals("package:com.teldelio.beauty", nextStarted()!!.data.toString())
        // dial only opens the dialer with a tel: URI; it does not place the call.
        assertEquals("", call("dial", mapOf("phone" to "10086")))
        nextStarted()!!.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:10086", it.data.toString())
        }
    }

    @Test
    fun crashReportsGoToBuglyWithTheUser() {
        // The user id set first shows up at the end of the single CrashReport log, which carries
        // the posted message as its throwable.
        assertEquals("", call("setBuglyUserId", mapOf("userId" to "u1")))
        assertEquals("", call("postCatchedException", mapOf("msg" to "boom")))
        val report = ShadowLog.getLogsForTag("CrashReport").single()
        assertTrue(report.msg.endsWith("u1"))
        assertEquals("boom", report.throwable.message)
    }

    @Test
    fun addAppWidgetPinsTheStudyWordWidgetWhichShowsTodaysWord() {
        val manager = AppWidgetManager.getInstance(activity)
        val provider = ComponentName(activity, TodayStudyWordWidget::class.java)
        // A launcher that can't pin is asked nothing; one that can gets the provider.
        assertEquals("", call("addAppWidget", mapOf("id" to "TODAY_STUDY_WORD")))
        // The shadow manager can't pin by default, so no widget id is created.
        assertEquals(0, manager.getAppWidgetIds(provider).size)
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        assertEquals("", call("addAppWidget", mapOf("id" to "TODAY_STUDY_WORD")))
        // Once pinning is supported, the request places one widget of this provider.
        assertEquals(1, manager.getAppWidgetIds(provider).size)

        // An id that names no widget fails with code error, and an IllegalArgumentException is
        // logged under the flutter tag.
        assertEquals("error", (call("addAppWidget", mapOf("id" to "NO_SUCH_WIDGET")) as Error).code)
        assertTrue(ShadowLog.getLogsForTag("flutter").any { it.throwable is IllegalArgumentException })

        // Placed as the home screen does, it shows the word the server gives for TODAY_STUDY_WORD.
        val widgetId = shadowOf(manager).createWidget(TodayStudyWordWidget::class.java, R.layout.widget_today_study_word)
        val text = { id: Int -> shadowOf(manager).getViewFor(widgetId).findViewById<TextView>(id)!!.text.toString() }
        idleUntil { text(R.id.word).isNotEmpty() }
        assertEquals("TODAY_STUDY_WORD", text(R.id.widget_title))
        assertEquals("abandon", text(R.id.word))
        assertEquals("əˈbændən", text(R.id.usphone))
        // Each translation is written as pos, a dot, a space and tranCn, one per line; the server
        // gives a single one here.
        assertEquals("v. 放弃；抛弃", text(R.id.trans))
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        // An unhandled method replies notImplemented and is not forwarded to Dart.
        assertEquals(NotImplemented, call("noSuchMethod"))
        assertFalse(toDart.any { it.method == "noSuchMethod" })
    }
}
