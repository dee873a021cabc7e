/*
 * Draws an animated circular summary: a blurred sweep-gradient ring, two inner arcs whose split is
 * set by scale, two leader lines ending in labelled values, and a large centred total with
 * captions above and below. The chainable setters store the texts, the split and a colour choice,
 * and startAnim then drives a Handler that raises percent by 5 per message and invalidates until
 * it reaches 100. Each onDraw scales both arc sweeps and the visible length of both leader lines
 * by percent. It draws the line labels only once percent is exactly 100. switchStyle swaps the
 * palette, clears progress and restarts the animation.
 */
package com.lanritia.sport.widget;

import android.content.Context;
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
import android.view.View;

import com.lanritia.sport.R;
import com.muzhi.camerasdk.library.utils.ScreenUtils;

public class VitalityDetailView extends View {

    private static final String TAG = "VitalityDetailView";

    private Paint textPaint;                //中间字体
    private Paint topAndBottomPaint;        //上下方字体
    private Paint gradientCirclePaint;      //圆圈
    private Paint annulusPaint;             //渐变圆环
    private Paint circlePaint;              //渐变圆点
    private Paint linePaint2, linePaint3;   //线条画笔
    private Paint lineCirclePaint;          //线条的圆点画笔
    private Paint lineDefaultPaint;         //文字默认画笔
    private Paint lineValuesPaint;          //文字后值画笔

    private PathMeasure linePathMeasure;    //切割线条
    private Path mPathTopRightDst;          //记录线条右上方
    private Path mPathbottomLeftDst;        //记录线条左下方

    private Matrix circleMatrix;            //旋转渐变

