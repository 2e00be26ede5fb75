package com.zaldalor.custom;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows profile photos cut to a circle.
 */
public class ImageDisplayer extends CircleBitmapDisplayer {
}
