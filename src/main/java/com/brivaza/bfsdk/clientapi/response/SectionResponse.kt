/*
 * Holds one page of sections with its paging and sort metadata, read from and written to JSON with
 * snake_case keys. Sort fields go through custom serializers, and toJsonString encodes the object
 * through the shared BFSerializable format.
 */
package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.api.BFSection
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import serializers.SortBySerializer
import serializers.SortDirSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

/**
 * numItems defaults to null, so its key may be absent when decoding.
 */
@Serializable
class SectionResponse(
    var sections: List<BFSection>,
    override var page: Long,
    @SerialName("item_count")
    override var itemCount: Long?,
    @SerialName("num_items")
    override var numItems: Long? = null,
    @SerialName("num_pages")
    override var numPages: Long,
    @SerialName("per_page")
    override var perPage: Long,
    @SerialName("sort_by")
    @Serializable(with = SortBySerializer::class)
    override var sortBy: BFSortableEnums.SortBy?,
    @SerialName("sort_dir")
    @Serializable(with = SortDirSerializer::class)
    override var sortDir: BFSortableEnums.SortDir?
) : BFSerializable, BFPageResponse() {

    override fun toJsonString(): String {
        val format = BFSerializable.serializer
        // The serializer is looked up in the shared format's serializersModule, so that module's
        // registrations apply when encoding.
        return format.encodeToString(format.serializersModule.serializer(typeOf<SectionResponse>()), this)
    }
}
