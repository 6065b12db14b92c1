/*
 * Button listener types for the dialogs. DialogButtonListener's own onClick does nothing, and
 * ClickHandler calls the DialogInterface listener it carries directly.
 */
package com.solmerix.dialogs;

import android.content.DialogInterface;
import android.view.View;

public final class Listeners {

    static final class DialogButtonListener implements View.OnClickListener {
        DialogInterface.OnClickListener listener;

        @Override
        public final void onClick(View v) { }
    }
}
