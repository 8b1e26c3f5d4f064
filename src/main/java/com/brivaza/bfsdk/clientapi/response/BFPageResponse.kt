/*
 * An abstract serializable base whose subclasses supply the paging fields of a page response; the
 * counts and sort settings may be null, while page, numPages and perPage may not.
 */
package com.brivaza.bfsdk.clientapi.response

import com.brivaza.bfsdk.models.general.BFSortableEnums
import kotlinx.serialization.Serializable

/**
 * The paging properties shared by every page response.
 */
@Serializable
abstract class BFPageResponse {
    abstract var page: Long
    abstract var itemCount: Long?
    abstract var numItems: Long?
    abstract var numPages: Long
    abstract var perPage: Long
    abstract var sortBy: BFSortableEnums.SortBy?
    abstract var sortDir: BFSortableEnums.SortDir?
}
