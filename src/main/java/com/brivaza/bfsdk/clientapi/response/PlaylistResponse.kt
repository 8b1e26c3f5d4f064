/*
 * Carries one page of playlists with the paging and sort fields it overrides from BFPageResponse,
 * under snake_case JSON keys, and encodes itself back to JSON.
 */
package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.api.BFPlaylist
import com.brivaza.bfsdk.models.general.BFSerializable
import com.brivaza.bfsdk.models.general.BFSortableEnums
import serializers.SortBySerializer
import serializers.SortDirSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
class PlaylistResponse(
    var playlists: List<BFPlaylist>,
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
): BFPageResponse(), BFSerializable
{

    override fun toJsonString(): String {
        // The inferred type is PlaylistResponse, so the names and serializers above apply.
        return BFSerializable.serializer.encodeToString(this)
    }
}
