/*
 * Draws two strokes into the largest square that fits inside the padding: a full ring in the rim
 * colour and a 90-degree arc in the bar colour that starts at angle. Each onDraw advances angle
 * and, while the view is VISIBLE, posts the next frame, so the spin drives itself without a timer.
 */
package com.garvinex.zuilive.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garvinex.zuilive.R;

/**
 * An indeterminate spinner: a quarter arc that turns round a faint ring while the view is shown.
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF bounds = new RectF();

    private float angle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints share one stroke width, and onDraw insets by half of it so the stroke stays
        // inside the square.
        float width = getResources().getDimension(R.dimen.progress_wheel_bar_width);
        for (Paint paint : new Paint[]{rimPaint, barPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
        }
        rimPaint.setColor(ContextCompat.getColor(context, R.color.progress_wheel_rim_color));
        barPaint.setColor(ContextCompat.getColor(context, R.color.progress_wheel_bar_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = barPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getPaddingLeft() + size - inset, getPaddingTop() + size - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        canvas.drawArc(bounds, angle, 90, false, barPaint);
        // 6 degrees per frame gives 60 frames per turn, and the modulo keeps angle between 0 and
        // 354.
        angle = (angle + 6) % 360;
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
