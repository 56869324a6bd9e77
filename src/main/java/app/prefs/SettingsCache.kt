package app.prefs

object SettingsCache {
    internal lateinit var label: String

    var name = ""
        set(value) {
            field = value
            AppSettings.name = value
        }

    var passwordEnabled = false
        set(value) {
            field = value
            AppSettings.passwordEnabled = value
        }

    var password = ""
        set(value) {
            field = value
            AppSettings.password = value
        }

    var startOpenToNetwork = true
        set(value) {
            field = value
            AppSettings.startOpenToNetwork = value
        }

    var startOnBoot = true
        set(value) {
            field = value
            AppSettings.startOnBoot = value
        }

    var minimizeToTray = true
        set(value) {
            field = value
            AppSettings.minimizeToTray = value
        }

    var startMinimized = false
        set(value) {
            field = value
            AppSettings.startMinimized = value
        }

    var keepHistory = true
        set(value) {
            field = value
            AppSettings.keepHistory = value
        }

    /**
     * If true, smooth mouse will be enabled
     */
    var useMouseSmoothing = false
        set(value) {
            field = value
            AppSettings.useMouseSmoothing = value
        }

    /**
     * If true, the custom maximum delay setting is enabled
     */
    var customMaximumDelay = false
        set(value) {
            field = value
            AppSettings.customMaximumDelay = value
        }

    /**
     * Maximum delay, used only when the custom maximum delay is enabled
     */
    var maximumDelay = 12_000
        get() = if (customMaximumDelay) field else 12_000
        set(value) {
            field = value
            AppSettings.maximumDelay = value
        }

    var checkForUpdatesOnStartup = true
        set(value) {
            field = value
            AppSettings.checkForUpdatesOnStartup = value
        }

    /**
     * If true, scaling is disabled
     */
    var disableScaling = false
        set(value) {
            field = value
            AppSettings.disableScaling = value
        }
}
