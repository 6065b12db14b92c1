/*
 * Base for dialogs built from an inflated layout, where each subclass supplies the layout id. The
 * constructor inflates that layout into an AlertDialog and looks up the shared icon, title,
 * message and top-title views by id. Chained setters fill those views and return the subclass
 * type. ClickHandler connects buttons to listeners and dismisses the dialog. show() then displays
 * it.
 */
package com.solmerix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirio.night_clock.R;

public abstract class DialogBuilder<T extends DialogBuilder> {
    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private TextView topTitleView;

    Dialog dialog;
    View contentView;

    protected abstract int getLayoutId();

    /**
     * The result type is inferred at the call site. If the found view has a different class, the
     * assignment throws ClassCastException, and an id that is not in the layout gives null.
     */
    protected final <ViewClass extends View> ViewClass findView(int id) {
        return contentView.findViewById(id);
    }

    public DialogBuilder(Context context) {

        // This runs in the base constructor, before the subclass's fields and constructor body are
        // set up, so getLayoutId must not rely on subclass state.
        int layoutId = getLayoutId();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        // Inflating through the builder's context gives the layout the dialog's themed context.
        // There is no parent because setView attaches the view.
        contentView = LayoutInflater.from(builder.getContext())
                .inflate(layoutId, null);
        builder.setView(contentView);
        dialog = builder.create();

        // Each id must be present in the subclass layout, or the field is null and its setter
        // throws.
        iconView = findView(R.id.ld_icon);
        titleView = findView(R.id.ld_title);
        messageView = findView(R.id.ld_message);
        topTitleView = findView(R.id.ld_top_title);
    }

    public final T setTitle(CharSequence title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        // This unchecked cast is correct only when the subclass passes itself as T, as InfoDialog
        // does.
        return (T) this;
    }

    public final T setMessage(CharSequence message) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        return (T) this;
    }

    public final T applyAccentColor() {
        int accentColor = androidx.core.content.ContextCompat.getColor(contentView.getContext(), R.color.colorAccent);
        findView(R.id.ld_color_area).setBackgroundColor(accentColor);
        return (T) this;
    }

    public final T showInfoIcon() {
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.ic_info_outline_white_36dp);
        return (T) this;
    }

    /**
     * With its default fields, a click only dismisses the dialog, because no listener is set.
     */
    protected final class ClickHandler implements View.OnClickListener {
        private View.OnClickListener listener = null;
        private boolean dismissOnClick = true;

        @Override
        public final void onClick(View view) {
            View.OnClickListener listener = this.listener;
            if (listener != null) {
                // A DialogButtonListener is not called as a view listener. Its wrapped
                // DialogInterface listener gets the dialog, with the clicked view's id as the
                // button value.
                if (listener instanceof Listeners.DialogButtonListener) {
                    Listeners.DialogButtonListener dialogButtonListener = (Listeners.DialogButtonListener) listener;
                    Dialog dialog = DialogBuilder.this.dialog;
                    int id = view.getId();
                    if (dialogButtonListener.listener != null) {
                        dialogButtonListener.listener.onClick(dialog, id);
                    }
                } else {
                    listener.onClick(view);
                }
            }
            // Dismissal comes after the listener, so the listener still sees the dialog showing.
            if (dismissOnClick) {
                DialogBuilder.this.dialog.dismiss();
            }
        }
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
