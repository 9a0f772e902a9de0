/*
 * Writes the given text to RouterData/router.text under the app's files directory on an IO
 * coroutine, creating the folder if needed. The call returns at once. Failures are only logged, so
 * callers cannot tell whether the write succeeded.
 */
package com.application.appsrc.utils

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileWriter

fun writeFile(context: Context, content: String) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val folder = File(context.filesDir, "RouterData")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val file = File(folder, "router.text")
            // FileWriter without an append flag truncates router.text, so each call replaces the
            // previous content.
            val writer = FileWriter(file)
            writer.append(
                content
            )
            writer.flush()
            writer.close()
        } catch (e: Exception) {
            Log.d("TAG", "saveTextFile: >>" + e.message)
        }
    }
}
