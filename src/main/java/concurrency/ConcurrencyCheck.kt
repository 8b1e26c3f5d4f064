package concurrency

import auth.LimitsPayload
import sessions.ConcurrencyCheckResult

/**
 * The caller's check of how many viewers watch at once.
 */
interface ConcurrencyCheck {
    /**
     * Suspends until the caller decides whether one more viewer fits the limits.
     */
    suspend fun check(limits: LimitsPayload): ConcurrencyCheckResult
}
