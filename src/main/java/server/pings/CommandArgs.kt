package server.pings

/**
 * One received command; [id] is set for data commands that carry one
 */
data class CommandArgs(
    val type: String,
    val payload: String,
    val id: Long? = null,
)
