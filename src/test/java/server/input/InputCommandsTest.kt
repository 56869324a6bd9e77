package server.input

import app.prefs.SettingsCache
import kotlinx.coroutines.runBlocking
import java.awt.Frame
import java.awt.MouseInfo
import java.awt.Point
import java.awt.Robot
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.test.Test
import kotlin.test.assertEquals

// Needs a display: the README's test command runs it under Xvfb
class InputCommandsTest {
    private val robot = Robot()

    private fun pointer(): Point = MouseInfo.getPointerInfo().location

    @Test
    fun `a move lands where it should, with and without smoothing, and one that is not numbers does not`() = runBlocking {
        robot.mouseMove(100, 100)

        SettingsCache.useMouseSmoothing = false
        InputCommands.onMessage("move", "50 100")
        assertEquals(Point(150, 200), pointer())

        SettingsCache.useMouseSmoothing = true
        InputCommands.onMessage("move", "-50 -50")
        assertEquals(Point(100, 150), pointer())
        SettingsCache.useMouseSmoothing = false

        InputCommands.onMessage("move", "ten twenty")
        assertEquals(Point(100, 150), pointer())
    }

    @Test
    fun `onMessageWithId drops a command older than the maximum delay and applies a fresh one`() = runBlocking {
        SettingsCache.customMaximumDelay = false
        robot.mouseMove(100, 100)

        InputCommands.onMessageWithId("move", "50 50", System.currentTimeMillis() - 13_000)
        assertEquals(Point(100, 100), pointer())

        InputCommands.onMessageWithId("move", "50 50", System.currentTimeMillis())
        assertEquals(Point(150, 150), pointer())
    }

    @Test
    fun `a window receives the clicks, the press and release, and the wheel turn`() {
        val events = LinkedBlockingQueue<String>()
        val recorder = object : MouseAdapter() {
            override fun mousePressed(e: MouseEvent) { events += "pressed ${e.button}" }
            override fun mouseReleased(e: MouseEvent) { events += "released ${e.button}" }
            override fun mouseWheelMoved(e: MouseWheelEvent) { events += "wheel ${e.wheelRotation}" }
        }
        val frame = Frame().apply {
            setBounds(50, 50, 300, 300)
            addMouseListener(recorder)
            addMouseWheelListener(recorder)
            isVisible = true
        }
        try {
            robot.delay(500)
            robot.mouseMove(200, 200)

            runBlocking {
                InputCommands.onCommand("click", "left")
                InputCommands.onCommand("click", "right")
                InputCommands.onKeyState("press", "left", true)
                InputCommands.onKeyState("release", "left", false)
                InputCommands.onMessage("scroll", "1")
            }

            assertEquals(
                listOf("pressed 1", "released 1", "pressed 3", "released 3", "pressed 1", "released 1", "wheel 1"),
                List(7) { events.poll(5, TimeUnit.SECONDS) },
            )
        } finally {
            frame.dispose()
        }
    }
}
