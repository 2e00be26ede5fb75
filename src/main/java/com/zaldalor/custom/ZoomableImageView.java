package com.zaldalor.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * A custom ImageView which can be zoomed with two fingers and panned
 */
public class ZoomableImageView extends ImageView {

    /**
     * Maps bitmap to view. Entries [2] and [5] are the x and y translation and are read back as
     * the image position.
     */
    Matrix imageMatrix = new Matrix();

    Context context;
    // Width and height of the view
    float viewWidth, viewHeight;
    // Offset of the image in X and Y
    float offsetX, offsetY;
    // Width and height of the bitmap
    float bitmapWidth, bitmapHeight;
    // Width of the image being fitted in the view considering the fact that the image is scaled
    float fittedWidth, fittedHeight;
    // Maximum and minimum values allowed for zoom
    float minZoom = 1f, maxZoom = 4f;
    // Current Zoom
    float currentZoom = 1f;
    // Maximum offset in X and Y an image can have before being shown offscreen
    float maxOffsetX, maxOffsetY;

    // Current Matrix used to capture the values of the present
    // scale and translate elements
    float[] matrixValues;

    // Used to maintain the touch mode
    int touchMode = 0;

    // Point used to maintain the previous touch coordinate
    PointF lastTouchPoint = new PointF();
    // Point used to maintain the first touch down's coordinate
    PointF downTouchPoint = new PointF();

    // Scale Detector object to detect scale changes in the image
    ScaleGestureDetector scaleDetector;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view will not detect touches without being clickable
        super.setClickable(true);

        this.context = context;

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        // Overwritten by setScale in onMeasure.
        imageMatrix.setTranslate(1f, 1f);

        matrixValues = new float[9];

        setImageMatrix(imageMatrix);

        // MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent rawEvent) {

                // The detector sees every event first. Its onScaleBegin switches touchMode to 2.
                scaleDetector.onTouchEvent(rawEvent);

                imageMatrix.getValues(matrixValues);
                float x = matrixValues[2];
                float y = matrixValues[5];

                PointF touchPoint = new PointF(rawEvent.getX(), rawEvent.getY());

