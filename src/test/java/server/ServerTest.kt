package server

import app.prefs.SettingsCache
import kotlinx.coroutines.runBlocking
import server.input.InputHandler
import server.pings.CommandArgs
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.util.Collections
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ServerTest {
    private class RecordingHandler : InputHandler {
        val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())

        override suspend fun onMessage(type: String, payload: String) { calls += "onMessage $type $payload" }
        override suspend fun onRequest(type: String, payload: String) { calls += "onRequest $type $payload" }
        override suspend fun onPing(type: String, payload: String) { calls += "onPing $type $payload" }
        override suspend fun onMessageWithId(type: String, payload: String, id: Long) {
            calls += "onMessageWithId $type $payload $id"
        }
        override suspend fun onCommand(type: String, payload: String) { calls += "onCommand $type $payload" }
        override suspend fun onKeyState(type: String, payload: String, down: Boolean) {
            calls += "onKeyState $type $payload $down"
        }
        override suspend fun onData(type: String, payload: String) {
            calls += "onData $type $payload"
            check(type != "fail") { "handler failed" }
        }
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    private fun DatagramSocket.tell(port: Int, text: String) {
        val bytes = text.toByteArray()
        send(DatagramPacket(bytes, bytes.size, InetAddress.getLoopbackAddress(), port))
    }

    private fun DatagramSocket.ask(port: Int, text: String): String {
        tell(port, text)
        val packet = DatagramPacket(ByteArray(1024), 1024)
        receive(packet)
        return String(packet.data, 0, packet.length)
    }

    @Test
    fun `the server answers pings, checks the password, hands on data, and stops, starts and restarts`() {
        SettingsCache.name = "Test PC"
        SettingsCache.passwordEnabled = true
        SettingsCache.password = "secret"
        val controller = ServerController(true)
        val handler = RecordingHandler()
        controller.handler = handler
        waitUntil { controller.state.isRunning() }

        DatagramSocket().use { phone ->
            phone.soTimeout = 1000
            assertEquals("Test PC\ntrue", phone.ask(52100, "ping Pixel 7\n"))
            assertEquals("denied", phone.ask(52101, "guess"))
            assertEquals("accepted", phone.ask(52101, "secret"))
            phone.tell(52102, "secret\nfail")
            waitUntil { "onData fail " in handler.calls }
            phone.tell(52102, "guess\nmove 1 1")
            phone.tell(52102, "secret\nmove 10 20\n")
            phone.tell(52102, "secret\n1700000000000 scroll 3")
            waitUntil { handler.calls.size == 6 }

            controller.stop()
            waitUntil { !controller.state.isRunning() }
            assertFailsWith<SocketTimeoutException> { phone.ask(52100, "ping Pixel 7") }

            controller.start()
            waitUntil { controller.state.isRunning() }
            assertEquals("Test PC\ntrue", phone.ask(52100, "ping again"))
        }
        val states = Collections.synchronizedList(mutableListOf<Boolean>())
        controller.state.addListener { states += it; false }
        controller.restart()
        waitUntil { states == listOf(true, false, true) }
        controller.stop()
        waitUntil { !controller.state.isRunning() }

        val calls = handler.calls.toSet()
        assertTrue("onPing ping Pixel 7" in calls)
        assertTrue("onRequest verification denied 127.0.0.1" in calls)
        assertTrue("onRequest verification accepted 127.0.0.1" in calls)
        assertTrue("onMessage move 10 20" in calls)
        assertTrue("onMessageWithId scroll 3 1700000000000" in calls)
        assertFalse("onMessage move 1 1" in calls)
    }

    @Test
    fun `each data command type reaches its handler method`() = runBlocking {
        val controller = ServerController(false)
        val handler = RecordingHandler()
        controller.handler = handler

        listOf("move", "scroll", "click", "keyboard", "press", "release", "fly").forEach {
            dataRoutine(controller, CommandArgs(it, "x"))
        }
        dataRoutine(controller, CommandArgs("move", "x", 5))

        assertEquals(
            listOf(
                "onMessage move x", "onMessage scroll x", "onCommand click x", "onCommand keyboard x",
                "onKeyState press x true", "onKeyState release x false", "onData fly x", "onMessageWithId move x 5",
            ),
            handler.calls,
        )
    }
}
