package unnamed

import android.app.Application

/**
 * The running Application, set by BeautyApp before anything else reads it.
 */
object AppHolder {
    lateinit var app: Application
}
