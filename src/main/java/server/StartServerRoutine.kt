package server

import app.prefs.SettingsCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import server.data.DataReceiver
import server.pings.PingsReceiver
import server.verification.VerificationsReceiver
import java.util.concurrent.atomic.AtomicBoolean

internal suspend fun CoroutineScope.startServerRoutine(
    controller: ServerController,
) {
    // The lock is held until all five watch jobs finish, so a second start waits until this server
    // has stopped.
    controller.startLock.withLock {
        println("Starting server...")

        // If any receiver fails to construct, the start is abandoned and the running state stays
        // false.
        val pingsReceiver = try {
            // An empty name falls back to the label.
            PingsReceiver(SettingsCache.name.ifEmpty { SettingsCache.label }, SettingsCache.passwordEnabled)
        } catch (e: Throwable) {
            println("Unable to construct pings receiver: $e")
            return
        }

        val verificationsReceiver = try {
            if (SettingsCache.passwordEnabled) {
                VerificationsReceiver(SettingsCache.password)
            } else {
                VerificationsReceiver()
            }
        } catch (e: Throwable) {
            println("Unable to construct verifications receiver: $e")
            return
        }

        val dataReceiver = try {
            if (SettingsCache.passwordEnabled) {
                DataReceiver(SettingsCache.password)
            } else {
                DataReceiver()
            }
        } catch (e: Throwable) {
            println("Unable to construct data receiver: $e")
            return
        }

        // Launched in its own scope rather than as a child, so this routine does not wait for it.
        // It runs until a receive fails.
        CoroutineScope(Dispatchers.IO).launch {
            receiverLoopRoutine(
                pingsReceiver = pingsReceiver,
                verificationsReceiver = verificationsReceiver,
                dataReceiver = dataReceiver,
                controller = controller,
            )
        }

        // One flag shared by every watch job.
        val anyStopped = AtomicBoolean(false)

        val pingsWatchJob = async {
            pingsWatch(pingsReceiver, anyStopped, controller)
        }

        val verificationsWatchJob = async {
            verificationsWatch(verificationsReceiver, anyStopped, controller)
        }

        val dataWatchJob = async {
            dataWatch(dataReceiver, anyStopped, controller)
        }

        val dataWatchTwoJob = async {
            dataWatchTwo(dataReceiver, anyStopped, controller)
        }

        val watchAllJob = async {
            watchAll(controller, anyStopped, pingsReceiver, verificationsReceiver, dataReceiver)
        }

        println("Server started")
        // Set only after all watch jobs are launched. It is cleared once all of them have
        // completed.
        controller.state.setRunning(true)

        awaitAll(
            pingsWatchJob,
            verificationsWatchJob,
            dataWatchJob,
            dataWatchTwoJob,
            watchAllJob,
        )

        println("Server stopped")
        controller.state.setRunning(false)
    }
}
