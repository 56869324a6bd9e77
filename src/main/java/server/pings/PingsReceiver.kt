package server.pings

import server.UdpReceiver
import java.net.DatagramPacket

/**
 * Answers a phone's discovery ping with this computer's name and whether a password is asked for
 */
class PingsReceiver(
    private val deviceName: String,
    private val passwordEnabled: Boolean,
) : UdpReceiver(52100) {
    override fun handle(text: String, packet: DatagramPacket): CommandArgs {
        reply(packet, "$deviceName\n$passwordEnabled")
        return command(text)
    }
}
