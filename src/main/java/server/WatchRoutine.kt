package server

import server.data.DataReceiver
import server.pings.PingsReceiver
import server.verification.VerificationsReceiver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the receiver's receive loop until it ends; the first receiver to end on its own stops the whole server
 */
internal fun watchRoutine(
    receiver: UdpReceiver,
    anyStopped: AtomicBoolean,
    controller: ServerController,
) {
    receiver.receiveLoop()

    if (anyStopped.compareAndSet(false, true)) controller.stop()
}

internal fun pingsWatch(receiver: PingsReceiver, anyStopped: AtomicBoolean, controller: ServerController) =
    watchRoutine(receiver, anyStopped, controller)

internal fun verificationsWatch(receiver: VerificationsReceiver, anyStopped: AtomicBoolean, controller: ServerController) =
    watchRoutine(receiver, anyStopped, controller)

// dataWatch and dataWatchTwo are two readers of the one data socket
internal fun dataWatch(receiver: DataReceiver, anyStopped: AtomicBoolean, controller: ServerController) =
    watchRoutine(receiver, anyStopped, controller)

internal fun dataWatchTwo(receiver: DataReceiver, anyStopped: AtomicBoolean, controller: ServerController) =
    watchRoutine(receiver, anyStopped, controller)
