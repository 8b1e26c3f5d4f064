/*
 * Supplies the playback notification's title and text from the service's current broadcast. It
 * gives no tap intent and no large icon.
 */
package app.player.service

import android.app.PendingIntent
import android.graphics.Bitmap
import com.brivaza.bfsdk.service.InternalPlayerService
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

class NotificationDescriptionAdapter(private val service: InternalPlayerService): PlayerNotificationManager.MediaDescriptionAdapter {
    /**
     * Falls back to an empty string when there is no current broadcast or it has no title. The
     * text below follows the same rule for the description.
     */
    override fun getCurrentContentTitle(player: Player): CharSequence = service.currentBroadcast?.title ?: ""
    /**
     * Returning null means tapping the notification launches nothing.
     */
    override fun createCurrentContentIntent(player: Player): PendingIntent? = null
    override fun getCurrentContentText(player: Player): CharSequence = service.currentBroadcast?.description ?: ""
    /**
     * Returns null without ever using the callback, so no large icon is ever loaded.
     */
    override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? = null
}
