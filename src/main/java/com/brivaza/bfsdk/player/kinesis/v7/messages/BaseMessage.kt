package com.brivaza.bfsdk.player.kinesis.v7.messages

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json

/**
 * A message for Kinesis. Each message names its own type in its fields, so a list of mixed
 * messages is written without a class discriminator.
 */
@Serializable
sealed class BaseMessage {
    companion object {
        /**
         * NONE leaves out the type key a sealed class would otherwise get; the opt-in is needed
         * because this mode is experimental.
         */
        @OptIn(ExperimentalSerializationApi::class)
        val format = Json { classDiscriminatorMode = ClassDiscriminatorMode.NONE }
    }
}
