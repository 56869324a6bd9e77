package server

import server.input.InputCommands
import server.input.InputHandler

/**
 * Forwards every callback unchanged to InputCommands and keeps no state of its own.
 */
class ReceiverAdapter internal constructor() : InputHandler {
    override suspend fun onMessage(type: String, payload: String) =
        InputCommands.onMessage(type, payload)

    override suspend fun onRequest(type: String, payload: String) =
        InputCommands.onRequest(type, payload)

    override suspend fun onPing(type: String, payload: String) =
        InputCommands.onPing(type, payload)

    override suspend fun onMessageWithId(type: String, payload: String, id: Long) =
        InputCommands.onMessageWithId(type, payload, id)

    override suspend fun onCommand(type: String, payload: String) =
        InputCommands.onCommand(type, payload)

    override suspend fun onKeyState(type: String, payload: String, down: Boolean) =
        InputCommands.onKeyState(type, payload, down)

    override suspend fun onData(type: String, payload: String) =
        InputCommands.onData(type, payload)
}
