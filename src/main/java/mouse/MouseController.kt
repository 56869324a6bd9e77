package mouse

import app.platform.OperatingSystem
import app.platform.AppPaths.os
import java.awt.Desktop
import java.awt.MouseInfo
import java.awt.Robot
import java.awt.event.InputEvent
import java.io.File
import kotlin.math.abs
import kotlin.math.roundToInt

class MouseController(private val stepsForSmoothMovement: Float = 50f) {
    private val robot = Robot()

    // Fractional parts left over from rounding, carried into the next move
    private var subPixelX = 0f
    private var subPixelY = 0f

    private var wheelRemainder = 0f

    private var pressed: Boolean = false

    /**
     * Unparsable input or an unreadable pointer position leaves both the cursor and the carried
     * fractions unchanged. Example: x 100, dx 0.6, carry 0 gives 100.6, so the cursor moves to 101
     * with carry -0.4. Another dx 0.6 gives 101.2, so it stays at 101 with carry 0.2.
     */
    fun moveRelative(x: String, y: String) {
        val oldPoint = getPointerLocation() ?: return
        val dx = x.toFloatOrNull() ?: return
        val dy = y.toFloatOrNull() ?: return

        val newCursorX = oldPoint.x + dx + subPixelX
        val newCursorY = oldPoint.y + dy + subPixelY

        val cursorXRndInt = newCursorX.roundToInt()
        val cursorYRndInt = newCursorY.roundToInt()

        subPixelX = newCursorX - cursorXRndInt
        subPixelY = newCursorY - cursorYRndInt

        robot.mouseMove(cursorXRndInt, cursorYRndInt)
    }

    fun moveRelativeSmooth(x: String, y: String) {
        val dx = (x.toFloatOrNull() ?: return) / stepsForSmoothMovement
        val dy = (y.toFloatOrNull() ?: return) / stepsForSmoothMovement

        val oldPoint = getPointerLocation() ?: return

        // Each step is measured from the starting point, not the previous step. The step count is
        // the float truncated, so 50 steps of dx 100 move 2 px each. Below 1 step, nothing moves.
        for (i in 1..stepsForSmoothMovement.toInt()) {
            val newX = oldPoint.x + dx * i + subPixelX
            subPixelX = newX - newX.roundToInt()

            val newY = oldPoint.y + dy * i + subPixelY
            subPixelY = newY - newY.roundToInt()

            robot.mouseMove(newX.roundToInt(), newY.roundToInt())
        }
    }

    fun scrollWheel(amount: String) {
        val rawAmount = amount.toFloatOrNull() ?: return
        wheelRemainder += rawAmount

        // Sub-notch amounts build up until a whole notch is reached. Example: 0.4 three times
        // gives 1.2, which scrolls 1 and keeps 0.2.
        if (abs(wheelRemainder) < 1f) return

        wheelRemainder.roundToInt().also {
            wheelRemainder -= it
            robot.mouseWheel(it)
        }
    }

    fun pressLeftButton() {
        // The flag keeps press and release paired, so repeated presses need only one release.
        if (pressed) return

        pressed = true
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK)
    }

    fun releaseLeftButton() {
        if (!pressed) return

        pressed = false
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK)
    }

    /**
     * Clicks neither read nor change the held-button flag.
     */
    fun clickLeftButton() {
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK)
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK)
    }

    fun clickRightButton() {
        robot.mousePress(InputEvent.BUTTON3_DOWN_MASK)
        robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK)
    }

    /**
     * Returns null when the position cannot be read, and callers then skip the move.
     */
    private fun getPointerLocation() =
        try {
            MouseInfo.getPointerInfo()?.location
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

    companion object {
        @JvmStatic
        fun openOnScreenKeyboard() {
            if (os != OperatingSystem.Windows) return

            val path = System.getenv("SystemRoot") + "/system32/osk.exe"
            Desktop.getDesktop().open(File(path))
        }
    }
}
