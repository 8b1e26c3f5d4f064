package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.ImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest

/**
 * Loads a Coil image, Compose ImageVector, or drawable resource into a ready-to-use Painter.
 */
@Composable
fun rememberImageSourcePainter(imageSource: Any): Painter = when (imageSource) {
    is ImageVector -> rememberVectorPainter(imageSource)
    is Int -> painterResource(imageSource)
    else -> rememberImagePainter(
        request = ImageRequest.Builder(LocalContext.current)
            .data(imageSource)
            .build(),
        imageLoader = LocalImageLoader.current,
        onExecute = ImagePainter.ExecuteCallback.Default
    )
}
