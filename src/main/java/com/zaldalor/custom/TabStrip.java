/*
 * SlidingTabLayout feeds the pager's position and scroll fraction through setSelectionOffset, and
 * each call forces a redraw. onDraw places a bar of selectedIndicatorThickness pixels along the
 * bottom edge. Its left and right edges are interpolated between the current and next tab, and its
 * color is blended between their two colors. Colors come from a caller-set colorizer when there is
 * one, otherwise from the built-in one that cycles through a color array. Setting plain colors
 * drops any custom colorizer.
 */
package com.zaldalor.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside SlidingTabLayout. It draws the selected-tab indicator under the tab at
 * the pager's position, sliding towards the next tab by the scroll offset.
 */
class TabStrip extends LinearLayout {

    /**
     * Turned into pixels with the screen density in the constructor; at density 2.0 the bar is 6
     * px.
     */
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;
    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;

    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    private int selectedPosition;
    private float selectionOffset;

    private SlidingTabLayout.IndicatorColorizer customIndicatorColorizer;
    private final SimpleIndicatorColorizer defaultIndicatorColorizer;

    TabStrip(Context context) {
        this(context, null);
    }

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default; without this the indicator would never be
        // painted.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        defaultIndicatorColorizer = new SimpleIndicatorColorizer();
        defaultIndicatorColorizer.setIndicatorColors(DEFAULT_SELECTED_INDICATOR_COLOR);

        // Truncated to whole pixels: at density 1.5, 3 * 1.5 = 4.5 gives 4.
        selectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
        selectedIndicatorPaint = new Paint();
    }

    /**
     * Takes precedence over the default colorizer in onDraw until setSelectedIndicatorColors
     * clears it.
     */
    void setIndicatorColorizer(SlidingTabLayout.IndicatorColorizer indicatorColorizer) {
        customIndicatorColorizer = indicatorColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customIndicatorColorizer = null;
        defaultIndicatorColorizer.setIndicatorColors(colors);
        invalidate();
    }

    /**
     * position is the tab the scroll starts from, and positionOffset is how far the bar has moved
     * towards the next tab; onDraw treats 0 as resting on position.
     */
    void setSelectionOffset(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.IndicatorColorizer indicatorColorizer = customIndicatorColorizer != null
                ? customIndicatorColorizer
                : defaultIndicatorColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = indicatorColorizer.getIndicatorColor(selectedPosition);

            // Interpolation only happens while the pager is between tabs and a next tab exists; on
            // the last tab the bar stays under it.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = indicatorColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // blendColors weights its first color by the ratio, so at offset 0.25 the bar
                    // is 25% next color and 75% current color.
                    color = blendColors(nextColor, color, selectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear interpolation of both edges: with the current tab at 0..100, the next at
                // 100..220 and an offset of 0.5, left is 50 and right is 160.
                left = (int) (selectionOffset * nextTitle.getLeft() +
                        (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() +
                        (1.0f - selectionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);

            // The bar covers the bottom selectedIndicatorThickness pixels of the strip's height.
            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, selectedIndicatorPaint);
        }
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRation = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRation);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRation);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRation);
        // Channels are truncated, not rounded, and Color.rgb makes the result fully opaque
        // whatever alpha the inputs had.
        return Color.rgb((int) r, (int) g, (int) b);
    }

    private static class SimpleIndicatorColorizer implements SlidingTabLayout.IndicatorColorizer {
        private int[] indicatorColors;

        @Override
        public final int getIndicatorColor(int position) {
            // Cycles through the array: with three colors, tab 4 gets the color at index 1.
            return indicatorColors[position % indicatorColors.length];
        }

        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }
    }
}
