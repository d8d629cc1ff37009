/*
 * Draws a circular progress ring: a faint background circle, a gradient arc that grows clockwise
 * from twelve o'clock, and a bitmap marker that rides the end of the arc. onMeasure fits a square
 * circleRect inset by half the marker bitmap, and onDraw derives every shape from that rectangle.
 * setProgress animates curProgress over 100 ms and invalidates on each frame, so onDraw redraws.
 * With maxProgress 100, a progress of 0 to 100 maps to 0 to 360 degrees.
 */
package acac.zalriro.com.acac.views;

import acac.zalriro.com.acac.R;
import acac.zalriro.com.acac.utils.DisplayUtils;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class UpdateCircleProgressView extends View {
    private float maxProgress = 100;
    private float curProgress = 0;
    private Paint bgPaint;
    private Paint progressPaint;
    private int progressColor;
    private Bitmap progressBitmap;
    private RectF circleRect = new RectF();
    private int circleWidth =60;
    private int ringWidth =10;


    public UpdateCircleProgressView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public UpdateCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UpdateCircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UpdateCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int def) {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Style.STROKE);
        // ARGB string whose leading 11 is a low alpha, which keeps the background ring faint.
        bgPaint.setColor(Color.parseColor("#11ef5450"));
        bgPaint.setStrokeWidth(DisplayUtils.dip2px(context, 4f));


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Style.STROKE);
        progressPaint.setStrokeWidth(DisplayUtils.dip2px(context, 4f));

        // Decoded once; its size sets the inset of the ring in onMeasure.
        progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_update_top);


    }

    private int width;
    private int height;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        int min = Math.min(width, height);
        // The square is anchored at the top-left with side min minus the bitmap size, so the
        // marker centred on the ring is never clipped. For a 200x300 view and a 40x40 bitmap: min
        // 200, rect (20, 20, 180, 180), radius 80.
        circleRect.set(progressBitmap.getWidth() / 2,
                progressBitmap.getHeight() / 2,
                min-progressBitmap.getWidth()/2,
                min - progressBitmap.getHeight() / 2);
        setMeasuredDimension(width, height);

    }

    private boolean isMultiColor = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Truncated to whole degrees; curProgress 25 of 100 gives 90.
        int angleEnd = (int) (curProgress * 360 / maxProgress);

        //画背景
        canvas.drawCircle(circleRect.centerX(), circleRect.centerY(), circleRect.width() / 2, bgPaint);
        //画进度

        int[] color = mulitBarColors;
        // With null positions the colours spread evenly from three o'clock. Rotating the shader
        // -90 degrees about the centre moves that start to twelve o'clock to match the arc.
        Shader sweepGradient = new SweepGradient(circleRect.centerX(), circleRect.centerY(), color, null);
        progressPaint.setShader(sweepGradient);
        Matrix matrix = new Matrix();
        progressPaint.getShader().getLocalMatrix(matrix);
        matrix.postTranslate(-circleRect.centerX(), -circleRect.centerY());
        matrix.postRotate(-90f);
        matrix.postTranslate(circleRect.centerX(), circleRect.centerY());
        progressPaint.getShader().setLocalMatrix(matrix);
        // Canvas angle 270 is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(circleRect, 270f, angleEnd, false, progressPaint);


        //画图片
        canvas.drawBitmap(progressBitmap, (float) (circleRect.centerX() + circleRect.width() / 2.0f * Math.sin(Math.toRadians(angleEnd)) - progressBitmap.getWidth() / 2),
                (float) (circleRect.centerY() - circleRect.height() / 2.0f * Math.cos(Math.toRadians(angleEnd)) - progressBitmap.getHeight() / 2), null);

    }

    public void setProgress(final float progress) {
        ValueAnimator valueAnimator = new ValueAnimator();
        // Starts from the value currently drawn, so a new call continues from wherever the ring
        // is.
        valueAnimator.setFloatValues(curProgress, progress);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the value and invalidates, which triggers onDraw.
                curProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        valueAnimator.start();
    }

    public void setCurColor(int color) {
        this.progressColor = color;
    }


    /**
     * Recentres the rect in the view, inset by 10 px plus half the stroke so the stroke stays
     * inside. It uses the sizes from the last onMeasure, and a later onMeasure replaces this rect.
     * For 200x300 and width 10: (15, 65, 185, 235).
     */
    public void setRingWidth(int width) {
        bgPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        ringWidth=width;
        int min = Math.min(this.width, height) / 2;
        circleRect.set(this.width / 2 - min + 10 + ringWidth/2, height / 2 - min + 10 + ringWidth/2, this.width / 2 + min - 10 - ringWidth/2, height / 2 + min - 10 - ringWidth/2);


    }

    /**
     * The first and last colours match, so the gradient joins without a seam where it starts and
     * ends.
     */
    private int mulitBarColors[] = {Color.parseColor("#ffac7a"),
            Color.parseColor("#ef5450"),
            Color.parseColor("#ffac7a")};


    public void setMultiColor(boolean isMultiColor) {
        this.isMultiColor = isMultiColor;

    }
}