    /**
     * Gap between a leader line and the baseline of the label above it; like the other dimension
     * fields, it is converted from dp or sp to pixels once, when the view is constructed.
     */
    private float lineBorderHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    /**
     * Used as the stroke width of the inner arcs and the radius of the gradient dots, and twice
     * this value widens the ring's rect beyond the arcs.
     */
    private float circleBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
    private float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50, getResources().getDisplayMetrics());
    private float topAndBottomTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
    private float lineDefaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    private float lineValuesTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

    /**
     * Both the horizontal and the vertical extent of the diagonal elbow in each leader line.
     */
    private float lineHeightSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, getResources().getDisplayMetrics()); //线条高度

    private float lineWidthSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics()); //线条宽度
    private float lineCircleWidthSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3, getResources().getDisplayMetrics()); //线条端点半径

    /**
     * Base radius that every circle rect is built outward from around the centre; init sets it to
     * half the width of a bitmap.
     */
    private int circleWidth;    //圆半径
    /**
     * Progress from 0 to 100 that scales arcs and leader lines; setPercent clamps it, while the
     * handler and switchStyle write it directly.
     */
    private int percent = 0;    //进度百分比
    private Context context;

    /**
     * Four evenly spaced stops whose first and last are equal, so the sweep closes without a seam;
     * index 0 colours the left arc and bottom-left line, index 1 the right arc and top-right line.
     */
    private int[] gradientColorArray = new int[]{Color.parseColor("#20a927"), Color.parseColor("#148cc9"),
            Color.parseColor("#148cc9"), Color.parseColor("#20a927")};  //渐变色

    private String topText = "我共获得";
    private String sumText = "0";
    private String bottomText = "健康值";

    private String topRightTextDefault1 = "活动签到获得";
    private String topRightTextDefault2 = "0";
    private String topRightTextDefault3 = "健康值";


    private String bottomLeftTextDefault1 = "运动获得";
    private String bottomLeftTextDefault2 = "0";
    private String bottomLeftTextDefault3 = "健康值";

    /**
     * Twice this is added to circleWidth to get the radius of the inner arcs.
     */
    private float circlePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());

    //进度动画
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each message adds 5 and redraws, so a run from 0 takes 20 messages to reach 100.
            // Messages are sent without delay, so the steps follow as fast as the looper of the
            // constructing thread delivers them. If percent is already 100, the step gives 105,
            // setPercent clamps it back to 100, and no further message is sent.
            percent = percent + 5;
            setPercent(percent);
            if (percent < 100) {
                handler.sendEmptyMessage(0);
            }
        }
    };

    public VitalityDetailView(Context context) {
        this(context, null);
    }

    public VitalityDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VitalityDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // init has to run after the field initializers, because the paints take pixel sizes such
        // as circleBorderWidth and lineCircleWidthSize that those initializers compute.
        init();
    }


    private void init() {
        //渐变圆圈
        gradientCirclePaint = new Paint();
        gradientCirclePaint.setStyle(Paint.Style.STROKE);
        gradientCirclePaint.setAntiAlias(true);
        gradientCirclePaint.setColor(Color.LTGRAY);
        gradientCirclePaint.setStrokeWidth(circleBorderWidth);
        //给画笔设置阴影效果
        gradientCirclePaint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.SOLID));

        //圆环渐变
        annulusPaint = new Paint();
        annulusPaint.setStyle(Paint.Style.STROKE);
        annulusPaint.setAntiAlias(true);
        annulusPaint.setColor(Color.LTGRAY);
        annulusPaint.setStrokeWidth(lineCircleWidthSize);
        //给画笔设置阴影效果
        annulusPaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.SOLID));

        //顶部圆点
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.LTGRAY);
        circlePaint.setStrokeWidth(lineCircleWidthSize);
        // The style ends as FILL, overriding the STROKE set above, so the gradient dots are filled
        // discs.
        circlePaint.setStyle(Paint.Style.FILL);
        //给画笔设置阴影效果
        circlePaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.SOLID));

        //线条
        linePaint2 = new Paint();
        linePaint2.setAntiAlias(true);
        linePaint2.setStrokeJoin(Paint.Join.ROUND);
        linePaint2.setStyle(Paint.Style.STROKE);
        linePaint2.setStrokeWidth(lineWidthSize);
        linePaint2.setColor(gradientColorArray[1]);

        //线条
        linePaint3 = new Paint();
        linePaint3.setAntiAlias(true);
        linePaint3.setStrokeJoin(Paint.Join.ROUND);
        linePaint3.setStyle(Paint.Style.STROKE);
        linePaint3.setStrokeWidth(lineWidthSize);
        linePaint3.setColor(gradientColorArray[0]);

        //线条的点
        lineCirclePaint = new Paint();
        lineCirclePaint.setAntiAlias(true);
        // The blur radius matches the dot radius, so the halo is as wide as the dot.
        lineCirclePaint.setMaskFilter(new BlurMaskFilter(lineCircleWidthSize, BlurMaskFilter.Blur.SOLID));
        lineCirclePaint.setStyle(Paint.Style.FILL);
        lineCirclePaint.setStrokeWidth(lineCircleWidthSize);
        // This colour is replaced before every use by the colour of the line the dot belongs to.
        lineCirclePaint.setColor(getResources().getColor(R.color.white));


        // The ring size follows this bitmap's half-width; the drawable must be a BitmapDrawable or
        // the cast throws.
        circleWidth = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_anim_one)).getBitmap().getWidth() / 2;

        //中间数字字体
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(getResources().getColor(R.color.radiobutton_checked_color));

        //上下方文字
        topAndBottomPaint = new Paint();
        topAndBottomPaint.setAntiAlias(true);
        topAndBottomPaint.setTextSize(topAndBottomTextSize);
        topAndBottomPaint.setColor(Color.WHITE);

        //线条默认文字
        lineDefaultPaint = new Paint();
        lineDefaultPaint.setAntiAlias(true);
        lineDefaultPaint.setTextSize(lineDefaultTextSize);
        lineDefaultPaint.setColor(Color.WHITE);
        lineValuesPaint = new Paint();
        lineValuesPaint.setAntiAlias(true);
        lineValuesPaint.setTextSize(lineValuesTextSize);
        // Larger coloured paint for the numeric middle part of each line label.
        lineValuesPaint.setColor(getResources().getColor(R.color.radiobutton_checked_color));

        //切割path
        linePathMeasure = new PathMeasure();
        mPathTopRightDst = new Path();
        mPathbottomLeftDst = new Path();

        //旋转渐变
        circleMatrix = new Matrix();

        // BlurMaskFilter is only honoured on a software layer, so the view turns off hardware
        // acceleration for itself.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measure(widthMeasureSpec), measure(heightMeasureSpec));
    }

    /**
     * EXACTLY returns the given size, AT_MOST returns the screen width whatever the limit, and
     * UNSPECIFIED returns 0; because both axes use it, wrap_content yields a screen-wide square.
     */
    private int measure(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = ScreenUtils.getScreenWidth(context);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width is read: centerX serves as both the x and the y of the centre, so the
        // drawing lies in the top square whose side is the view width.
        int centerX = getMeasuredWidth() / 2;
        int threeLeftAndTop = centerX - circleWidth;
        int threeRightAndBottom = centerX + circleWidth;

        //设置渐变
        SweepGradient sweepGradient = new SweepGradient(centerX, centerX, gradientColorArray, null);
        //旋转渐变
        circleMatrix.setRotate(180, centerX, centerX);
        sweepGradient.setLocalMatrix(circleMatrix);
        annulusPaint.setShader(sweepGradient);
        circlePaint.setShader(sweepGradient);

        float centerXtemp = centerX;


        // The inner arc radius is circleWidth + 2·circlePadding and the ring adds
        // 2·circleBorderWidth more; for example, 100px with both dp values at 10px gives 120px and
        // 140px.
        float threeRectFLeft = threeLeftAndTop - circlePadding * 2;
        float threeRectFTop = threeLeftAndTop - circlePadding * 2;
        float threeRectFRight = threeRightAndBottom + circlePadding * 2;
        float threeRectFBottom = threeRightAndBottom + circlePadding * 2;

        threeRectFLeft -= circleBorderWidth * 2;
        threeRectFTop -= circleBorderWidth * 2;
        threeRectFRight += circleBorderWidth * 2;
        threeRectFBottom += circleBorderWidth * 2;

        //画渐变圆环
        RectF annulusRectF = new RectF(threeRectFLeft, threeRectFTop, threeRectFRight, threeRectFBottom);
        canvas.drawArc(annulusRectF, 90, 360, true, annulusPaint);

        //画渐变圆
        Path path = new Path();

        // For scale ≥ 0, with L = 360·scale and R = 360 − L, the angles below reduce to left start
        // = 90 + L/2 and right start = 90 + L + R/2. Each arc pair grows both ways from its
        // midpoint, the left covering 90..90+L and the right 90+L..450, so they meet at 90° (the
        // bottom, as y grows downward) and at 90+L. Example: scale 0.25 gives L 90, left start
        // 135, right start 315, and arcs 90–180 and 180–450.
        RectF rectF = new RectF(threeLeftAndTop - circlePadding * 2, threeLeftAndTop - circlePadding * 2, threeRightAndBottom + circlePadding * 2, threeRightAndBottom + circlePadding * 2);

        //左侧总角度
        float left_sum_degree = 360 * scale;
        //左侧开始角度
        float left_start_degree = 180 + left_sum_degree - Math.abs((180 + left_sum_degree) / 2);
        //右侧总角度
        float right_sum_half_degree = 360 * (1 - scale);
        //右侧开始角度
        float right_start_degree = left_sum_degree / 2 + left_start_degree + right_sum_half_degree / 2;

        // With scale 0, L is 0 and R is 360, so only the right pair is drawn, from 270 both ways,
        // closing the whole circle; isDefaultLeft picks its colour.
        if (scale == 0) {
            if (isDefaultLeft) {
                gradientCirclePaint.setColor(gradientColorArray[0]);
            } else {
                gradientCirclePaint.setColor(gradientColorArray[1]);
            }
            // The two calls sweep −percent·R/2 and +percent·R/2 from the same start, so at 100
            // together they span R.
            path.addArc(rectF, right_start_degree, -(float) (percent / 100.0) * (right_sum_half_degree / 2));
            canvas.drawPath(path, gradientCirclePaint);
            path.reset();
            path.addArc(rectF, right_start_degree, (float) (percent / 100.0) * (right_sum_half_degree / 2));
            canvas.drawPath(path, gradientCirclePaint);
            path.reset();
        } else {
            // 画右侧圆
            gradientCirclePaint.setColor(gradientColorArray[1]);
            path.addArc(rectF, right_start_degree, -(float) (percent / 100.0) * (right_sum_half_degree / 2));
            canvas.drawPath(path, gradientCirclePaint);
            path.reset();
            path.addArc(rectF, right_start_degree, (float) (percent / 100.0) * (right_sum_half_degree / 2));
            canvas.drawPath(path, gradientCirclePaint);
            path.reset();
            // 画左侧圆
            gradientCirclePaint.setColor(gradientColorArray[0]);
            // The left pair works the same way over L.
            path.addArc(rectF, left_start_degree, (float) (percent / 100.0) * (left_sum_degree / 2));
            canvas.drawPath(path, gradientCirclePaint);
            path.reset();
            path.addArc(rectF, left_start_degree, -(float) (percent / 100.0) * (left_sum_degree / 2));
            canvas.drawPath(path, gradientCirclePaint);
            // 画左顶部圆点
            float[] pos2 = new float[2];
            pos2[0] = 0;
            pos2[1] = 0;
            Path copypath = new Path();
            copypath.addArc(annulusRectF, left_start_degree, left_sum_degree / 2);
            PathMeasure measure = new PathMeasure(copypath, false);
            // The point at the full length of an arc from the left start through L/2 is the
            // meeting point at 90+L on the outer ring, which the gradient dot marks.
            measure.getPosTan(measure.getLength(), pos2, null);
            canvas.drawCircle(pos2[0], pos2[1], circleBorderWidth, circlePaint);
        }

        // 画底部圆点
        canvas.drawCircle(annulusRectF.left + Math.abs(annulusRectF.right - annulusRectF.left) / 2, annulusRectF.bottom, circleBorderWidth, circlePaint);

        //求line的长度
        float topRightTextWidth1 = lineDefaultPaint.measureText(topRightTextDefault1);
        float topRightTextWidth3 = lineDefaultPaint.measureText(topRightTextDefault3);
        float topRightTextWidth2 = lineValuesPaint.measureText(topRightTextDefault2);
        float topRightTextWidth = topRightTextWidth1 + topRightTextWidth2 + topRightTextWidth3;
        float bottomRightTextWidth1 = lineDefaultPaint.measureText(bottomLeftTextDefault1);
        float bottomRightTextWidth3 = lineDefaultPaint.measureText(bottomLeftTextDefault3);
        float bottomRightTextWidth2 = lineValuesPaint.measureText(bottomLeftTextDefault2);
        float bottomRightTextWidth = bottomRightTextWidth1 + bottomRightTextWidth2 + bottomRightTextWidth3;

        // 画右上线条
        float[] pos1 = new float[2];
        pos1[0] = 0;
        pos1[1] = 0;
        Path copypath = new Path();
        // A full circle on the inner-arc rect starting at −90° serves as a ruler: points at 0.75
        // and 0.25 of its length anchor the two leader lines.
        copypath.addArc(new RectF(threeLeftAndTop - circlePadding * 2, threeLeftAndTop - circlePadding * 2, threeRightAndBottom + circlePadding * 2, threeRightAndBottom + circlePadding * 2), -90, 360);
        PathMeasure measure = new PathMeasure(copypath, false);
        measure.getPosTan(measure.getLength() * 0.75f, pos1, null);
        copypath.reset();
        float topRightX = pos1[0] + lineHeightSize + topRightTextWidth;
        float topRightY = pos1[1] - lineHeightSize;
        // The path starts at the label end, goes to the elbow, then ends near the anchor, so a
        // segment measured from 0 grows from the dot toward the circle as percent rises.
        copypath.moveTo(topRightX, topRightY);
        copypath.lineTo(pos1[0] + lineHeightSize, pos1[1] - lineHeightSize);
        copypath.lineTo(pos1[0] + lineWidthSize, pos1[1] - circleBorderWidth / 2);
        linePathMeasure.nextContour();
        linePathMeasure.setPath(copypath, false);
        // getSegment appends to the destination instead of replacing it; each frame adds a longer
        // piece from the same start, so the drawn union matches the latest length.
        linePathMeasure.getSegment(0, (float) (percent / 100.0) * linePathMeasure.getLength(), mPathTopRightDst, true);
        lineCirclePaint.setColor(linePaint2.getColor());
        canvas.drawPath(mPathTopRightDst, linePaint2);
        // The end dot is drawn on every frame, whatever the progress.
        canvas.drawCircle(pos1[0] + lineHeightSize + topRightTextWidth, pos1[1] - lineHeightSize, lineCircleWidthSize, lineCirclePaint);

        // 画左下线条
        float[] pos3 = new float[2];
        pos3[0] = 0;
        pos3[1] = 0;
        measure.getPosTan(measure.getLength() * 0.25f, pos3, null);
        copypath.reset();
        // Mirror of the top-right line: the run extends left and the elbow goes downward.
        float bottomLeftX = pos3[0] - lineHeightSize - bottomRightTextWidth;
        float bottomLeftY = pos3[1] + lineHeightSize;
        copypath.moveTo(bottomLeftX, bottomLeftY);
        copypath.lineTo(pos3[0] - lineHeightSize, pos3[1] + lineHeightSize);
        copypath.lineTo(pos3[0], pos3[1] + circleBorderWidth / 2 - 1);//减1可防溢出
        linePathMeasure.nextContour();
        linePathMeasure.setPath(copypath, false);
        linePathMeasure.getSegment(0, (float) (percent / 100.0) * linePathMeasure.getLength(), mPathbottomLeftDst, true);
        lineCirclePaint.setColor(linePaint3.getColor());
        canvas.drawPath(mPathbottomLeftDst, linePaint3);
        canvas.drawCircle(pos3[0] - lineHeightSize - bottomRightTextWidth, pos3[1] + lineHeightSize, lineCircleWidthSize, lineCirclePaint);

        // 画线条文字
        copypath.reset();
        // Labels appear only at exactly 100, which the 5-step animation always reaches and
        // setPercent clamps to.
        if (percent == 100) {
            //默认高
            int textHeight = (int) (Math.ceil(lineValuesPaint.getFontMetrics().descent - lineValuesPaint.getFontMetrics().ascent) + 2);
            int textDefaultHeight = (int) (Math.ceil(lineDefaultPaint.getFontMetrics().descent - lineDefaultPaint.getFontMetrics().ascent) + 2);

            // One third of the height difference lowers the larger value text; for example,
            // heights 22 and 19 give a 1px offset.
            int paddingTop = (textHeight - textDefaultHeight) / 3;

            // The shared default paint is recoloured per side each frame, so after drawing it
            // holds the bottom-left colour.
            lineDefaultPaint.setColor(linePaint2.getColor());
            // The top label's right edge lines up with the line's far end at topRightX, and its
            // baseline sits lineBorderHeight above the line.
            canvas.drawText(topRightTextDefault1, topRightX - topRightTextWidth, topRightY - lineBorderHeight, lineDefaultPaint);
            canvas.drawText(topRightTextDefault2, topRightX - topRightTextWidth + topRightTextWidth1, topRightY - lineBorderHeight + paddingTop, lineValuesPaint);
            canvas.drawText(topRightTextDefault3, topRightX - topRightTextWidth + topRightTextWidth1 + topRightTextWidth2, topRightY - lineBorderHeight, lineDefaultPaint);

            lineDefaultPaint.setColor(linePaint3.getColor());
            // The bottom label starts at the line's far end, with its baseline one default text
            // height below the line.
            canvas.drawText(bottomLeftTextDefault1, bottomLeftX, bottomLeftY + textDefaultHeight, lineDefaultPaint);
            canvas.drawText(bottomLeftTextDefault2, bottomLeftX + bottomRightTextWidth1, bottomLeftY + textDefaultHeight + paddingTop, lineValuesPaint);
            canvas.drawText(bottomLeftTextDefault3, bottomLeftX + bottomRightTextWidth1 + bottomRightTextWidth2, bottomLeftY + textDefaultHeight, lineDefaultPaint);
        }

        //求三个部分的字长度
        float textWidth = textPaint.measureText(sumText);
        float topTextWidth = topAndBottomPaint.measureText(topText);
        float bottomTextWidth = topAndBottomPaint.measureText(bottomText);

        //求文字高度
        int textHeight = (int) (Math.ceil(textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent) + 2);

        //中间文字
        canvas.drawText(sumText, centerXtemp - textWidth / 2, centerX + textHeight / 4, textPaint);
        //上方字
        int topAndBottomTextHeight = (int) (Math.ceil(textPaint.getFontMetrics().descent - topAndBottomPaint.getFontMetrics().ascent) + 2);
        canvas.drawText(topText, centerXtemp - topTextWidth / 2, centerXtemp - topAndBottomTextHeight * 1.4f, topAndBottomPaint);
        //下方字
        canvas.drawText(bottomText, centerXtemp - bottomTextWidth / 2, centerXtemp + topAndBottomTextHeight * 1.5f, topAndBottomPaint);
    }


    /**
     * The parameter shadows the field; values are clamped to 0..100 before being stored, and every
     * call triggers a redraw.
     */
    private void setPercent(int percent) {
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        this.percent = percent;
        invalidate();
    }

    /**
     * The left arc's share of the circle, where 0.5 splits it evenly; it is read only in onDraw,
     * and setting it does not redraw.
     */
    private float scale = 0.5f;

    public VitalityDetailView setVitalityScale(float s) {
        scale = s;
        return this;
    }

    /**
     * Consulted only when scale is 0, to choose the single arc's colour.
     */
    private boolean isDefaultLeft;

    public VitalityDetailView isDefaultLeft(boolean b) {
        isDefaultLeft = b;
        return this;
    }

    /**
     * Lengths 5–6 switch to 42sp and lengths 7–9 to 32sp, while other lengths keep the current
     * size, so a later short value does not restore 50sp. For example, "123456" gives 42sp. Null
     * is ignored, and like the other setters this does not redraw.
     */
    public VitalityDetailView setVitalitySum(String sumText) {
        if (sumText != null) {
            this.sumText = sumText;
            if (this.sumText.length() >= 5) {
                if (this.sumText.length() < 7) {
                    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 42, getResources().getDisplayMetrics());
                    textPaint.setTextSize(textSize);
                } else if (this.sumText.length() >= 7 && this.sumText.length() < 10) {
                    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, getResources().getDisplayMetrics());
                    textPaint.setTextSize(textSize);
                }
            }
        }
        return this;
    }

    public VitalityDetailView setVitalityRanking(String topRightTextDefault2) {
        if (topRightTextDefault2 != null) {
            this.topRightTextDefault2 = topRightTextDefault2;
        }
        return this;
    }

    public VitalityDetailView setVitalityRunning(String bottomLeftTextDefault2) {
        if (bottomLeftTextDefault2 != null) {
            this.bottomLeftTextDefault2 = bottomLeftTextDefault2;
        }
        return this;
    }

    /**
     * Removing pending messages first keeps a second call from starting a parallel chain of
     * increments. percent is not reset here; switchStyle resets it.
     */
    public void startAnim() {
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    private int style = 0;

    /**
     * percent is cleared before startAnim so the growth restarts from empty, and fresh paths drop
     * the segments appended so far. style toggles between 0 and 1, and style 0 restores the
     * colours set in init.
     */
    public void switchStyle() {
        percent = 0;
        linePathMeasure = new PathMeasure();
        mPathTopRightDst = new Path();
        mPathbottomLeftDst = new Path();
        if (style == 0) {
            style = 1;
            lineValuesPaint.setColor(this.getResources().getColor(R.color.vitality_text_w));
            textPaint.setColor(this.getResources().getColor(R.color.record_group_text2));
            topAndBottomPaint.setColor(this.getResources().getColor(R.color.c666));
        } else {
            style = 0;
            lineValuesPaint.setColor(getResources().getColor(R.color.radiobutton_checked_color));
            textPaint.setColor(getResources().getColor(R.color.radiobutton_checked_color));
            topAndBottomPaint.setColor(Color.WHITE);
        }
        startAnim();
    }
}
