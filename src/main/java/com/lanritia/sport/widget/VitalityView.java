/*
 * A square custom view that animates a gradient ring, shows a large total and three labelled
 * callout lines. startAnim() posts messages on the handler, which raises percent by 4 per message
 * and calls setPercent, which redraws. At 100 it hands over to handlerLine, which raises
 * linePercent toward 20. onDraw reads both counters on every frame. percent sets the arc sweep,
 * the bitmap rotation and the moving ball; linePercent sets how much of each callout line is
 * revealed and whether its text appears. The fluent setters only store strings, so their values
 * show up on the next redraw.
 */
package com.lanritia.sport.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lanritia.sport.R;
import com.muzhi.camerasdk.library.utils.ScreenUtils;

/**
 * Geometry assumes a square drawing area, because measure() reports the screen width for both
 * dimensions and onDraw uses one centre value for x and y.
 */
public class VitalityView extends View {

    private static final String TAG = "VitalityView";

    private Context context;

    private RectF rectF;

    /**
     * 文字大小
     */
    private float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50,
            getResources().getDisplayMetrics());
    /**
     * Text size for the captions drawn above and below the total; setVitalitySum shrinks it for
     * long totals.
     */
    private float topAndBottomTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
            getResources().getDisplayMetrics());
    private float lineDefaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
            getResources().getDisplayMetrics());
    private float lineValuesTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
            getResources().getDisplayMetrics());
    /**
     * Callout elbow offset, used as both the horizontal and the vertical distance from the ring
     * point to the bend, and as the gap before the label text.
     */
    private float lineHeightSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25,
            getResources().getDisplayMetrics());
    private float lineWidthSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1,
            getResources().getDisplayMetrics());
    private float lineCircleWidthSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3,
            getResources().getDisplayMetrics());

    /**
     * Vertical gap between a top callout's horizontal line and the baseline of its label above it.
     */
    private float lineBorderHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
            getResources().getDisplayMetrics());

    /**
     * Ring stroke width; it is also the radius of the moving ball and, halved, the offset that
     * puts callout ends on the stroke edge.
     */
    private float circleBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
            getResources().getDisplayMetrics());

    /**
     * Ring progress, kept in 0..100 by setPercent; at 100 the callouts are drawn.
     */
    private int percent = 0;//默认百分比
    /**
     * Callout reveal progress, kept in 0..20 by setLinePercent; each line shows linePercent/20 of
     * its length, and the labels appear only at 20.
     */
    private int linePercent;

    private Paint textPaint;
    private Paint gradientCirclePaint;

    private Paint lineValuesPaint;
    private Paint topAndBottomPaint;
    private Paint lineDefaultPaint;
    //默认3条线的颜色
    private Paint linePaint1;
    private Paint linePaint2;
    private Paint linePaint3;
    //各个线末尾的圆点
    private Paint lineCirclePaint;
    //滚动的小球
    private Paint circlePaint;


    /**
     * Colours used by both the ring shader and getColor; switchStyle replaces this reference with
     * gradientColorArray1 or gradientColorArray2.
     */
    private int[] gradientColorArray = new int[]{
            Color.parseColor("#1a5367"), Color.parseColor("#2aa8f9"), Color.parseColor("#cdea29"), Color.parseColor("#30cb37")
    };

    private int[] gradientColorArray1 = new int[]{
            Color.parseColor("#1a5367"), Color.parseColor("#2aa8f9"), Color.parseColor("#cdea29"), Color.parseColor("#30cb37")
    };

    private int[] gradientColorArray2 = new int[]{
            Color.parseColor("#e0e4e9"), Color.parseColor("#3296d6"), Color.parseColor("#91e3dd"), Color.parseColor("#1ca788")
    };

    /**
     * SweepGradient stop positions that pair one-to-one with the four gradient colours.
     */
    private float[] gradientColorScale = new float[]{
            0.05f, 0.34f, 0.6f, 0.88f
    };


    private Paint onePaint;
    private Paint twoPaint;
    private Paint threePaint;
    private Bitmap oneBitmap;
    private Bitmap twoBitmap;
    private Bitmap threeBitmap;
    private Matrix oneMatrix;
    private Matrix twoMatrix;
    private Matrix threeMatrix;
    private Matrix circleMatrix;

    private RectF threeRectF;
    private RectF oneRectF;
    private RectF twoRectF;


    private String topText="我共获得";
    private String sumText="0";
    private String bottomText="健康值";

    /**
     * Each callout label has three parts: prefix and suffix drawn with lineDefaultPaint, and the
     * middle value (replaced by the setters) drawn with lineValuesPaint.
     */
    private String topRightTextDefault1="当前";
    private String topRightTextDefault2="0";
    private String topRightTextDefault3="名";

    private String topLeftTextDefault1="活动签到获得";
    private String topLeftTextDefault2="0";
    private String topLeftTextDefault3="健康值";

    private String bottomLeftTextDefault1="运动获得";
    private String bottomLeftTextDefault2="0";
    private String bottomLeftTextDefault3="健康值";

    private Path path;
    private PathMeasure linePathMeasure;

    private Path mPathTopLeftDst;
    private Path mPathTopRightDst;
    private Path mPathbottomLeftDst;

    /**
     * Extra inset between the outer bitmap and the ring; the ring rectangle grows by twice this on
     * every side.
     */
    private float circlePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
            getResources().getDisplayMetrics());

    /**
     * Colour stops used only by getColor to sample the gradient at a fraction; the second stop is
     * 0.30 here and 0.34 in gradientColorScale.
     */
    private float[] mColorPosition = new float[]{
            0.05f, 0.30f, 0.60f, 0.88f
    };

    public VitalityView(Context context) {
        this(context, null);
    }

    public VitalityView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Field initializers that call getResources() have already run at this point, after super(),
     * so init() can use every size field.
     */
    public VitalityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;

        init();

    }

    /**
     * 用于初始化绘制需要的属性
     */
    private void init() {
        gradientCirclePaint = new Paint();
        gradientCirclePaint.setStyle(Paint.Style.STROKE);
        gradientCirclePaint.setAntiAlias(true);
        gradientCirclePaint.setColor(Color.LTGRAY);
        gradientCirclePaint.setStrokeWidth(circleBorderWidth);
        //模糊了
        gradientCirclePaint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.SOLID));
        gradientCirclePaint.setStrokeJoin(Paint.Join.ROUND);

        linePaint1 = new Paint();
        linePaint1.setAntiAlias(true);
        linePaint1.setStrokeJoin(Paint.Join.ROUND);
        linePaint1.setStyle(Paint.Style.STROKE);
        linePaint1.setStrokeWidth(lineWidthSize);
        linePaint1.setColor(getResources().getColor(R.color.white));


        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setStrokeJoin(Paint.Join.ROUND);
        linePaint2.setStyle(Paint.Style.STROKE);
        linePaint2.setStrokeWidth(lineWidthSize);
        linePaint2.setColor(getResources().getColor(R.color.white));

        linePaint3 = new Paint();
        linePaint3.setAntiAlias(true);
        linePaint3.setStrokeJoin(Paint.Join.ROUND);
        linePaint3.setStyle(Paint.Style.STROKE);
        linePaint3.setStrokeWidth(lineWidthSize);
        linePaint3.setColor(getResources().getColor(R.color.white));


        lineCirclePaint = new Paint();
        lineCirclePaint.setAntiAlias(true);
        lineCirclePaint.setMaskFilter(new BlurMaskFilter(lineCircleWidthSize, BlurMaskFilter.Blur.SOLID));
        lineCirclePaint.setStyle(Paint.Style.FILL);
        lineCirclePaint.setStrokeWidth(lineCircleWidthSize);
        lineCirclePaint.setColor(getResources().getColor(R.color.white));


        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setMaskFilter(new BlurMaskFilter(lineCircleWidthSize, BlurMaskFilter.Blur.NORMAL));
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(circleBorderWidth * 2);


        onePaint = new Paint();
        onePaint.setAntiAlias(true);
        twoPaint = new Paint();
        twoPaint.setAntiAlias(true);
        // An INNER blur softens the middle bitmap inward from its edges without spreading past
        // them.
        twoPaint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.INNER));
        threePaint = new Paint();
        threePaint.setAntiAlias(true);


        // The cast requires these drawables to be plain bitmap drawables; the same pattern repeats
        // in switchStyle.
        oneBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_anim_one_w)).getBitmap();
        twoBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_anim_two_w)).getBitmap();
        threeBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_anim_three_w)).getBitmap();

        oneMatrix = new Matrix();
        twoMatrix = new Matrix();
        threeMatrix = new Matrix();
        circleMatrix = new Matrix();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(getResources().getColor(R.color.radiobutton_checked_color));


        topAndBottomPaint = new Paint();
        topAndBottomPaint.setAntiAlias(true);
        topAndBottomPaint.setTextSize(topAndBottomTextSize);
        topAndBottomPaint.setColor(Color.WHITE);

        lineDefaultPaint = new Paint();
        lineDefaultPaint.setAntiAlias(true);
        lineDefaultPaint.setTextSize(lineDefaultTextSize);
        lineDefaultPaint.setColor(Color.WHITE);

        lineValuesPaint = new Paint();
        lineValuesPaint.setAntiAlias(true);
        lineValuesPaint.setTextSize(lineValuesTextSize);
        lineValuesPaint.setColor(getResources().getColor(R.color.radiobutton_checked_color));

        linePathMeasure = new PathMeasure();

        mPathTopLeftDst = new Path();
        mPathTopRightDst = new Path();
        mPathbottomLeftDst = new Path();


        threeRectF = new RectF();
        oneRectF = new RectF();
        twoRectF = new RectF();

        rectF = new RectF();

        path = new Path();

        // Software rendering is set so that the BlurMaskFilter glows on the ring, dots and ball
        // are drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions come from measure(), which ignores the spec, so the view is always a
        // screen-width square.
        setMeasuredDimension(measure(widthMeasureSpec), measure(heightMeasureSpec));
    }

    private int measure(int measureSpec) {
        // 宽高都取屏幕宽度
        int result = ScreenUtils.getScreenWidth(context);
        return result;
    }

    private long mclickTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press time is stored so that ACTION_UP can tell a short tap from a long
                // press.
                mclickTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long time = System.currentTimeMillis() - mclickTime;
                // A tap counts only if it is shorter than 500 ms and ends inside oneRectF, the
                // centre bitmap's bounds as laid out in the last onDraw; for example, a 300 ms tap
                // released over the centre image fires OnClick.
                if (time < 500 && event.getX() > oneRectF.left && event.getX() < oneRectF.right
                        && event.getY() < oneRectF.bottom && event.getY() > oneRectF.top) {
                    if(onClickLister!=null){
                        onClickLister.OnClick();
                    }
                }
                break;
        }
        // Returning true for every event keeps this view receiving the gesture, which is needed
        // for ACTION_UP to arrive after ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Because the view is square, this half-width is used as both the x and the y of the
        // centre.
        int centerWidth = getMeasuredWidth() / 2;//圆心
        int startWidth = centerWidth - threeBitmap.getWidth() / 2;//左上
        int endWidth = centerWidth + threeBitmap.getWidth() / 2;//右下

        // The shader is rebuilt every frame from the current gradientColorArray, so a style switch
        // takes effect on the next draw.
        SweepGradient sg = new SweepGradient(centerWidth, centerWidth, gradientColorArray, gradientColorScale);

        // Rotating by -180 moves the gradient's zero angle to the left middle, where the arc
        // starts at -180 degrees, so the colour at the arc's start matches the first stop.
        circleMatrix.setRotate(-180, centerWidth, centerWidth);

        sg.setLocalMatrix(circleMatrix);

        gradientCirclePaint.setShader(sg);

        //三个矩形
        threeRectF.set(startWidth, startWidth, endWidth, endWidth);
        //二
        twoRectF.set(centerWidth - twoBitmap.getWidth() / 2, centerWidth - twoBitmap.getHeight() / 2, centerWidth + twoBitmap.getWidth() / 2, centerWidth + twoBitmap.getHeight() / 2);
        //一
        oneRectF.set(centerWidth - oneBitmap.getWidth() / 2, centerWidth - oneBitmap.getHeight() / 2, centerWidth + oneBitmap.getWidth() / 2, centerWidth + oneBitmap.getHeight() / 2);

        // Translate first, then preRotate about the bitmap's own centre, so the rotation happens
        // in bitmap space before positioning; the pivot uses width/2 for both axes, which assumes
        // a square bitmap.
        threeMatrix.setTranslate(threeRectF.left, threeRectF.top);
        //进行变换，旋转，大小，位置等
        threeMatrix.preRotate((float) (percent / 100.0 * 360.0) * 3, threeBitmap.getWidth() / 2, threeBitmap.getWidth() / 2);
        //画图片，构建一个矩阵
        canvas.drawBitmap(threeBitmap, threeMatrix, threePaint);

        twoMatrix.setTranslate(twoRectF.left, twoRectF.top);
        // The middle bitmap turns faster, 4 turns over the whole animation, so the two rings spin
        // at different speeds.
        twoMatrix.preRotate((float) (percent / 100.0 * 360.0) * 4, twoBitmap.getWidth() / 2, twoBitmap.getWidth() / 2);

        //绘制图片
        canvas.drawBitmap(twoBitmap, twoMatrix, twoPaint);

        // The centre bitmap is only translated, never rotated.
        oneMatrix.setTranslate(oneRectF.left, oneRectF.top);

        canvas.drawBitmap(oneBitmap, oneMatrix, onePaint);


        path.reset();
        // The ring rectangle is threeRectF grown by 2 * circlePadding on each side, so the arc
        // sits outside the largest bitmap.
        rectF.set(startWidth - circlePadding * 2, startWidth - circlePadding * 2, endWidth + circlePadding * 2, endWidth + circlePadding * 2);
        // The sweep is proportional to percent, starting at the left middle; for example percent
        // 25 gives a 90 degree arc.
        path.addArc(rectF, -180, (float) (percent / 100.0) * 360f);
        canvas.drawPath(path, gradientCirclePaint);

        // The arc just drawn is measured, and its end point is written into coords to place the
        // ball.
        measure.setPath(path, false);
        measure.getPosTan(measure.getLength(), coords, null);

        // The ball takes the gradient colour sampled at the current progress, so for percent 22 it
        // gets getColor(0.22f).
        circlePaint.setColor(getColor(percent / 100f));
        // At 0 the arc is empty, and at 100 it is a full circle whose end meets its start, so in
        // both cases the ball is placed directly at the ring's left middle, the arc's start point.
        if (percent > 0 && percent < 100) {
            canvas.drawCircle(coords[0], coords[1], circleBorderWidth, circlePaint);
        } else {
            canvas.drawCircle(rectF.left, rectF.top+(rectF.bottom-rectF.top)/2f, circleBorderWidth, circlePaint);
        }

        // The callouts are drawn only once the ring is complete; their anchor points are taken
        // along the full-circle path measured above.
        if (percent == 100) {

            //绘制三条线
            //top left

            float lineDefaultTextWidth1 = lineDefaultPaint.measureText(topLeftTextDefault1);
            float lineDefaultTextWidth3 = lineDefaultPaint.measureText(topLeftTextDefault3);
            float lineValuesTextWidth2 = lineValuesPaint.measureText(topLeftTextDefault2);
            // Each label's total width is prefix + value + suffix, measured with their own paints;
            // it sets how far the callout's outer end lies from the elbow.
            float topLeftTextWidth = lineDefaultTextWidth1 + lineValuesTextWidth2 + lineDefaultTextWidth3;

            float lineDefaultTextWidth1_r = lineDefaultPaint.measureText(topRightTextDefault1);
            float lineDefaultTextWidth3_r = lineDefaultPaint.measureText(topRightTextDefault3);
            float lineValuesTextWidth2_r = lineValuesPaint.measureText(topRightTextDefault2);
            float topRightTextWidth = lineDefaultTextWidth1_r + lineValuesTextWidth2_r + lineDefaultTextWidth3_r;


            float lineDefaultTextWidth1_b = lineDefaultPaint.measureText(bottomLeftTextDefault1);
            float lineDefaultTextWidth3_b = lineDefaultPaint.measureText(bottomLeftTextDefault3);
            float lineValuesTextWidth2_b = lineValuesPaint.measureText(bottomLeftTextDefault2);
            float bottomLeftTextWidth = lineDefaultTextWidth1_b + lineValuesTextWidth2_b + lineDefaultTextWidth3_b;


            measure.setPath(path, false);

            // The top-left callout is anchored at 72% of the ring length; the others use 85% and
            // 25%.
            measure.getPosTan(measure.getLength() * 0.72f, coords, null);


            path.reset();
            // The path starts at the outer text end and runs horizontally to the elbow, then
            // diagonally to the ring, so the reveal below grows from the label side toward the
            // ring.
            float topLeftStartX = coords[0] - lineHeightSize - topLeftTextWidth;
            float topLeftStartY = coords[1] - lineHeightSize;
            path.moveTo(topLeftStartX, topLeftStartY);
            path.lineTo(coords[0] - lineHeightSize, coords[1] - lineHeightSize);
            // Subtracting half the stroke width (with a one-pixel nudge) ends the line on the ring
            // stroke's upper edge instead of its centre line.
            path.lineTo(coords[0], coords[1] - circleBorderWidth / 2 + 1);


            linePathMeasure.nextContour();
            linePathMeasure.setPath(path, false);
            // getSegment keeps the first linePercent/20 of the path; for example linePercent 8
            // reveals 40%. The segment is appended to mPathTopLeftDst, which is not reset between
            // frames here.
            linePathMeasure.getSegment(0, linePercent / 20f * linePathMeasure.getLength(), mPathTopLeftDst, true);

            linePaint1.setColor(getColor(0.22f));
            lineCirclePaint.setColor(getColor(0.22f));

            canvas.drawPath(mPathTopLeftDst, linePaint1);
            // The dot sits at the path's starting point, the outer end of the callout, so it is
            // visible before any of the line is revealed.
            canvas.drawCircle(coords[0] - lineHeightSize - topLeftTextWidth, coords[1] - lineHeightSize, lineCircleWidthSize, lineCirclePaint);



            //topright


            measure.getPosTan(measure.getLength() * 0.85f, coords, null);

            // Mirror of the top-left callout: the path extends to the right of the anchor, and its
            // label is laid out leftward from rightStartX.
            path.reset();
            float rightStartX = coords[0] + lineHeightSize + topRightTextWidth;
            float rightStartY = coords[1] - lineHeightSize;
            path.moveTo(rightStartX, rightStartY);
            path.lineTo(coords[0] + lineHeightSize, coords[1] - lineHeightSize);
            path.lineTo(coords[0], coords[1] - circleBorderWidth / 2);

            linePathMeasure.nextContour();
            linePathMeasure.setPath(path, false);
            linePathMeasure.getSegment(0, linePercent / 20f * linePathMeasure.getLength(), mPathTopRightDst, true);


            linePaint2.setColor(getColor(0.35f));
            lineCirclePaint.setColor(getColor(0.35f));

            canvas.drawPath(mPathTopRightDst, linePaint2);
            canvas.drawCircle(coords[0] + lineHeightSize + topRightTextWidth, coords[1] - lineHeightSize, lineCircleWidthSize, lineCirclePaint);


            //left 2

            measure.getPosTan(measure.getLength() * 0.25f, coords, null);


            // The bottom callout bends downward; its end is offset by half the stroke the other
            // way, onto the ring stroke's lower edge.
            path.reset();
            float left2StartX = coords[0] - lineHeightSize - bottomLeftTextWidth;
            float left2StartY = coords[1] + lineHeightSize;
            path.moveTo(left2StartX, left2StartY);
            path.lineTo(coords[0] - lineHeightSize, coords[1] + lineHeightSize);
            path.lineTo(coords[0], coords[1] + circleBorderWidth / 2 - 1);


            linePathMeasure.nextContour();
            linePathMeasure.setPath(path, false);
            linePathMeasure.getSegment(0, linePercent / 20f * linePathMeasure.getLength(), mPathbottomLeftDst, true);


            linePaint3.setColor(getColor(0.75f));
            lineCirclePaint.setColor(getColor(0.75f));

            canvas.drawPath(mPathbottomLeftDst, linePaint3);

            canvas.drawCircle(coords[0] - lineHeightSize - bottomLeftTextWidth, coords[1] + lineHeightSize, lineCircleWidthSize, lineCirclePaint);


            //绘制文字
            path.reset();
            // The labels appear only when the reveal is complete, so text never shows beside a
            // partly drawn line.
            if (linePercent >= 20) {

                // Both heights are ceil(descent - ascent) + 2. A third of their difference
                // (spaceSize) moves the larger value text down so it lines up with the smaller
                // prefix and suffix.
                int topHeight = (int) (Math.ceil(lineValuesPaint.getFontMetrics().descent - lineValuesPaint.getFontMetrics().ascent) + 2);
                int bottomHeight = (int) (Math.ceil(lineDefaultPaint.getFontMetrics().descent - lineDefaultPaint.getFontMetrics().ascent) + 2);

                //left
                int spaceSize=(topHeight-bottomHeight)/3;

                // Each label's prefix and suffix take the colour of their own line;
                // lineDefaultPaint is recoloured before every group because it is shared.
                lineDefaultPaint.setColor(linePaint1.getColor());
                canvas.drawText(topLeftTextDefault1, topLeftStartX, topLeftStartY - lineBorderHeight, lineDefaultPaint);
                canvas.drawText(topLeftTextDefault2, topLeftStartX + lineDefaultTextWidth1, topLeftStartY - lineBorderHeight+spaceSize, lineValuesPaint);
                canvas.drawText(topLeftTextDefault3, topLeftStartX + lineDefaultTextWidth1 + lineValuesTextWidth2, topLeftStartY - lineBorderHeight, lineDefaultPaint);

                //right

                lineDefaultPaint.setColor(linePaint2.getColor());
                canvas.drawText(topRightTextDefault1, rightStartX - topRightTextWidth, rightStartY - lineBorderHeight, lineDefaultPaint);
                canvas.drawText(topRightTextDefault2, rightStartX - topRightTextWidth + lineDefaultTextWidth1_r, rightStartY - lineBorderHeight+spaceSize, lineValuesPaint);
                canvas.drawText(topRightTextDefault3, rightStartX - topRightTextWidth + lineDefaultTextWidth1_r + lineValuesTextWidth2_r, rightStartY - lineBorderHeight, lineDefaultPaint);

                //left2
                lineDefaultPaint.setColor(linePaint3.getColor());
                // The bottom label sits below its line, so its baseline is one text height under
                // the line rather than a gap above it.
                canvas.drawText(bottomLeftTextDefault1, left2StartX, left2StartY + bottomHeight, lineDefaultPaint);
                canvas.drawText(bottomLeftTextDefault2, left2StartX + lineDefaultTextWidth1_b, left2StartY + bottomHeight+spaceSize, lineValuesPaint);
                canvas.drawText(bottomLeftTextDefault3, left2StartX + lineDefaultTextWidth1_b + lineValuesTextWidth2_b, left2StartY + bottomHeight, lineDefaultPaint);
            }
        }


        // The total and its two captions are drawn last, over the bitmaps, all centred
        // horizontally on centerWidth.
        float sumTextWidth = textPaint.measureText(sumText);
        float topTextWidth = topAndBottomPaint.measureText(topText);
        float bottomTextWidth = topAndBottomPaint.measureText(bottomText);

        // A quarter of the full text height is added to the centre so the large number's baseline
        // sits a little below the middle.
        int textHeight = (int) (Math.ceil(textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent) + 2);


        canvas.drawText(sumText, centerWidth - sumTextWidth / 2, centerWidth + textHeight / 4, textPaint);
        // This spacing combines the large text's descent with the caption paint's ascent; the top
        // caption is placed 1.4 times it above the centre and the bottom caption 1.5 times it
        // below.
        int height = (int) (Math.ceil(textPaint.getFontMetrics().descent - topAndBottomPaint.getFontMetrics().ascent) + 2);

        canvas.drawText(topText, centerWidth - topTextWidth / 2, centerWidth - height * 1.4f, topAndBottomPaint);

        canvas.drawText(bottomText, centerWidth - bottomTextWidth / 2, centerWidth + height * 1.5f, topAndBottomPaint);


    }



    /**
     * Clamps to 0..100 before storing and redrawing; for example 104 becomes 100, which ends the
     * ring animation.
     */
    private void setPercent(int percent) {
        percent = percent < 0 ? 0 : percent;
        percent = percent > 100 ? 100 : percent;
        this.percent = percent;
        invalidate();
    }

    /**
     * Clamps to 0..20, the scale that onDraw divides by to get the reveal fraction.
     */
    private void setLinePercent(int linePercent) {
        linePercent = linePercent < 0 ? 0 : linePercent;
        linePercent = linePercent > 20 ? 20 : linePercent;
        this.linePercent = linePercent;
        invalidate();
    }

    /**
     * 设置健康值
     * @param sum
     */
    public VitalityView setVitalitySum(String sum){
        // A null argument keeps the previous total. The text sizes are then chosen from the stored
        // text's length, whichever way it was set.
        if (sum != null) {
            sumText=sum;
        }
        // Lengths 5–6 use 42sp/14sp and lengths 7–9 use 32sp/10sp; any other length leaves the
        // current sizes as they are. None of the setters call invalidate, so the change shows on
        // the next draw.
        if(sumText.length()>=5&&sumText.length()<7){
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 42,
                    getResources().getDisplayMetrics());
            textPaint.setTextSize(textSize);
            topAndBottomTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    getResources().getDisplayMetrics());
            topAndBottomPaint.setTextSize(topAndBottomTextSize);
        }else if(sumText.length()>=7&&sumText.length()<10){
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                    getResources().getDisplayMetrics());
            textPaint.setTextSize(textSize);
            topAndBottomTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                    getResources().getDisplayMetrics());
            topAndBottomPaint.setTextSize(topAndBottomTextSize);
        }

        return this;
    }

    /**
     * 活动签到获得
     */
    public VitalityView setVitalityPunchCard(String sum){
        // Null is ignored; the value becomes the middle part of the top-left label and returns
        // this for chaining, as the other setters do.
        if (sum != null) {
            topLeftTextDefault2=sum;
        }
        return this;
    }
    /**
     * 当前排名
     */
    public VitalityView setVitalityRanking(String sum){
        if (sum != null) {
            topRightTextDefault2=sum;
        }
        return this;
    }
    /**
     * 运动获得
     */
    public VitalityView setVitalityRunning(String sum){
        if (sum != null) {
            bottomLeftTextDefault2=sum;
        }
        return this;
    }

    /**
     * 开始动画
     */
    public void startAnim(){
        // Clearing pending messages first keeps repeated calls from running two progress chains at
        // once. percent is not reset here, so from 100 the next message goes straight to the line
        // phase.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }
    /**
     * This handler is created without a Looper argument, so it binds to the Looper of the thread
     * that constructs the view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message adds 4 and posts the next one with no delay, so from 0 the ring takes
            // 25 messages to reach 100.
            percent = percent + 4;
            setPercent(percent);
            if (percent < 100) {
                handler.sendEmptyMessage(0);
            } else {
                // The line reveal starts only after setPercent has clamped percent to 100.
                handlerLine.sendEmptyMessage(0);
            }
        }
    };


    /**
     * Each message first applies the current linePercent, then adds 4 and posts again while the
     * value is below 20. From 0 it draws 0, 4, 8, 12 and 16, then stores 20 directly in the field.
     */
    Handler handlerLine = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setLinePercent(linePercent);

            linePercent = linePercent + 4;
            if (linePercent < 20) {
                handlerLine.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Shared scratch state for onDraw: coords receives positions from getPosTan, and measure is
     * re-pointed at the current arc each frame.
     */
    float coords[] = {0f, 0f};
    PathMeasure measure = new PathMeasure();
    /**
     * Samples the gradient at a fraction in 0..1 using the mColorPosition stops. At or above 1, or
     * past the last stop, it returns the last colour; at or below 0.05 it returns the first. For
     * example 0.22 falls between 0.05 and 0.30, giving a local fraction of 0.68 between colours 0
     * and 1.
     */
    public int getColor(float radio) {
        if (radio >= 1f) {
            return gradientColorArray[gradientColorArray.length - 1];
        }
        // The first stop at or above the fraction picks the segment; the colours at index i-1 and
        // i bracket it.
        for (int i = 0; i < mColorPosition.length; i++) {
            float position = mColorPosition[i];
            if (radio <= position) {
                if (i == 0) {
                    return gradientColorArray[0];
                }
                int startColor = gradientColorArray[i - 1];
                int endColor = gradientColorArray[i];
                // This maps the fraction into the segment's own 0..1 range. For 0.75, between 0.60
                // and 0.88, it gives about 0.536.
                float areaRadio = getAreaRadio(radio, mColorPosition[i - 1], mColorPosition[i]);
                return getColorFrom(startColor, endColor, areaRadio);
            }
        }
        return gradientColorArray[gradientColorArray.length - 1];
    }

    /**
     * Linear position of radio between two stops; it is only called with distinct stops, so the
     * divisor is never zero.
     */
    public float getAreaRadio(float radio, float startPosition, float endPosition) {
        return (radio - startPosition) / (endPosition - startPosition);
    }

    /**
     * Interpolates each RGB channel separately and returns a fully opaque colour; the alpha of the
     * inputs is ignored.
     */
    public int getColorFrom(int startColor, int endColor, float radio) {
        int redStart = Color.red(startColor);
        int blueStart = Color.blue(startColor);
        int greenStart = Color.green(startColor);
        int redEnd = Color.red(endColor);
        int blueEnd = Color.blue(endColor);
        int greenEnd = Color.green(endColor);

        // Adding 0.5 before the cast rounds to nearest; for example red from 200 to 100 at 0.5
        // gives 200 - 49.5 = 150.5, which becomes 150.
        int red = (int) (redStart + ((redEnd - redStart) * radio + 0.5));
        int greed = (int) (greenStart + ((greenEnd - greenStart) * radio + 0.5));
        int blue = (int) (blueStart + ((blueEnd - blueStart) * radio + 0.5));
        return Color.argb(255, red, greed, blue);
    }

    /**
     * 切换风格
     *
     * @param typeIcon
     */
    public void switchStyle(int typeIcon) {
        // Both counters restart so that startAnim at the end replays the ring and callouts from
        // empty.
        percent=0;
        linePercent=0;

        // Fresh destination paths discard the segments earlier frames appended with getSegment, so
        // the callouts grow again from nothing.
        linePathMeasure = new PathMeasure();

        mPathTopLeftDst = new Path();
        mPathTopRightDst = new Path();
        mPathbottomLeftDst = new Path();

        // lineValuesPaint is rebuilt so the value text takes the new style colour.
        lineValuesPaint=new Paint();
        lineValuesPaint.setAntiAlias(true);
        lineValuesPaint.setTextSize(lineValuesTextSize);

        // Style 0 uses gradientColorArray2 and the drawables ending in _w; any other value uses
        // gradientColorArray1 and the plain drawables, matching the setup in init().
        if (typeIcon == 0) {//白色风格
            gradientColorArray = gradientColorArray2;
            topAndBottomPaint.setColor(Color.parseColor("#6387A2"));
            textPaint.setColor(Color.parseColor("#336477"));
            lineValuesPaint.setColor(getResources().getColor(R.color.vitality_text_w));
            oneBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_anim_one_w)).getBitmap();
            twoBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_anim_two_w)).getBitmap();
            threeBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_anim_three_w)).getBitmap();
        } else {
            topAndBottomPaint.setColor(Color.WHITE);
            textPaint.setColor(getResources().getColor(R.color.radiobutton_checked_color));
            lineValuesPaint.setColor(getResources().getColor(R.color.radiobutton_checked_color));


            gradientColorArray = gradientColorArray1;

            oneBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_anim_one)).getBitmap();
            twoBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_anim_two)).getBitmap();
            threeBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_anim_three)).getBitmap();


        }


        // Restarting the animation also triggers the redraws that apply the new colours and
        // bitmaps.
        startAnim();
    }



    /**
     * Listener for short taps on the centre bitmap; it may be null, and onTouchEvent checks for
     * that before calling it.
     */
    private onClickLister onClickLister;


    /**
     *
     * 中心图片点击事件
     */
    public interface onClickLister{
        /**
         * Called from onTouchEvent on the UI thread when a tap ends inside oneRectF.
         */
        void OnClick();
    }

    /**
     * Replaces any earlier listener; passing null turns off the tap callback.
     */
    public void setOnClickLister(VitalityView.onClickLister onClickLister){
        this.onClickLister=onClickLister;
    }
}
