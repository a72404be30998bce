/*
 * Text view whose background is a solid rounded rectangle in bgColor. The corners use either one
 * shared radius or, when that is unset, four separate radii that default to 5. Every constructor
 * and both setters rebuild the background through the shared BackgroundFactory. Float.MIN_VALUE
 * marks the shared radius as unset.
 */
package com.calrodor.permission.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.calrodor.permission.Styleables;

public final class RoundTextView extends AppCompatTextView {
    private int bgColor;

    /** Per-corner radii, used when no single corner radius is set */
    private float cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft;

    private float cornerRadius;

    public static final BackgroundFactory factory = new BackgroundFactory();

    public static final class BackgroundFactory {
        private BackgroundFactory() {}

        /**
         * The parameters list bottom-left before bottom-right, while the radii array runs
         * clockwise. Each corner puts the same value in its x and y slots, so every corner is a
         * circular arc. Passing null for the inset and inner radii gives a filled shape with no
         * hole.
         */
        public final Drawable createBackground(float topLeft, float topRight, float bottomLeft, float bottomRight, int color) {
            final float[] radii = new float[]{
                    // top left
                    topLeft, topLeft,
                    // top right
                    topRight, topRight,
                    // bottom right
                    bottomRight, bottomRight,
                    // bottom left
                    bottomLeft, bottomLeft};

            final ShapeDrawable drawable = new ShapeDrawable();
            drawable.setShape(new RoundRectShape(radii, null, null));
            drawable.getPaint().setColor(color);
            return drawable;
        }
    }

    public RoundTextView(Context context) {
        super(context);
        cornerTopLeft = cornerTopRight = cornerBottomRight = cornerBottomLeft = 5;
        // Without attributes the shared radius is marked unset, so the per-corner defaults of 5
        // apply.
        cornerRadius = Float.MIN_VALUE;
        updateBackground();
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerTopLeft = cornerTopRight = cornerBottomRight = cornerBottomLeft = 5;
        readAttributes(context, attrs);
        updateBackground();
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerTopLeft = cornerTopRight = cornerBottomRight = cornerBottomLeft = 5;
        readAttributes(context, attrs);
        updateBackground();
    }

    private void updateBackground() {
        Drawable background;
        float topLeft, topRight, bottomLeft, bottomRight;

        // A shared radius that has been set overrides all four corners. Example: setCorner(8)
        // makes every corner 8 and ignores the per-corner values.
        if (cornerRadius != Float.MIN_VALUE) {
            topLeft = topRight = bottomLeft = bottomRight = cornerRadius;
        } else {
            topLeft = cornerTopLeft;
            topRight = cornerTopRight;
            bottomLeft = cornerBottomLeft;
            bottomRight = cornerBottomRight;
        }
        background = factory.createBackground(topLeft, topRight, bottomLeft, bottomRight, bgColor);

        setBackground(background);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                Styleables.Attrs.RoundTextView, 0, 0);

        try {
            bgColor = a.getColor(1, 0);
            // The numbers are positions in the styleable array. A missing color gives 0, which is
            // fully transparent. A missing shared radius keeps the unset marker, and a missing
            // corner falls back to 5. getDimension returns values already converted to pixels.
            cornerRadius = a.getDimension(0, Float.MIN_VALUE);
            cornerTopLeft = a.getDimension(4, 5);
            cornerTopRight = a.getDimension(5, 5);
            cornerBottomRight = a.getDimension(3, 5);
            cornerBottomLeft = a.getDimension(2, 5);
        } finally {
            a.recycle();
        }
    }

    public final void setBgColor(int color) {
        bgColor = color;
        updateBackground();
    }

    /**
     * After this call the per-corner radii stop applying, because nothing ever sets the shared
     * radius back to the unset marker.
     */
    public final void setCorner(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        updateBackground();
    }
}
