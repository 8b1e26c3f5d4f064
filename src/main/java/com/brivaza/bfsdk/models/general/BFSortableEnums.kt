package com.brivaza.bfsdk.models.general

/**
 * Sort fields of paged responses, each with the text the server sends.
 */
class BFSortableEnums {
    enum class SortBy(val value: String) {
        Name("name"),
        Date("date"),
        Order("order")
    }

    /**
     * The server's text is value, not the case name: Descending is sent as "desc".
     */
    enum class SortDir(val value: String) {
        Ascending("asc"),
        Descending("desc")
    }
}
