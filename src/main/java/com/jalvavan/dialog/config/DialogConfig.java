package com.jalvavan.dialog.config;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.jalvavan.dialog.config.types.DialogTheme;
import com.jalvavan.dialog.config.types.Gravity;
import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.i;

/**
 * Holds the settings for one dialog. The constructor fills defaults that callers may overwrite
 * before the dialog is built.
 */
public final class DialogConfig {
    public View customView;

    public f.a builder;
    public f dialog;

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

    public f.i positiveCallback;
    public f.i negativeCallback;
    public f.i neutralCallback;

    public Context context;
    public DialogConfig(Context context) {
        this.context = context;
        builder = new f.a(context).a(i.a);
        theme = DialogTheme.DEFAULT;
        // By default the dialog is cancelable, but a touch outside it does not cancel it.
        cancelable = true;
        cancelOnTouchOutside = false;
        indeterminateProgress = false;
        wrapContent = false;
        gravity = Gravity.DEFAULT;
        showTitle = true;

        // The accent color defaults to the theme's colorPrimary. Passing true follows attribute
        // references, so data holds the final color value.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(Res.attr.colorPrimary, typedValue, true);
        accentColor = typedValue.data;
        wrapInScrollView = false;
        // The progress maximum defaults to 5.
        progressMax = 5;
        dimBackground = true;
        imageScaleType = ImageView.ScaleType.CENTER_CROP;
    }
}
