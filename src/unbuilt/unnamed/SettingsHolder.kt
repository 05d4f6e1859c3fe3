/*
 * Holds a mutable Config that starts as Defaults.value and is exposed as a plain Java field.
 */
package unnamed

class SettingsHolder {
    @JvmField
    var defaultConfig: Config = Defaults.value
}
