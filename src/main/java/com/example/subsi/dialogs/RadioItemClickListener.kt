/*
 * Sends the list item at the stored position to RadioListDialog's onSelected callback and then
 * closes that dialog.
 */
package com.example.subsi.dialogs

import android.view.View

class RadioItemClickListener(val owner: RadioListDialog, val index: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        owner.onSelected(owner.items[index])
        owner.dialog?.dismiss()
    }

}
