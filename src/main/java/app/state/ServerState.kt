package app.state

import app.platform.ObservableBoolean

class ServerState(running: Boolean) {
    private val running = ObservableBoolean(running)

    fun isRunning() = running.value

    fun setRunning(value: Boolean) {
        running.value = value
    }

    fun addListener(listener: (value: Boolean) -> Boolean) = running.addListener(listener)
}
