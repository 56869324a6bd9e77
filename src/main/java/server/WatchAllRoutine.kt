package server

import server.data.DataReceiver
import server.pings.PingsReceiver
import server.verification.VerificationsReceiver
import java.util.concurrent.atomic.AtomicBoolean

internal suspend fun watchAll(
    controller: ServerController,
    anyStopped: AtomicBoolean,
    pingsReceiver: PingsReceiver,
    verificationsReceiver: VerificationsReceiver,
    dataReceiver: DataReceiver,
) {
    controller.shutdownSignal.receive()

    anyStopped.set(true)
    pingsReceiver.close()
    verificationsReceiver.close()
    dataReceiver.close()
}
