package app.prefs

import java.util.prefs.Preferences
import kotlin.test.Test
import kotlin.test.assertEquals

class SettingsCacheTest {
    private val node = Preferences.userRoot().node("wirefox-remote")

    @Test
    fun `a value set through SettingsCache is stored where AppSettings reads it`() {
        SettingsCache.name = "Desk"
        SettingsCache.maximumDelay = 3000

        assertEquals("Desk", node.get("name", null))
        assertEquals(3000, node.getInt("maximum_delay", 0))
    }

    @Test
    fun `maximumDelay is 12000 unless customMaximumDelay is set`() {
        SettingsCache.maximumDelay = 500

        SettingsCache.customMaximumDelay = false
        assertEquals(12_000, SettingsCache.maximumDelay)

        SettingsCache.customMaximumDelay = true
        assertEquals(500, SettingsCache.maximumDelay)

        SettingsCache.customMaximumDelay = false
    }
}
