package unnamed

import android.content.Context

/**
 * A named key-value store kept on the device in SharedPreferences.
 */
class Storage(private val name: String) {
    private val preferences get() = AppHolder.app.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun put(key: String, value: String?) {
        preferences.edit().putString(key, value).commit()
    }

    fun get(key: String): String? = preferences.getString(key, null)

    companion object {
        fun stringKey(name: String): String = name
    }
}

/**
 * Holds the HTTP headers saved by Dart; RetrofitClient adds them to each request.
 */
object HeaderStore {
    val store by lazy { Storage("http") }
}
