package com.example.subsi.ui.fragments

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import java.io.ByteArrayOutputStream

/**
 * Receives the picked image, shows it and keeps its bytes in the fragment.
 */
class ImagePickResultCallback(
    private val fragment: SetUpSubscriptionFragment
) : ActivityResultCallback<ActivityResult> {

    /**
     * Only RESULT_OK is handled. A cancelled pick leaves both the shown icon and iconBytes
     * unchanged.
     */
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            val uri = if (intent != null) intent.data else null
            val binding = fragment.binding
            if (binding != null) {
                val iconView = binding.iconView
                if (iconView != null) {
                    iconView.setImageURI(uri)
                }
            }
            val context = fragment.context
            val contentResolver = if (context != null) context.contentResolver else null
            val inputStream = if (uri != null && contentResolver != null) {
                contentResolver.openInputStream(uri)
            } else {
                null
            }
            // The stream is copied in 1024-byte chunks until read returns -1. A null uri, context
            // or stream stores null in iconBytes, even though the pick succeeded. The stream is
            // closed after the copy, also when a read throws.
            val bytes = if (inputStream != null) inputStream.use {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    byteArrayOutputStream.write(buffer, 0, read)
                }
                byteArrayOutputStream.toByteArray()
            } else {
                null
            }
            fragment.iconBytes = bytes
            fragment.updateSaveButtonAlpha()
        }
    }
}
