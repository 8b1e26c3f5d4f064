/*
 * Playback phases that the service reports to the streaming machine as PlaybackChanged events.
 */
package com.brivaza.bfsdk.models.enums

enum class PlaybackState { Buffering, Stalled, Error, AdPlaying, Playing, Complete, Blocked }
