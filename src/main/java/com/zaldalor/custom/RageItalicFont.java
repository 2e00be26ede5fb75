/*
 * Text view that draws its text in the Rage-Italic typeface from the app's assets. Each of the
 * three constructors runs the superclass setup and then applies the font, except while
 * isInEditMode() reports the layout editor.
 */
package com.zaldalor.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * CustomFont to another typeface
 */

public class RageItalicFont extends TextView {

    public RageItalicFont(Context context) {
        super(context);
        if (!isInEditMode()) {
            applyItalicTypeface();
        }
    }

    public RageItalicFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyItalicTypeface();
        }
    }

    public RageItalicFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            applyItalicTypeface();
        }
    }

    private void applyItalicTypeface() {
        // Every instance loads a new Typeface from the asset, with nothing shared between views.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Rage-Italic.ttf");
        setTypeface(typeface);
    }
}
