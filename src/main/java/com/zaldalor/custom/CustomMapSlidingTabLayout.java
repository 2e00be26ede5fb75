package com.zaldalor.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The map/list tab strip of the store screens: a SlidingTabLayout whose tabs show the map and list
 * icons. Its colorizer type is named TabColorizer.
 */
public class CustomMapSlidingTabLayout extends SlidingTabLayout {

    /**
     * @return the color of the indicator used for the tab at the given position.
     */
    public interface TabColorizer extends IndicatorColorizer {
    }

    public CustomMapSlidingTabLayout(Context context) {
        super(context);
    }

    public CustomMapSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMapSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
