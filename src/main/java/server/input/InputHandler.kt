package server.input

interface InputHandler {
    suspend fun onMessage(type: String, payload: String)

    suspend fun onRequest(type: String, payload: String)

    suspend fun onPing(type: String, payload: String)

    suspend fun onMessageWithId(type: String, payload: String, id: Long)

    suspend fun onCommand(type: String, payload: String)

    suspend fun onKeyState(type: String, payload: String, down: Boolean)

    suspend fun onData(type: String, payload: String)
}
