/*
 * Loads a Drawable either from an HTTPS URL, through the stream that the injected factory opens,
 * or from a local file path, and returns any failure as a Result instead of throwing it.
 */
package com.ironsource.sdk.utils.a

import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import java.io.File
import network.DefaultConnectionFactory

class c(
    connectionFactory: a_2 = DefaultConnectionFactory
) : d_2 {
    val a: a_2 = connectionFactory

    override fun a(url: String): Result<Drawable> {
        return try {
            Result.success(
                if (URLUtil.isHttpsUrl(url)) {
                    // use closes the stream even when decoding throws; File(url).name keeps only
                    // the last path segment.
                    a.a(url).use {
                        // use the url file name as resource name
                        Drawable.createFromStream(it, File(url).name)
                            ?: throw Exception("failed to create a drawable")
                    }
                } else {
                    // Any string that is not HTTPS, including plain http URLs, is treated as a
                    // local file path.
                    val file = File(url)
                    if (file.exists()) {
                        Drawable.createFromPath(file.path) ?: throw Exception("failed to create a drawable")
                    } else {
                        throw Exception("file does not exists")
                    }
                }
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
