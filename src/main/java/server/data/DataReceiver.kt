package server.data

import server.UdpReceiver
import server.pings.CommandArgs
import java.net.DatagramPacket

/**
 * Receives input commands: `[<id> ]<type> <payload>`, behind a first line that holds the password when one is set
 */
class DataReceiver(private val password: String? = null) : UdpReceiver(52102) {
    override fun handle(text: String, packet: DatagramPacket): CommandArgs? {
        val body = if (password == null) {
            text
        } else {
            if (text.substringBefore('\n') != password) return null
            text.substringAfter('\n', "").trim()
        }

        val id = body.substringBefore(' ').toLongOrNull() ?: return command(body)
        return command(body.substringAfter(' ', "")).copy(id = id)
    }
}
