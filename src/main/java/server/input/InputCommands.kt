package server.input

import app.prefs.SettingsCache
import mouse.MouseController

object InputCommands {
    // Created when first needed: java.awt.Robot needs a display
    private val mouse by lazy { MouseController() }

    suspend fun onMessage(type: String, payload: String) {
        when (type) {
            "move" -> {
                val dx = payload.substringBefore(' ')
                val dy = payload.substringAfter(' ', "")
                if (SettingsCache.useMouseSmoothing) {
                    mouse.moveRelativeSmooth(dx, dy)
                } else {
                    mouse.moveRelative(dx, dy)
                }
            }
            "scroll" -> mouse.scrollWheel(payload)
        }
    }

    suspend fun onRequest(type: String, payload: String) {
        println("Verification $payload")
    }

    suspend fun onPing(type: String, payload: String) {
        println("Ping from $payload")
    }

    /**
     * [id] is the time the phone sent the command, in milliseconds since the epoch
     */
    suspend fun onMessageWithId(type: String, payload: String, id: Long) {
        if (System.currentTimeMillis() - id > SettingsCache.maximumDelay) return

        onMessage(type, payload)
    }

    suspend fun onCommand(type: String, payload: String) {
        when (type) {
            "click" -> if (payload == "right") mouse.clickRightButton() else mouse.clickLeftButton()
            "keyboard" -> MouseController.openOnScreenKeyboard()
        }
    }

    suspend fun onKeyState(type: String, payload: String, down: Boolean) {
        if (down) mouse.pressLeftButton() else mouse.releaseLeftButton()
    }

    suspend fun onData(type: String, payload: String) {
        println("Unknown data: $type $payload")
    }
}
