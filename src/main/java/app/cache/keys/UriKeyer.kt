/*
 * Keys Coil image requests by the URI's text, adding the current night-mode bits for
 * android.resource URIs so light and dark variants cache separately.
 */
package app.cache.keys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

internal class UriKeyer : Keyer<Uri> {
  override fun key(
    data: Uri,
    options: Options,
  ): String {
    return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
      "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
    } else {
      data.toString()
    }
  }
}
