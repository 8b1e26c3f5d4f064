package com.brivaza.bfsdk.player.kinesis

import com.brivaza.bfsdk.models.general.BFSerializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

/**
 * The body of a Kinesis PutRecord request; data is the base64 encoded record.
 */
@Serializable
class KinesisRequestBody(
    @SerialName("Data") val data: String,
    @SerialName("PartitionKey") val partitionKey: String,
    @SerialName("StreamName") val streamName: String
) : BFSerializable {
    /**
     * The keys come out as Data, PartitionKey and StreamName from the SerialName annotations, not
     * from the property names.
     */
    override fun toJsonString(): String = BFSerializable.serializer.encodeToString(this)
}
