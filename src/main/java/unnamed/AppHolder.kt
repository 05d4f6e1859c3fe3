package unnamed

import android.app.Application

/**
 * The running Application, set by BeautyApp before anything else reads it.
 */
object AppHolder {
    lateinit var app: Application
}

fun application(): Application = AppHolder.app

fun getString(id: Int): String = AppHolder.app.getString(id)

fun getColor(id: Int): Int = AppHolder.app.getColor(id)
