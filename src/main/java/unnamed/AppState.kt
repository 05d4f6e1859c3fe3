package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * App-wide state: the activity on screen (held weakly), the market channel, and the privacy
 * policy agreement kept on the device.
 */
object AppState {
    var activityRef: WeakReference<Activity>? = null
    var channel: String = ""

    private val store by lazy { Storage("app_state") }

    fun isPrivacyAgreed(): Boolean = store.get(Storage.stringKey("privacy_agreed")) == "true"

    fun setPrivacyAgreed() {
        store.put(Storage.stringKey("privacy_agreed"), "true")
    }
}

/**
 * The privacy policy agreement as NativeMethodHandler reads it.
 */
object PrivacyPolicy {
    fun isAgreed(): Boolean = AppState.isPrivacyAgreed()
}
