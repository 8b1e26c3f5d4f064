package model

import kotlinx.serialization.Serializable

/** The kind of a Kinesis message. */
@Serializable
enum class MessageType {
    /**
     * Serialized by constant name, so renaming a constant changes the wire value.
     */
    Action,
    HeartBeat
}
