package server

import server.pings.CommandArgs

internal suspend fun verificationRoutine(
    controller: ServerController,
    command: CommandArgs,
) {
    controller.handler.onRequest(command.type, command.payload)
}
