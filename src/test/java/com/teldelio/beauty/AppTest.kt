package com.teldelio.beauty

import android.os.Looper
import com.teldelio.beauty.flutter.FlutterModel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import studyword.StudyWordServer
import java.time.Duration

/**
 * Starts the app as Android does (Application from the manifest, then MainActivity) and plays the
 * Dart side of flutter_channel: sends calls as Dart does, records the app's calls to Dart and
 * answers them from dartAnswers (others get notImplemented).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    object NotImplemented
    class Error(val code: String, val message: String?) { override fun toString() = "$code: $message" }

    val toDart = mutableListOf<MethodCall>()
    val dartAnswers = mutableMapOf<String, Any?>()
    lateinit var activity: MainActivity

    companion object {
        /** The study-word server stand-in, one for the whole run; RetrofitClient reads its URL. */
        val server by lazy { StudyWordServer.start().also { System.setProperty("beauty.api.url", it.url) } }
    }

    @Before
    fun startApp() {
        server
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart().setDartHandler("flutter_channel") { call, result ->
            toDart += call
            if (call.method in dartAnswers) result.success(dartAnswers[call.method]) else result.notImplemented()
        }
        FlutterModel.isFlutterInited = true
    }

    fun dart() = FlutterModel.getFlutterEngine()!!.dartExecutor

    class Reply { var value: Any? = "no reply"; var done = false }

    /** Sends a call as Dart does; the reply arrives in the returned Reply. */
    fun send(method: String, arguments: Any? = null) = Reply().also { reply ->
        dart().callFromDart("flutter_channel", MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { reply.value = result; reply.done = true }
            override fun error(code: String, message: String?, details: Any?) { reply.value = Error(code, message); reply.done = true }
            override fun notImplemented() { reply.value = NotImplemented; reply.done = true }
        })
    }

    /** Sends a call and waits up to [waitMs] for its reply ("no reply" if none). */
    fun call(method: String, arguments: Any? = null, waitMs: Long = 5000): Any? =
        send(method, arguments).also { reply -> idleUntil(waitMs) { reply.done } }.value

    fun idleUntil(waitMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + waitMs
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            Thread.sleep(5)
        } while (System.currentTimeMillis() < end)
    }

    fun sentToDart(method: String) = toDart.filter { it.method == method }
}
