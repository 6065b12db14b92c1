/*
 * Collects dialog settings through chained setters and turns them into a MaterialDialog when
 * show() is called. The constructor fixes the defaults and takes the header colour from the
 * context theme. show() builds a vertical layout with a coloured header and a description. It then
 * hands that layout and the button settings to the shared builder, builds and shows the dialog,
 * and keeps it in the dialog field. Setters only store values, so they must be called before
 * show().
 */
package com.jalvavan.dialog.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvavan.dialog.config.types.DialogTheme;
import com.jalvavan.dialog.config.types.Gravity;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

public final class DialogConfig {
    public View customView;

    public MaterialDialog.Builder builder;
    public MaterialDialog dialog;

    public CharSequence title;
    public CharSequence content;
    public int theme;
    public int titleColor;
    public int contentColor;
    public boolean showTitle;
    public boolean cancelable;
    public boolean cancelOnTouchOutside;
    public boolean indeterminateProgress;
    public boolean wrapContent;
    public int gravity;
    public Integer accentColor;
    public boolean wrapInScrollView;
    public Integer progressMax;
    public boolean dimBackground;
    public ImageView.ScaleType imageScaleType;

    public String positiveText;
    public String negativeText;
    public String neutralText;
    public int positiveColor;
    public int negativeColor;
    public Drawable positiveIcon;
    public Drawable negativeIcon;

    /**
     * Each callback is passed to the builder as it stands when show() runs, so an unset one stays
     * null.
     */
    public MaterialDialog.SingleButtonCallback positiveCallback;
    public MaterialDialog.SingleButtonCallback negativeCallback;
    public MaterialDialog.SingleButtonCallback neutralCallback;

    public Context context;

    // Lookup table for switching on DialogTheme values.
    public static final int[] switchMap = new int[DialogTheme.values().length];

    static {
        // Each theme constant minus one is used as an index, so the constants are treated as
        // starting at 1. DEFAULT maps to 1 and ALTERNATE to 2.
        try {
            switchMap[DialogTheme.DEFAULT - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[DialogTheme.ALTERNATE - 1] = 2;
        } catch (NoSuchFieldError e) {}
    }

    public DialogConfig(Context context) {
        this.context = context;
        // Every dialog from this config starts on the light theme. A single builder lives for the
        // whole config and is reused by show().
        builder = new MaterialDialog.Builder(context).theme(Theme.LIGHT);
        theme = DialogTheme.DEFAULT;
        cancelable = true;
        cancelOnTouchOutside = false;
        indeterminateProgress = false;
        wrapContent = false;
        gravity = Gravity.DEFAULT;
        showTitle = true;

        TypedValue typedValue = new TypedValue();
        // The default header colour is the theme's colorPrimary, read once here. setHeaderColor
        // later replaces it.
        context.getTheme().resolveAttribute(com.lorvirio.night_clock.R.attr.colorPrimary, typedValue, true);
        accentColor = typedValue.data;
        wrapInScrollView = false;
        // This default and several other fields set here are stored but not passed on by show().
        progressMax = 5;
        dimBackground = true;
        imageScaleType = ImageView.ScaleType.CENTER_CROP;
    }

    public DialogConfig setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogConfig setDescription(CharSequence description) {
        this.content = description;
        return this;
    }

    public DialogConfig setStyle(int theme) {
        this.theme = theme;
        return this;
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it right away against the
     * stored context.
     */
    public DialogConfig setHeaderColor(int colorRes) {
        this.accentColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public DialogConfig setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    /**
     * Every setter returns this so calls can be chained, for example new
     * DialogConfig(ctx).setTitle(t).onPositive(cb).show().
     */
    public DialogConfig onPositive(MaterialDialog.SingleButtonCallback callback) {
        this.positiveCallback = callback;
        return this;
    }

    public DialogConfig setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogConfig onNegative(MaterialDialog.SingleButtonCallback callback) {
        this.negativeCallback = callback;
        return this;
    }

    /**
     * Builds the dialog: a header in the accent colour over the description. The ALTERNATE theme
     * puts the title in the header, the DEFAULT theme leaves it to the dialog's own title.
     */
    public MaterialDialog show() {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(context);
        header.setBackgroundColor(accentColor);
        header.setTextColor(Color.WHITE);
        // With no unit given, the size is in scaled pixels, while the padding values are raw
        // pixels.
        header.setTextSize(20);
        header.setPadding(48, 48, 48, 48);
        view.addView(header);
        // A theme below 1 or above the number of DialogTheme values falls outside switchMap and
        // throws. With DEFAULT the header gets no text but keeps its 48-pixel padding, so it still
        // shows as an empty coloured band above the description.
        if (switchMap[theme - 1] == 2) {
            header.setText(title);
        } else {
            builder.title(title);
        }
        TextView description = new TextView(context);
        description.setText(content);
        description.setPadding(48, 48, 48, 0);
        view.addView(description);
        // wrapInScrollView defaults to false, so long content is not scrolled unless that field is
        // set first.
        builder.customView(view, wrapInScrollView)
                .cancelable(cancelable)
                .canceledOnTouchOutside(cancelOnTouchOutside)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onPositive(positiveCallback)
                .onNegative(negativeCallback);
        // The built dialog is kept in the dialog field as well as returned, so callers can reach
        // it later through this config.
        dialog = builder.show();
        return dialog;
    }
}
