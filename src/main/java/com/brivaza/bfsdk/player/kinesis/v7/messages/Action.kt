package com.brivaza.bfsdk.player.kinesis.v7.messages

import kotlinx.serialization.Serializable

/**
 * What the viewer did. A FirstPlay is only recorded after another action of the same account.
 */
@Serializable
enum class Action {
    /**
     * Serialized by case name, so renaming a case changes the text that is sent.
     */
    Play,
    FirstPlay
}
