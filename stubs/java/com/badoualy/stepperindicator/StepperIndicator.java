// Stand-in for badoualy's StepperIndicator, written for this app.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Steps drawn as circles joined by a line: the steps before the current one filled, the rest as
 * rings. Three steps unless setStepCount says otherwise (the app's order states run to step 3
 * and the list rows never set a count).
 */
public class StepperIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int stepCount = 3;
    private int currentStep = 0;

    public StepperIndicator(Context context) {
        this(context, null);
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
        invalidate();
    }

    /** Steps below currentStep are done; currentStep equal to the count means all are done. */
    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 3f;
        float cy = getHeight() / 2f;
        float step = stepCount > 1 ? (getWidth() - 2 * radius) / (stepCount - 1) : 0;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, cy, getWidth() - radius, cy, paint);
        for (int i = 0; i < stepCount; i++) {
            float cx = stepCount > 1 ? radius + i * step : getWidth() / 2f;
            paint.setColor(i < currentStep ? Color.rgb(76, 175, 80) : Color.WHITE);
            canvas.drawCircle(cx, cy, radius, paint);
            if (i >= currentStep) {
                paint.setColor(Color.LTGRAY);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }
}
