/*
 * Info dialog with a confirm button and an optional "don't show again" checkbox. By default the
 * button dismisses through ClickHandler. enableDontShowAgain switches it to save the checkbox
 * state in the "ld_dont_show" preferences under key "1". show() reads that flag and skips
 * displaying the dialog when it is true.
 */
package com.solmerix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.lorvirio.night_clock.R;

public final class InfoDialog extends DialogBuilder<InfoDialog> {
    private Button confirmButton;
    CheckBox checkBox;

    int dontShowKey;
    public InfoDialog(Context context) {
        super(context);

        checkBox = findView(R.id.ld_cb_dont_show_again);
        confirmButton = findView(R.id.ld_btn_confirm);
        confirmButton.setOnClickListener(new ClickHandler());

        // A key of -1 means the checkbox feature is off, so show() never checks preferences.
        dontShowKey = -1;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_info;
    }

    @Override
    public final Dialog show() {
        if (dontShowKey == -1) {
            return super.show();
        }

        if (!contentView.getContext().getSharedPreferences("ld_dont_show", Context.MODE_PRIVATE)
                .getBoolean(String.valueOf(dontShowKey), false)) {
            return super.show();
        }
        // The dialog is returned without being shown, so callers always get a non-null dialog.
        return dialog;
    }

    public final InfoDialog enableDontShowAgain() {
        // The key is fixed, so every InfoDialog that enables this reads and writes the same
        // preference.
        dontShowKey = 1;
        checkBox.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                boolean isChecked = checkBox.isChecked();
                // apply() writes asynchronously. Saving false when the box is unchecked lets the
                // dialog appear again next time.
                contentView.getContext().getSharedPreferences("ld_dont_show", Context.MODE_PRIVATE).edit()
                        .putBoolean(String.valueOf(dontShowKey), isChecked).apply();
                dialog.dismiss();
            }
        });
        return this;
    }

    public final InfoDialog uncheckDontShowAgain() {
        // Only resets the checkbox on screen. A stored preference stays until the confirm button
        // saves again.
        checkBox.setChecked(false);
        return this;
    }
}
