package app.platform

import app.state.ServerState
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ObservableBooleanTest {
    @Test
    fun `a listener that returns true is called once and then dropped`() {
        val observable = ObservableBoolean(false)
        val dropped = mutableListOf<Boolean>()
        val kept = mutableListOf<Boolean>()

        observable.addListener { dropped += it; true }
        observable.addListener { kept += it; false }
        observable.value = true
        observable.value = false

        assertEquals(listOf(false), dropped)
        assertEquals(listOf(false, true, false), kept)
    }

    @Test
    fun `bind follows a ServerState`() {
        val state = ServerState(false)
        val observable = ObservableBoolean(false)
        observable.bind(state)

        state.setRunning(true)
        assertTrue(observable.value)

        state.setRunning(false)
        assertFalse(observable.value)
    }
}
