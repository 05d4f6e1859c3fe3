/*
 * Owns a single cached Flutter engine and the method channel used to call its Dart code from
 * native code. initFlutterEngine builds the engine once, starts the default Dart entrypoint,
 * stores the engine in FlutterEngineCache under ENGINE_ID and opens the channel. invokeMethod
 * sends a call right away once isFlutterInited is true and otherwise queues it. Switching the flag
 * from false to true replays the queue in call order. invokeMethodSuspend wraps invokeMethod so
 * that coroutines can wait for Dart's reply.
 */
package com.teldelio.beauty.flutter

import android.util.Log
import androidx.annotation.Keep
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AppHolder
import unnamed.LogConfig
import unnamed.MethodNotImplementedError
import unnamed.PendingInvocation

@Keep
object FlutterModel {
    /**
     * Holds calls made while isFlutterInited is false, in call order, and is emptied after each
     * replay.
     */
    private val invokeMethodQueue = mutableListOf<PendingInvocation>()
    var isFlutterInited: Boolean = false
        set(value) {
            // Only a change from false to true flushes the queue; setting the same value again
            // does nothing.
            if (value == field) return
            field = value
            if (value) {
                invokeMethodQueue.forEach {
                    // If methodChannel is still null, the safe call skips each entry and the clear
                    // below still empties the queue.
                    methodChannel?.invokeMethod(it.method, it.arguments, it.result)
                }
                invokeMethodQueue.clear()
            }
        }

    private var methodChannel: MethodChannel? = null

    fun getFlutterEngine(): FlutterEngine? {
        return FlutterEngineCache.getInstance().get(ENGINE_ID)
    }

    fun initFlutterEngine() {
        // A cached engine means setup has already run, so neither the engine nor the channel is
        // created again.
        if (FlutterEngineCache.getInstance().get(ENGINE_ID) != null) return
        val engine = FlutterEngine(
            /* context = */ AppHolder.app,
            /* dartVmArgs = */ null,
            /* automaticallyRegisterPlugins = */ true,
            /* waitForRestorationData = */ false
        )
        engine.navigationChannel.setInitialRoute("")
        engine.dartExecutor.executeDartEntrypoint(
            /* dartEntrypoint = */ DartExecutor.DartEntrypoint.createDefault()
        )
        FlutterEngineCache.getInstance().put(ENGINE_ID, engine)
        setMethodChannel(engine)
    }

    private fun setMethodChannel(engine: FlutterEngine) {
        // The Dart side must open a MethodChannel with this same name to receive these calls.
        methodChannel = MethodChannel(engine.dartExecutor, "flutter_channel")
        methodChannel?.setMethodCallHandler(MethodCallHandler())
    }

    fun invokeMethod(
        method: String,
        arguments: Any? = null,
        result: MethodChannel.Result? = null
    ) {
        // Calls made before Flutter is ready are queued and replayed once it is
        if (this.isFlutterInited) {
            methodChannel?.invokeMethod(method, arguments, result)
        } else {
            this.invokeMethodQueue.add(PendingInvocation(method, arguments, result))
        }
    }

    suspend fun invokeMethodSuspend(
        method: String,
        arguments: Any? = null
    ): Any? {
        // The coroutine stays suspended until Dart replies, including the time the call waits in
        // the queue.
        return suspendCancellableCoroutine { continuation ->
            invokeMethod(method, arguments, object : SimpleMethodChannelResult() {
                override fun success(o: Any?) {
                    continuation.resume(o, null)
                }

                override fun error(
                    errorCode: String,
                    errorMessage: String?,
                    errorDetails: Any?
                ) {
                    val msg = "invokeMethod error\n" +
                            " errorCode:$errorCode\n" +
                            "errorMessage:$errorMessage\n" +
                            "errorDetails:$errorDetails"
                    if (LogConfig.level <= Log.ERROR)
                        Log.e("flutter", msg, null)
                    continuation.resumeWithException(/* exception = */ Exception(""))
                }

                override fun notImplemented() {
                    if (LogConfig.level <= Log.ERROR)
                        Log.e("flutter", "invokeMethod, notImplemented", null)
                    // A separate error type lets callers tell a missing Dart handler apart from an
                    // error raised on the Dart side.
                    continuation.resumeWithException(/* exception = */ MethodNotImplementedError())
                }
            })
        }
    }

    const val ENGINE_ID = "flutter_engine"
}
