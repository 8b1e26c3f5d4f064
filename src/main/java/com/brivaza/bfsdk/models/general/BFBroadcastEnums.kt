package com.brivaza.bfsdk.models.general

class BFBroadcastEnums {
    enum class Status {
        Unset, Upcoming, Streaming, Stopped, Archiving, Archived, Deleted, Testing, Test, Adhoc, Unknown;

        /**
         * Matching ignores case and surrounding spaces: " streaming " gives Streaming, and
         * unmatched text gives Unknown.
         */
        companion object {
            /** The status text the server sends, in any case; unknown text is Unknown. */
            fun fromString(text: String): Status =
                entries.firstOrNull { it.name.equals(text.trim(), ignoreCase = true) } ?: Unknown
        }
    }
}
