package server.verification

import server.UdpReceiver
import server.pings.CommandArgs
import java.net.DatagramPacket

/**
 * Checks a phone's password attempt; without a password every attempt is accepted
 */
class VerificationsReceiver(private val password: String? = null) : UdpReceiver(52101) {
    override fun handle(text: String, packet: DatagramPacket): CommandArgs {
        val outcome = if (password == null || text == password) "accepted" else "denied"
        reply(packet, outcome)
        return CommandArgs("verification", "$outcome ${packet.address.hostAddress}")
    }
}
