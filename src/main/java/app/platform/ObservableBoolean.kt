/*
 * Holds a boolean and notifies listeners of it. A listener that returns true is removed after that
 * call, so returning true makes it one-shot.
 */
package app.platform

import app.state.ServerState

class ObservableBoolean(initialValue: Boolean) {
    var value = initialValue
        set(value) {
            field = value

            listeners.filter { it(value) }.let {
                listeners.removeAll(it)
            }
        }

    private val listeners = mutableListOf<(Boolean) -> Boolean>()
    fun addListener(listener: (value: Boolean) -> Boolean) {
        listeners += listener
        // Called at once with the current value, so a listener that is already satisfied never
        // stays registered.
        if (listener(value)) {
            listeners.remove(listener)
        }
    }

    fun bind(serverState: ServerState) {
        serverState.addListener {
            value = it
            false
        }
    }
}
