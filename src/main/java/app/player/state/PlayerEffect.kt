package app.player.state

/**
 * Side effects emitted by the player state machine's transitions.
 */
sealed class PlayerEffect {

    /**
     * Transition that needs no side effect.
     */
    object NoEffect : PlayerEffect()

    /**
     * Effect with no payload; what acts on it is defined by its consumer.
     */
    object Reset : PlayerEffect()

    /**
     * Wait before the next fetch.
     */
    sealed class Delay : PlayerEffect() {
        /** Delays that wait for a given number of milliseconds. */
        sealed class Timed : Delay() {
            /** Delay before the next VMAP fetch. */
            data class Vmap(val delayInMil: Long = 5_000L) : Timed()
            /**
             * Delay before the next state file fetch.
             * After a live broadcast status: 20 s. On BUFFERING/STALLED: 2 s.
             */
            data class StateFile(val delayInMil: Long = 5_000L) : Timed()
        }
        /** Fire immediately without waiting. */
        object Immediate : Delay()

        /**
         * Delay with no time given, so nothing is scheduled by its duration.
         */
        object Indefinite : Delay()
    }

    /** Carries the player's error message after a playback error. */
    data class CheckStateFileAfterError(val errorMessage: String) : PlayerEffect()

    /**
     * A null message is allowed and is the default.
     */
    data class DisplayMessage(val message: String? = null) : PlayerEffect()

    /** Emitted when the broadcast is deleted, archiving, archived or stopped. */
    object Stopped : PlayerEffect()

    /** Fetch the broadcast: for its status (a poll) or for its content. */
    sealed class Fetch : PlayerEffect() {
        /** Fetches that wait delayMs first. */
        sealed class Delayed : Fetch() {
            data class Status(val delayMs: Long) : Delayed()
            data class Content(val delayMs: Long) : Delayed()
        }
        object ContentNow : Fetch()
        object StatusNow : Fetch()
    }

    /** Start the player on the broadcast's content. */
    object StartPlayback : PlayerEffect()

    /** Stop playback and show the message instead of the player. */
    data class StopWithMessage(val message: String) : PlayerEffect()

    /** Start the player again at the live edge. */
    object StartAtLive : PlayerEffect()

    /** Load the content again after the player lost it. */
    object Recover : PlayerEffect()
}
