package com.teldelio.beauty

import android.appwidget.AppWidgetManager
import android.view.ViewGroup
import android.widget.TextView
import com.teldelio.beauty.flutter.FlutterModel
import com.teldelio.beauty.http.api.BeautyApi
import com.teldelio.beauty.widget.TodayStudyWordWidget
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.longOrNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The start command (see README): the app started under Robolectric, its host here, with the
 * study-word server stand-in. Reads the file named by -Dcalls, one line each:
 *   <method> [JSON arguments]       a call from Dart on flutter_channel; its reply is printed
 *   dart <method> <JSON answer>     how Dart answers the app's calls to <method> from then on
 *   api fetchData <widget>  or  api updateData <widget> <id> <operate>
 *   widget                          the study-word widget placed as the home screen does; its text
 * Each call the app makes to Dart is printed as it comes.
 */
class Start : AppTest() {
    @Test
    fun run() {
        FlutterModel.isFlutterInited = false // the app's calls to Dart wait for "flutterInited"
        dart().setDartHandler("flutter_channel") { call, result ->
            println("app -> Dart: ${call.method} ${call.arguments ?: ""}")
            if (call.method in dartAnswers) result.success(dartAnswers[call.method]) else result.notImplemented()
        }
        val home = shadowOf(AppWidgetManager.getInstance(activity))
        home.setRequestPinAppWidgetSupported(true) // a launcher that pins widgets
        println("started ${activity.javaClass.name}, study-word server at ${server.url}")
        for (line in File(System.getProperty("calls")).readLines().map { it.trim() }) {
            if (line.isEmpty() || line.startsWith("#")) continue
            val (first, rest) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
            println("> $line")
            val reply = when (first) {
                "dart" -> rest.split(Regex("\\s+"), 2).let { dartAnswers[it[0]] = plain(it.getOrNull(1)); "Dart answers ${it[0]}" }
                "api" -> rest.split(Regex("\\s+")).let { a ->
                    runBlocking {
                        if (a[0] == "fetchData") BeautyApi.COMPANION.fetchData(a[1])
                        else BeautyApi.COMPANION.updateData(a[1], a[2], a[3])
                    }
                }
                "widget" -> home.createWidget(TodayStudyWordWidget::class.java, R.layout.widget_today_study_word).let { id ->
                    val texts = { (home.getViewFor(id) as ViewGroup).let { g -> (0 until g.childCount).map { (g.getChildAt(it) as TextView).text } } }
                    idleUntil { texts()[1].isNotEmpty() }
                    texts()
                }
                else -> call(first, plain(rest)).let { if (it == NotImplemented) "notImplemented" else it }
            }
            println("< $reply")
        }
    }

    private fun plain(json: String?): Any? = if (json.isNullOrBlank()) null else plain(Json.parseToJsonElement(json))

    private fun plain(e: JsonElement): Any? = when (e) {
        is JsonNull -> null
        is JsonObject -> e.mapValues { plain(it.value) }
        is JsonArray -> e.map { plain(it) }
        is JsonPrimitive -> if (e.isString) e.content else e.booleanOrNull ?: e.longOrNull?.toInt() ?: e.content.toDouble()
    }
}
