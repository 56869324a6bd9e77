/*
 * Keeps an in-memory copy of every AppSettings value, read once when this object is first used.
 * Getters return the copy, and each setter stores the value and forwards it to AppSettings, which
 * persists it. Writes made straight to AppSettings therefore leave this copy stale.
 */
package app.prefs

object SettingsCache {
    /**
     * Not loaded from or saved to AppSettings; reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var label: String

    var name = AppSettings.name
        set(value) {
            field = value
            // The field is set first, then AppSettings, so this copy is updated even if the
            // persisted write throws.
            AppSettings.name = value
        }

    var passwordEnabled = AppSettings.passwordEnabled
        set(value) {
            field = value
            AppSettings.passwordEnabled = value
        }

    var password = AppSettings.password
        set(value) {
            field = value
            AppSettings.password = value
        }

    var startOpenToNetwork = AppSettings.startOpenToNetwork
        set(value) {
            field = value
            AppSettings.startOpenToNetwork = value
        }

    var startOnBoot = AppSettings.startOnBoot
        set(value) {
            field = value
            AppSettings.startOnBoot = value
        }

    var minimizeToTray = AppSettings.minimizeToTray
        set(value) {
            field = value
            AppSettings.minimizeToTray = value
        }

    var startMinimized = AppSettings.startMinimized
        set(value) {
            field = value
            AppSettings.startMinimized = value
        }

    var keepHistory = AppSettings.keepHistory
        set(value) {
            field = value
            AppSettings.keepHistory = value
        }

    /**
     * If true, smooth mouse will be enabled
     */
    var useMouseSmoothing = AppSettings.useMouseSmoothing
        set(value) {
            field = value
            AppSettings.useMouseSmoothing = value
        }

    /**
     * If true, the custom maximum delay setting is enabled
     */
    var customMaximumDelay = AppSettings.customMaximumDelay
        set(value) {
            field = value
            AppSettings.customMaximumDelay = value
        }

    /**
     * Maximum delay, used only when the custom maximum delay is enabled
     */
    var maximumDelay = AppSettings.maximumDelay
        get() = if (customMaximumDelay) field else 12_000
        set(value) {
            // Stores the value even while customMaximumDelay is false. For example, setting 5000
            // saves 5000 but reads still give 12_000, until turning the switch on makes them
            // return 5000.
            field = value
            AppSettings.maximumDelay = value
        }

    var checkForUpdatesOnStartup = AppSettings.checkForUpdatesOnStartup
        set(value) {
            field = value
            AppSettings.checkForUpdatesOnStartup = value
        }

    /**
     * If true, scaling is disabled
     */
    var disableScaling = AppSettings.disableScaling
        set(value) {
            field = value
            AppSettings.disableScaling = value
        }
}
