package server

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.withLock

internal suspend fun stopRoutine(
    controller: ServerController,
) {
    controller.stopLock.withLock {
        if (!controller.state.isRunning()) return

        // Only this routine signals a running server to end, so its next change of state is that end
        val stopped = CompletableDeferred<Unit>()
        controller.state.addListener { running -> (!running).also { if (it) stopped.complete(Unit) } }

        controller.shutdownSignal.send(Unit)

        // Held until the server has stopped, so that a stop right behind this one finds it stopped
        stopped.await()
    }
}