                switch (rawEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchPoint.set(rawEvent.getX(), rawEvent.getY());
                        downTouchPoint.set(lastTouchPoint);
                        // touchMode is 0 with no finger, 1 with one finger and 2 with two fingers
                        // or scaling.
                        touchMode = 1;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        lastTouchPoint.set(rawEvent.getX(), rawEvent.getY());
                        downTouchPoint.set(lastTouchPoint);
                        touchMode = 2;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Moving is allowed only if two fingers are down or if the picture is zoomed in
                        if (touchMode == 2
                                || (touchMode == 1 && currentZoom > minZoom)) {
                            float dx = touchPoint.x - lastTouchPoint.x;
                            float dy = touchPoint.y - lastTouchPoint.y;

                            // Size of the displayed image. It decides which axes may move.
                            float fitWidth = Math.round(fittedWidth * currentZoom);
                            float fitHeight = Math.round(fittedHeight * currentZoom);

                            // Translation is clamped to the range -maxOffset to 0. For example, y
                            // = -10 with dy = 30 becomes dy = 10, ending at 0.
                            if (fitWidth < viewWidth) {
                                // Y is allowed to be translated but checked for out of bounds
                                if (y + dy > 0) { // restrict top edge
                                    dy = -y;
                                } else if (y + dy < -maxOffsetY) { // restrict bottom edge
                                    dy = -(y + maxOffsetY);
                                }

                                dx = 0; // No change in X

                            } else if (fitHeight < viewHeight) {
                                // X is allowed to be translated but checked for out of bounds
                                if (x + dx > 0) { // restrict left edge
                                    dx = -x;
                                } else if (x + dx < -maxOffsetX) { // restrict right edge
                                    dx = -(x + maxOffsetX);
                                }

                                dy = 0;// No change in Y

                                // Out of bounds checks for both X and Y
                            } else {
                                if (x + dx > 0) { // restrict left edge
                                    dx = -x;
                                } else if (x + dx < -maxOffsetX) { // restrict right edge
                                    dx = -(x + maxOffsetX);
                                }

                                if (y + dy > 0) { // restrict top edge
                                    dy = -y;
                                } else if (y + dy < -maxOffsetY) { // restrict bottom edge
                                    dy = -(y + maxOffsetY);
                                }
                            }

                            // Translate the matrix by the specified values in dx and dy
                            imageMatrix.postTranslate(dx, dy);

                            // Updated only when movement was applied.
                            lastTouchPoint.set(touchPoint.x, touchPoint.y);

                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        touchMode = 0;
                        int xD = (int) Math.abs((touchPoint.x - downTouchPoint.x));
                        int yD = (int) Math.abs((touchPoint.y - downTouchPoint.y));
                        // The listener consumes every event. A release within 3 px of the down
                        // point is treated as a tap and triggers performClick.
                        if (xD < 3 && yD < 3)
                            performClick();
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 0;
                        break;
                }

                setImageMatrix(imageMatrix);
                invalidate();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The bitmap must be non-null. These sizes feed the fit scale in onMeasure; before a
        // bitmap is set they are 0, and the float division yields infinity.
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    public void setMaxZoom(float maxZoom2) {
        maxZoom = maxZoom2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Fit-inside scale. For example, a 1000×800 view with a 2000×1000 bitmap gives min(0.5,
        // 0.8) = 0.5, a 1000×500 image, offsetY 150 and offsetX 0.
        float scaleVal = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
        imageMatrix.setScale(scaleVal, scaleVal);
        setImageMatrix(imageMatrix);
        // Each measure pass resets zoom to 1 and recentres, discarding any pan or zoom.
        currentZoom = 1f;

        offsetY = viewHeight - (scaleVal * bitmapHeight);
        offsetX = viewWidth - (scaleVal * bitmapWidth);

        // Since total offset needs to be calculated for both sides
        offsetY /= 2;
        offsetX /= 2;

        imageMatrix.postTranslate(offsetX, offsetY);

        fittedWidth = viewWidth - (offsetX * 2);
        fittedHeight = viewHeight - (offsetY * 2);

        // How far the image may shift left or up. At zoom 2 with a 1000 px view and offsetX 0 this
        // is 1000, so x may range from -1000 to 0.
        maxOffsetX = viewWidth * currentZoom - viewWidth - ((offsetX * 2) * currentZoom);
        maxOffsetY = viewHeight * currentZoom - viewHeight - ((offsetY * 2) * currentZoom);

        setImageMatrix(imageMatrix);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            touchMode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            float scaleFactor = detector.getScaleFactor();

            float prevZoom = currentZoom;
            currentZoom *= scaleFactor;

            // Zoom is clamped to the range minZoom to maxZoom, and the factor is shrunk so the
            // matrix lands exactly on the limit. For example, 3.5 × 1.5 becomes 4, using a factor
            // of 4 / 3.5 ≈ 1.143.
            if (currentZoom > maxZoom) {
                currentZoom = maxZoom;
                scaleFactor = maxZoom / prevZoom;
            } else if (currentZoom < minZoom) {
                currentZoom = minZoom;
                scaleFactor = minZoom / prevZoom;
            }

            maxOffsetX = viewWidth * currentZoom - viewWidth - ((offsetX * 2) * currentZoom);
            maxOffsetY = viewHeight * currentZoom - viewHeight - ((offsetY * 2) * currentZoom);

            // If the current width OR height is smaller than the dimension in view
            if (fittedWidth * currentZoom <= viewWidth || fittedHeight * currentZoom <= viewHeight) {

                imageMatrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);

                // If scaleFactor is decreasing in value (i.e. zooming out)
                if (scaleFactor < 1) {
                    // Zooming out can expose an edge, so the translation is pulled back within
                    // bounds.
                    imageMatrix.getValues(matrixValues);
                    float x = matrixValues[2];
                    float y = matrixValues[5];

                    if (scaleFactor < 1) {
                        // Image narrower than the view: only the vertical offset is clamped
                        if (Math.round(fittedWidth * currentZoom) < viewWidth)
                        {
                            if (y < -maxOffsetY)
                                imageMatrix.postTranslate(0, -(y + maxOffsetY));
                            else if (y > 0)
                                imageMatrix.postTranslate(0, -y);

                        } else {

                            if (x < -maxOffsetX)
                                imageMatrix.postTranslate(-(x + maxOffsetX), 0);

                            else if (x > 0)
                                imageMatrix.postTranslate(-x, 0);
                        }
                    }
                }
            } else {
                imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
                        detector.getFocusY());

                imageMatrix.getValues(matrixValues);

                float x = matrixValues[2];
                float y = matrixValues[5];

                // Only zooming out can uncover an edge here, so only then is the translation
                // clamped.
                if (scaleFactor < 1) {

                    if (x < -maxOffsetX)
                        imageMatrix.postTranslate(-(x + maxOffsetX), 0);

                    else if (x > 0)
                        imageMatrix.postTranslate(-x, 0);

                    if (y < -maxOffsetY)
                        imageMatrix.postTranslate(0, -(y + maxOffsetY));
                    else if (y > 0)
                        imageMatrix.postTranslate(0, -y);
                }
            }
            return true;
        }
    }

}
