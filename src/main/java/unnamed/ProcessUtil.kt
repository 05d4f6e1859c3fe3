/*
 * Names this process by finding its pid among the running app processes; null when none matches or
 * the list is null.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object ProcessUtil {
    fun currentProcessName(context: Context): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
