// Stand-in for the ShapeView library's ShapeTextView (not served here): a TextView whose
// getShapeDrawableBuilder().setSolidColor(c).intoBackground() paints that solid colour as its background.
package com.hjq.shape.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShapeTextView extends TextView {
    private final ShapeDrawableBuilder mBuilder = new ShapeDrawableBuilder();

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return mBuilder;
    }

    public class ShapeDrawableBuilder {
        private int mSolidColor;

        public ShapeDrawableBuilder setSolidColor(int color) {
            mSolidColor = color;
            return this;
        }

        public void intoBackground() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(mSolidColor);
            setBackground(drawable);
        }
    }
}
