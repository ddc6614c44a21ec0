/*
 * A click listener that cancels its dialog, whichever button was pressed.
 */
package com.app.util;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
