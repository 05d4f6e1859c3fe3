/*
 * Three dark-mode settings, each carrying a fixed integer value.
 */
package com.teldelio.beauty.model

enum class DarkMode(val value: Int) {
    OFF(0),
    ON(1),
    SYS(2)
}
