/*
 * Holds one instance each of eleven icon holders, all built when the object is constructed, so
 * callers reach the control drawables through one object.
 */
package player.controls

class ControlIcons {
    val playPauseIcons: PlayPauseIcons = PlayPauseIcons()
    val forward30Icons: Forward30Icon = Forward30Icon()
    val replay10Icons: Replay10Icon = Replay10Icon()
    val castIcons = CastIcons()
    val settingsAltIcons = SettingsAltIcon()
    val captionIcons = CaptionIcons()
    val fullscreenIcons = FullscreenIcons()
    val speedIcons = SpeedIcon()
    val settingsIcons = SettingsIcon()
    val skipPreviousIcons = SkipPreviousIcon()
    val pipIcons = PipIcon()
}
