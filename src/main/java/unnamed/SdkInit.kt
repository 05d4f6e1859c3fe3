package unnamed

import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Umeng's init, off the main thread, with the app's market channel.
 */
suspend fun initSdkInBackground() {
    withContext(Dispatchers.IO) {
        UMConfigure.init(AppHolder.app, "YOUR_UMENG_APP_KEY", AppState.channel, UMConfigure.DEVICE_TYPE_PHONE, "")
    }
}
