package unnamed

import android.appwidget.AppWidgetProvider
import com.teldelio.beauty.widget.TodayStudyWordWidget

/**
 * The home-screen widgets Dart can ask for by name, each with the provider that draws it.
 */
enum class WidgetType(val provider: Class<out AppWidgetProvider>) {
    TODAY_STUDY_WORD(TodayStudyWordWidget::class.java)
}
