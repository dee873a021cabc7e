/*
 * Draws a square progress dial with three rings stroked with linear gradients, an arc whose sweep
 * is percent of a full turn, a ring of 100 white ticks and the percentage as text. setPercent
 * clamps the value to 0..100 and redraws. startAnim counts it upward through Handler messages 20
 * ms apart. All geometry comes from the measured width, so onMeasure keeps the view square.
 */
package com.lanritia.sport.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MyView extends View {

    private Paint backCirclePaint;

    private Paint gradientCirclePaint;
    private Paint oneCirclePaint;

    private Paint linePaint;

    private Paint textPaint;

    /**
     * Stroke width of the back ring and the progress arc, and the length of each tick; 10 dp is 20
     * px at density 2.
     */
    private float circleBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
            .getDisplayMetrics());

    private float oneCircleBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
            .getDisplayMetrics());

    private float circleLinePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources()
            .getDisplayMetrics());

    /**
     * The paddings are doubled when they inset the arc rectangles. At density 2, the progress arc
     * sits 128 px, the back ring 160 px and the inner ring 172 px in from each edge.
     */
    private float circlePadding1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources()
            .getDisplayMetrics());

    private float circlePadding2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
            .getDisplayMetrics());

    private float circlePadding3 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 43, getResources()
            .getDisplayMetrics());

    private float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50, getResources()
            .getDisplayMetrics());
    private int percent = 0;

    private Matrix matrix;

    /**
     * The colors spread evenly along each gradient; MIRROR tiling repeats them back and forth past
     * the gradient's ends.
     */
    private int[] gradientColorArray = {0xFF00FF00, Color.parseColor("#fe751a"), Color.parseColor("#13be23"), 0xFF00FF00};

    private String topText = "我共获得";
    private String bottomText = "健康值";

    public MyView(Context context) {
        this(context, null);
    }

    public MyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        backCirclePaint = new Paint();
        backCirclePaint.setStyle(Paint.Style.STROKE);
        backCirclePaint.setAntiAlias(true);
        backCirclePaint.setColor(Color.LTGRAY);
        backCirclePaint.setStrokeWidth(circleBorderWidth);


        gradientCirclePaint = new Paint();
        gradientCirclePaint.setStyle(Paint.Style.STROKE);
        gradientCirclePaint.setAntiAlias(true);
        gradientCirclePaint.setColor(Color.LTGRAY);
        gradientCirclePaint.setStrokeWidth(circleBorderWidth);
        gradientCirclePaint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.SOLID));

        oneCirclePaint = new Paint();
        oneCirclePaint.setStyle(Paint.Style.STROKE);
        oneCirclePaint.setAntiAlias(true);
        oneCirclePaint.setColor(Color.LTGRAY);
        oneCirclePaint.setStrokeWidth(oneCircleBorderWidth);
        oneCirclePaint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.SOLID));

        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2);

        matrix = new Matrix();


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);

        // BlurMaskFilter is not drawn under hardware acceleration, so the view uses a software
        // layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Uses the smaller offered size for both sides, so an offer of 300 by 500 gives 300 by
        // 300.
        setMeasuredDimension(Math.min(measureWidth, measureHeight), Math.min(measureWidth, measureHeight));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        LinearGradient linearGradient = new LinearGradient(circlePadding1, circlePadding1, getMeasuredWidth() - circlePadding1, getMeasuredHeight() - circlePadding1, gradientColorArray, null, Shader.TileMode.MIRROR);
        gradientCirclePaint.setShader(linearGradient);


        LinearGradient linearGradient2 = new LinearGradient(circlePadding2, circlePadding2, getMeasuredWidth() - circlePadding2, getMeasuredHeight() - circlePadding2, gradientColorArray, null, Shader.TileMode.MIRROR);
        LinearGradient linearGradient3 = new LinearGradient(circlePadding3, circlePadding3, getMeasuredWidth() - circlePadding3, getMeasuredHeight() - circlePadding3, gradientColorArray, null, Shader.TileMode.MIRROR);

        // matrix is a field and postRotate adds to its rotation. Across draws, both gradients
        // advance 25.2 degrees per draw, and the inner ring's stays 14.4 degrees ahead of the back
        // ring's.
        matrix.postRotate(3 * 3.6f, getMeasuredWidth() / 2, getMeasuredWidth() / 2);
        linearGradient2.setLocalMatrix(matrix);
        backCirclePaint.setShader(linearGradient2);

        matrix.postRotate(4 * 3.6f, getMeasuredWidth() / 2, getMeasuredWidth() / 2);
        linearGradient3.setLocalMatrix(matrix);
        oneCirclePaint.setShader(linearGradient3);


        canvas.drawArc(new RectF(circlePadding2 * 2, circlePadding2 * 2, getMeasuredWidth() - circlePadding2 * 2, getMeasuredHeight() - circlePadding2 * 2), -180, 360, false, backCirclePaint);
        // Arcs start at -180, the left side of the circle, and run clockwise. A percent of 25
        // sweeps 0.25 * 360 = 90 degrees, up to the top.
        canvas.drawArc(new RectF(circlePadding1 * 2, circlePadding1 * 2, getMeasuredWidth() - circlePadding1 * 2, getMeasuredHeight() - circlePadding1 * 2), -180, (float) (percent / 100.0) * 360, false, gradientCirclePaint);
        canvas.drawArc(new RectF(circlePadding3 * 2, circlePadding3 * 2, getMeasuredWidth() - circlePadding3 * 2, getMeasuredHeight() - circlePadding3 * 2), -180, 360, false, oneCirclePaint);


        // centerX also serves as the y center, which relies on the view being square.
        float radius = ((getMeasuredWidth() - 3 * circlePadding2) / 2) - circleLinePadding;
        int centerX = getMeasuredWidth() / 2;
        int circleNub = 100;//小线条的条数
        double circleSize = 360.0 / circleNub;
        // Steps 3.6 degrees for 100 ticks. Because x uses sin and y uses cos, angle 0 points
        // straight down. Each tick runs from radius - circleBorderWidth + 2 out to radius.
        for (float a = 0; a < 360; a += circleSize) {
            //根据360度的数学可以转换成数学弧度
            double rad = a * Math.PI / 180;
            float startX = (float) (centerX + (radius - circleBorderWidth + 2) * Math.sin(rad));
            float startY = (float) (centerX + (radius - circleBorderWidth + 2) * Math.cos(rad));
            float stopX = (float) (centerX + radius * Math.sin(rad));
            float stopY = (float) (centerX + radius * Math.cos(rad));
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);
        }

        float textWidth = textPaint.measureText(percent + "%");
        int textHeight = (int) (Math.ceil(textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent) + 2);
        // Centers the text horizontally by half its measured width and puts the baseline a quarter
        // of the line height below the center.
        canvas.drawText(percent + "%", centerX - textWidth / 2, centerX + textHeight / 4, textPaint);
    }

    public void setPercent(int percent) {
        // Out-of-range values are clamped: -5 draws as 0 and 150 as 100.
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        this.percent = percent;

        invalidate();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Draws the current percent, then counts up and reschedules in 20 ms while the value
            // is below 100. Starting from 0, the last message sets 99 and leaves the field at 100,
            // about 2 seconds in all.
            setPercent(percent);
            percent++;
            if (percent < 100) {
                handler.sendEmptyMessageDelayed(0, 20);
            }
        }
    };

    public void startAnim() {
        handler.sendEmptyMessage(0);
    }
}
