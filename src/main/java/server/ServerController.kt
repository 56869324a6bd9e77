package server

import app.state.ServerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import server.input.InputHandler

class ServerController(start: Boolean) {
    var handler: InputHandler = ReceiverAdapter()

    val state: ServerState = ServerState(false)

    internal val startLock: Mutex = Mutex()
    internal val stopLock: Mutex = Mutex()

    /**
     * A rendezvous channel, so a send suspends until someone receives it.
     */
    internal val shutdownSignal: Channel<Unit> = Channel()

    init {
        if (start) this.start()
    }

    /**
     * Does nothing when not running.
     */
    fun restart() {
        if (!state.isRunning()) return

        // Both calls return before the server has actually changed state, so state read right
        // after may be stale.
        this.stop()
        this.start()
    }

    fun toggle() {
        if (state.isRunning()) {
            this.stop()
        } else {
            this.start()
        }
    }

    fun start() {
        CoroutineScope(Dispatchers.IO).launch {
            startServerRoutine(this@ServerController)
        }
    }

    fun stop() {
        CoroutineScope(Dispatchers.IO).launch {
            stopRoutine(this@ServerController)
        }
    }
}
