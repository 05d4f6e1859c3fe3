package com.teldelio.beauty.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.teldelio.beauty.R
import com.teldelio.beauty.http.ApiResponse
import com.teldelio.beauty.http.api.BeautyApi
import com.teldelio.beauty.http.response.TodayStudyWord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.WidgetType

/**
 * The TODAY_STUDY_WORD home-screen widget. Each update fetches today's word for the widget and
 * shows its title, word, US phonetic and translations, one a line. A reply with success false, or
 * a failed request, leaves the widget as it was.
 */
class TodayStudyWordWidget : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = BeautyApi.COMPANION.fetchData(WidgetType.TODAY_STUDY_WORD.name) as ApiResponse<*>
                if (response.success) {
                    val word = response.data as TodayStudyWord
                    val views = RemoteViews(context.packageName, R.layout.widget_today_study_word)
                    views.setTextViewText(R.id.widget_title, word.widgetTitle)
                    views.setTextViewText(R.id.word, word.word)
                    views.setTextViewText(R.id.usphone, word.usphone)
                    views.setTextViewText(R.id.trans, word.trans?.joinToString("\n") { "${it.pos}. ${it.tranCn}" })
                    appWidgetManager.updateAppWidget(appWidgetIds, views)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
