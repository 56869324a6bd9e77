package server

import kotlinx.coroutines.channels.Channel
import server.pings.CommandArgs
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket

/**
 * A UDP socket bound on all interfaces that hands what it receives on to [channel]
 */
abstract class UdpReceiver(port: Int) {
    private val socket = DatagramSocket(port)

    val channel: Channel<CommandArgs> = Channel(Channel.UNLIMITED)

    /**
     * Turns one datagram's text, surrounding whitespace removed, into what is handed on, or null to drop it
     */
    protected abstract fun handle(text: String, packet: DatagramPacket): CommandArgs?

    /**
     * Blocks on the socket; ends when the socket is closed
     */
    fun receiveLoop() {
        val buffer = ByteArray(4096)
        try {
            while (true) {
                val packet = DatagramPacket(buffer, buffer.size)
                socket.receive(packet)
                val text = String(packet.data, packet.offset, packet.length, Charsets.UTF_8).trim()
                handle(text, packet)?.let { channel.trySend(it) }
            }
        } catch (e: IOException) {
            if (!socket.isClosed) println("Receiver on port ${socket.localPort} failed: $e")
        }
    }

    protected fun reply(packet: DatagramPacket, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        socket.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
    }

    /**
     * `<type> <payload>`
     */
    protected fun command(text: String) = CommandArgs(text.substringBefore(' '), text.substringAfter(' ', ""))

    fun close() {
        socket.close()
        channel.close()
    }
}
