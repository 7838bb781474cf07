/*
 * Two callbacks for a dialog's outcome: confirmed or cancelled.
 */
package com.lu.plugin.listener;

public interface DialogSubmitListener {
    void onDialogSubmit();

    void onDialogCancel();
}
