package server

import server.pings.CommandArgs

internal suspend fun pingRoutine(
    controller: ServerController,
    command: CommandArgs,
) {
    controller.handler.onPing(command.type, command.payload)
}
