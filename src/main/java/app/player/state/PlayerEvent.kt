package app.player.state

import com.brivaza.bfsdk.models.api.BFBroadcast
import com.brivaza.bfsdk.models.enums.PlaybackState
import com.brivaza.bfsdk.models.general.BFBroadcastEnums

/**
 * Events sent to the player state machines.
 */
sealed class PlayerEvent {

    /** Answers of the API. */
    sealed class Response : PlayerEvent() {
        /** The broadcast as fetched. */
        data class Broadcast(val broadcast: BFBroadcast) : Response()
    }

    /** A fetch failed: the status poll or the content load. */
    sealed class Retry : PlayerEvent() {
        /**
         * Status and content retries go to different transitions with separate limits, MAX_POLLS
         * and MAX_RETRIES.
         */
        object Status : Retry()
        object Content : Retry()
    }

    /** Start over from loading. */
    object Reset : PlayerEvent()

    /** Sent after each transition that changed the state. */
    object StateChanged : PlayerEvent()

    /** Fetch the state file again now. */
    object Refresh : PlayerEvent()

    /** Content has been loaded. */
    object Loaded : PlayerEvent()

    /** Results of a state file fetch that carry no status. */
    sealed class FetchResult : PlayerEvent() {
        /**
         * Handled by handleFetchFailures; three in a row lead to the error state.
         */
        object FetchError : FetchResult()
        object FetchNotFound : FetchResult()
        /**
         * Sent by refreshStatus itself while a fetch is running, not by a fetch that completed.
         */
        object FetchSkipped : FetchResult()
    }

    /** The broadcast's state file. */
    sealed class Broadcast : PlayerEvent() {
        /**
         * The only state file result that carries a status.
         */
        data class StatusChanged(val status: BFBroadcastEnums.Status) : Broadcast()
    }

    /** The player's playback state changed. */
    data class PlaybackChanged(val playbackState: PlaybackState) : PlayerEvent()
}
