/*
 * Enumerates four viewer-concurrency outcomes and attaches no behavior to them.
 */
package app.api

enum class ViewerConcurrencyPolicy {
    UnlimitedConcurrentViewersAllowed,
    NoViewersAllowed,
    ViewerIsKicked,
    ViewerIsNotKicked
}
