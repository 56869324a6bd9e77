package server

import server.pings.CommandArgs

internal suspend fun dataRoutine(
    controller: ServerController,
    command: CommandArgs,
) {
    val handler = controller.handler
    val (type, payload, id) = command

    if (id != null) {
        handler.onMessageWithId(type, payload, id)
        return
    }

    when (type) {
        "move", "scroll" -> handler.onMessage(type, payload)
        "click", "keyboard" -> handler.onCommand(type, payload)
        "press", "release" -> handler.onKeyState(type, payload, down = type == "press")
        else -> handler.onData(type, payload)
    }
}
