package server

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.selects.select
import server.data.DataReceiver
import server.pings.PingsReceiver
import server.verification.VerificationsReceiver

internal suspend fun CoroutineScope.receiverLoopRoutine(
    pingsReceiver: PingsReceiver,
    verificationsReceiver: VerificationsReceiver,
    dataReceiver: DataReceiver,
    controller: ServerController,
) {
    // Handles whichever receiver delivers next; ends once a receive fails, not when a handler does
    while (true) {
        val received = runCatching {
            // Each pass handles one message. When several channels are ready, select takes the
            // first clause, so pings win ties.
            select<Unit> {
                pingsReceiver.channel.onReceive {
                    pingRoutine(controller, it)
                }
                verificationsReceiver.channel.onReceive {
                    verificationRoutine(controller, it)
                }
                dataReceiver.channel.onReceive {
                    dataRoutine(controller, it)
                }
            }
            true
        }.getOrElse {
            // A closed channel or cancellation ends the loop without logging. Any other exception
            // from a routine is logged and the loop keeps receiving.
            val receiveFailed = it is ClosedReceiveChannelException || it is CancellationException
            if (!receiveFailed) println("Unable to handle command: $it")
            !receiveFailed
        }

        if (!received) return
    }
}
