/*
 * Keeps one Matrix of zoom and pan that onDraw applies on top of the drawee's normal drawing.
 * Pinches, double taps and drags change it through postScale or postTranslate, and every change
 * ends in keepInBounds, which recentres or pins the photo and invalidates. getDisplayRect fits the
 * photo's size into the view and maps that rectangle through the matrix; both bounds keeping and
 * tap hit-testing rely on it. The scale always stays between 1 and MAX_SCALE.
 */
package com.garvinex.zuilive.common.views.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A SimpleDraweeView whose photo can be zoomed (pinch, or double tap to zoom in and back) and
 * moved while zoomed. The photo is taken to fit the view's centre at scale 1; update() gives its
 * size once known. A single tap goes to the photo tap listener when it hits the photo, else to the
 * view tap listener.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;

    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();

    /**
     * A scratch array for Matrix.getValues, reused so that getScale allocates nothing.
     */
    private final float[] values = new float[9];

    private final ScaleGestureDetector scaleDetector;

    private final GestureDetector gestureDetector;

    private int imageWidth;

    private int imageHeight;

    private PhotoTapListener photoTapListener;

    private PhotoViewTapListener viewTapListener;

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at scale 2.5 a pinch factor of 1.5 asks for 3.75, which is clamped to
                // 3, so zoom is called with 3 / 2.5 = 1.2 around the fingers' focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                zoom(target / getScale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    // GestureDetector reports the distance as the previous position minus the
                    // current one, hence the negation, so the photo follows the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    keepInBounds();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, the factor 1 / scale returns to scale 1 and keepInBounds recentres
                // the fitted photo; at scale 1 the photo doubles around the tap point.
                zoom((getScale() > 1f ? 1f : DOUBLE_TAP_SCALE) / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF photo = getDisplayRect();
                if (photoTapListener != null && photo.contains(e.getX(), e.getY())) {
                    // Example: a photo drawn from x 100 to x 500, tapped at x 300, gives x = 0.5.
                    photoTapListener.onPhotoTap(PhotoDraweeView.this,
                            (e.getX() - photo.left) / photo.width(), (e.getY() - photo.top) / photo.height());
                } else if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Takes the photo's size in pixels and shows it unzoomed.
     */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        matrix.reset();
        invalidate();
    }

    public void setOnPhotoTapListener(PhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnViewTapListener(PhotoViewTapListener listener) {
        this.viewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag can be recognised within one
        // gesture; returning true keeps the rest of the gesture coming to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the drags move the photo, not the pager holding it.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // restoreToCount removes the matrix again, so it does not stay on the canvas after this
        // view's drawing.
        int saveCount = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void zoom(float factor, float focusX, float focusY) {
        matrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
    }

    /**
     * Where the photo is drawn: fitted into the view at scale 1 (the whole view while its size is
     * unknown), then zoomed and moved.
     */
    private RectF getDisplayRect() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        if (imageWidth > 0 && imageHeight > 0) {
            // Example: a 1080x1920 view and a 2000x1000 photo give fit = min(0.54, 1.92) = 0.54,
            // so the photo is 1080x540 with its top at 690; mapRect then applies the zoom and pan.
            float fit = Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
            float width = imageWidth * fit;
            float height = imageHeight * fit;
            rect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        }
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * A photo narrower (or lower) than the view stays centred; a larger one may not leave a gap at
     * its edges.
     */
    private void keepInBounds() {
        RectF rect = getDisplayRect();
        matrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        invalidate();
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            // The shift that centres the span. Example: size 1080 and span 200..600 give (1080 -
            // 800) / 2 = 140, which moves the span to 340..740.
            return (size - start - end) / 2;
        }
        // For a span larger than the view, a gap at the start is closed by moving back by start
        // (100..2260 moves by -100); otherwise a gap at the end is closed, so -1500..660 moves
        // forward by 420.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
