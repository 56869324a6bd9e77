package server

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

internal suspend fun stopRoutine(
    controller: ServerController,
) {
    controller.stopLock.withLock {
        if (!controller.state.isRunning()) return

        controller.shutdownSignal.send(Unit)

        // Held until the server has stopped, so that a stop right behind this one finds it stopped
        while (controller.state.isRunning()) delay(10)
    }
}
