package app

import app.prefs.SettingsCache
import server.ServerController
import java.net.InetAddress

fun main() {
    // The device name used when no name is set
    SettingsCache.label = InetAddress.getLocalHost().hostName

    val controller = ServerController(SettingsCache.startOpenToNetwork)

    // Typed commands; the end of input ends the program
    generateSequence(::readLine).forEach { line ->
        when (line.trim()) {
            "start" -> controller.start()
            "stop" -> controller.stop()
            "restart" -> controller.restart()
            "toggle" -> controller.toggle()
        }
    }
}
