/*
 * Exposes each user setting as a property loaded once from a Java Preferences node, falling back
 * to a fixed default when the key is absent. Each setter updates the in-memory field first, then
 * writes the same key back to the node. Reads never go back to the store, so changes made
 * elsewhere to the node after startup are not seen.
 */
package app.prefs

import app.platform.AppPaths
import app.platform.OperatingSystem
import java.util.prefs.Preferences

internal object AppSettings {
    /**
     * Windows release builds use the system root and other cases the user root. Both use the same
     * child node name, so values stored under one root are not visible from the other.
     */
    private val preferences: Preferences = when (AppPaths.os) {
        OperatingSystem.Linux -> Preferences.userRoot()
        OperatingSystem.Windows -> if (AppPaths.isRelease) Preferences.systemRoot() else Preferences.userRoot()
        else -> Preferences.userRoot()
    }.node("wirefox-remote")

    /**
     * Absent keys give an empty string here and for password.
     */
    var name: String = preferences.get("name", "")
        set(value) {
            field = value
            // put updates the node at once, but Preferences may defer writing it to the backing
            // store.
            preferences.put("name", value)
        }

    var passwordEnabled = preferences.getBoolean("password_enabled", false)
        set(value) {
            field = value
            preferences.putBoolean("password_enabled", value)
        }

    var password: String = preferences.get("password", "")
        set(value) {
            field = value
            preferences.put("password", value)
        }

    /**
     * Defaults to true when unset, as do startOnBoot, minimizeToTray, keepHistory and
     * checkForUpdatesOnStartup.
     */
    var startOpenToNetwork = preferences.getBoolean("start_open_to_network", true)
        set(value) {
            field = value
            preferences.putBoolean("start_open_to_network", value)
        }

    var startOnBoot = preferences.getBoolean("start_on_boot", true)
        set(value) {
            field = value
            preferences.putBoolean("start_on_boot", value)
        }

    var minimizeToTray = preferences.getBoolean("minimize_to_tray", true)
        set(value) {
            field = value
            preferences.putBoolean("minimize_to_tray", value)
        }

    var startMinimized = preferences.getBoolean("start_minimized", false)
        set(value) {
            field = value
            preferences.putBoolean("start_minimized", value)
        }

    var keepHistory = preferences.getBoolean("keep_history", true)
        set(value) {
            field = value
            preferences.putBoolean("keep_history", value)
        }

    var useMouseSmoothing = preferences.getBoolean("use_mouse_smoothing", false)
        set(value) {
            field = value
            preferences.putBoolean("use_mouse_smoothing", value)
        }

    var customMaximumDelay = preferences.getBoolean("custom_maximum_delay", false)
        set(value) {
            field = value
            preferences.putBoolean("custom_maximum_delay", value)
        }

    /**
     * Its default equals the fixed value that SettingsCache.maximumDelay returns when
     * customMaximumDelay is off.
     */
    var maximumDelay = preferences.getInt("maximum_delay", 12000)
        set(value) {
            field = value
            preferences.putInt("maximum_delay", value)
        }

    var checkForUpdatesOnStartup = preferences.getBoolean("check_for_updates_on_startup", true)
        set(value) {
            field = value
            preferences.putBoolean("check_for_updates_on_startup", value)
        }

    var disableScaling = preferences.getBoolean("disable_scaling", false)
        set(value) {
            field = value
            preferences.putBoolean("disable_scaling", value)
        }
}
