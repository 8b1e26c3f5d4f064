/*
 * Draws a poster image filling the player area whenever the view model says the poster is visible,
 * the player is casting, or audio-only mode is on. Each of these flags is observed from the view
 * model's LiveData as Compose state, and a derived state combines them, so the image is added or
 * removed as those values change.
 */
package player.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.MutableLiveData
import coil.compose.ImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.brivaza.bfsdk.player.ui.PlayerViewModelValueID
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIMode
import com.brivaza.bfsdk.player.ui.viewmodel.PlayerUIViewModel

@Composable
fun PlayerPoster(modifier: Modifier = Modifier, playerViewModel: PlayerUIViewModel)
{
    val isPosterVisible =
        (playerViewModel.getValue(PlayerViewModelValueID.IsPosterVisible.ordinal) ?: MutableLiveData(false))
            .observeAsState()
    val uiMode = playerViewModel.currentUIMode.observeAsState()
    val posterUrl = playerViewModel.posterUrl.observeAsState()
    val audioOnlyOn = playerViewModel.getValue(PlayerViewModelValueID.IsInAudioOnlyMode.ordinal)
        ?.observeAsState()

    // This combined state is recomputed only when an observed value it reads changes. The first
    // true condition wins, so a true poster flag skips the mode and audio checks.
    val posterVisible = remember { derivedStateOf {
        if (isPosterVisible.value == true) {
            true
        } else {
            val mode: PlayerUIMode? = uiMode.value?.let {
                // The mode arrives as a string. An unknown name makes valueOf throw, and the catch
                // turns that into null, which never counts as Casting.
                try { PlayerUIMode.valueOf(it) } catch (e: Exception) { null }
            }
            if (mode == PlayerUIMode.Casting) {
                true
            } else {
                // If the view model has no audio-only value, this is null and counts as false.
                audioOnlyOn?.value == true
            }
        }
    }}


    Box(modifier = modifier)
    {
        //   #########   POSTER    ##########
        if (posterVisible.value) {
            // The request is built from the current poster URL and loaded with the image loader
            // provided through composition locals.
            val painterState = rememberImagePainter(ImageRequest.Builder(LocalContext.current)
                .data(posterUrl.value).build(), imageLoader = LocalImageLoader.current,
                onExecute = ImagePainter.ExecuteCallback.Default)

            Image(
                painter = painterState, contentDescription = null,     // the poster image
                modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillWidth
            )
        }

        //   #########   END POSTER    ##########
    }
}
