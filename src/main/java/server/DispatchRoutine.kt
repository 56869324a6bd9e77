package server

import server.pings.CommandArgs

internal suspend fun dispatchRoutine(
    controller: ServerController,
    command: CommandArgs,
) {
    controller.handler.onPing(command.type, command.payload)
}
