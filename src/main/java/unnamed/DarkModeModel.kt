/*
 * Maps the dark mode setting read from Dart to a UiModeManager night mode and applies it to the
 * app; ThemeTask keeps the chosen theme colour index on the device.
 */
package unnamed

import android.app.UiModeManager
import android.content.Context
import android.os.Build
import com.teldelio.beauty.model.DarkMode

object DarkModeModel {
    /**
     * Asks Dart for the dark mode setting and applies it to the app's night mode.
     */
    suspend fun onSettingChanged() {
        val mode = when (FlutterChannelModel.getDarkModeSetting()) {
            DarkMode.OFF -> UiModeManager.MODE_NIGHT_NO
            DarkMode.ON -> UiModeManager.MODE_NIGHT_YES
            DarkMode.SYS -> UiModeManager.MODE_NIGHT_AUTO
        }
        // Below Android S the mode is still mapped but nothing is applied, since
        // setApplicationNightMode exists only from API 31.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val manager = AppHolder.app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            manager.setApplicationNightMode(mode)
        }
    }
}

object ThemeTask {
    fun save(index: String) {
        // Each save opens the theme store again and overwrites any earlier index under the same
        // key.
        Storage("theme").put(Storage.stringKey("theme_color_index"), index)
    }
}
