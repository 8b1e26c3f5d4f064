/*
 * What the player holds: PlayerState uses Nothing when there is no media item and Content
 * otherwise.
 */
package com.brivaza.bfsdk.models.enums

enum class MediaType { Nothing, Content, NetworkId }
