/*
 * Pairs optional primitive commands with a payload; clean copies the node with only the payload
 * cleaned.
 */
package com.welredor.queryengine.state

data class StateNode(val commands: PrimitiveCommands?, val payload: StatePayload) {

    fun clean(): StateNode =
        StateNode(
            commands = commands,
            payload = payload.clean()
        )

    companion object
}
