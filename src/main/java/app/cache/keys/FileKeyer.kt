/*
 * Keys a Coil image cache by file path, adding the last-modified time when asked so edited files
 * miss.
 */
package app.cache.keys

import coil.key.Keyer
import coil.request.Options
import java.io.File

internal class FileKeyer(
    private val includeLastModified: Boolean,
) : Keyer<File> {
    override fun key(
        data: File,
        options: Options,
    ): String {
        return if (includeLastModified) "${data.path}:${data.lastModified()}" else data.path
    }
}
