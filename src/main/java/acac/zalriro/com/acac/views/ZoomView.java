package acac.zalriro.com.acac.views;

import acac.zalriro.com.acac.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a bitmap centred in the view. Touching it draws a FACTOR-times enlarged copy plus a ring
 * image near the finger.
 */
public class ZoomView extends View {

    private static final int FACTOR = 2;
    private static final int RADIUS = 100;
    private Path mPath = new Path();
    private int mCurrentX;
    private int mCurrentY;
    private int mWidth;
    private int mHeight;
    private float pointX;
    private float pointY;
    private Matrix matrix = new Matrix();
    private List<PointXY> pointXYList = new ArrayList<>();
    private  Bitmap bitmap;
    private final Bitmap cBitmap;


    public ZoomView(Context context) {

        this(context, null);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 添加一个圆形的Path
        mPath.addCircle(RADIUS, RADIUS, RADIUS, Path.Direction.CW);
        //这里只是设置了缩放
        matrix.setScale(FACTOR, FACTOR);

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_target_bar);
        cBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle));

    }


    // onMeasure 方法中，测量自定义 View 的宽度和高度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取系统建议最小尺寸
        int measuredWidth = getSuggestedMinimumWidth();
        int measuredHeight = getSuggestedMinimumHeight();
        mWidth = resolveMeasured(widthMeasureSpec, measuredWidth);
        mHeight = resolveMeasured(heightMeasureSpec, measuredHeight);
    }

    // onTouchEvent 接受Touch事件并重绘界面
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 拿到当前帖的坐标
        mCurrentX = (int) event.getX();
        mCurrentY = (int) event.getY();
        pointX = event.getX();
        pointY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                PointXY pointXY = new PointXY();
                pointXY.x = pointX;
                pointXY.y = pointY;

            }
        }
        invalidate();
        // Returning true consumes the whole gesture, so MOVE events keep arriving and the enlarged
        // view follows the finger.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // canvas 画底图
        canvas.drawBitmap(bitmap,(getMeasuredWidth()-bitmap.getWidth())/2,(getMeasuredHeight()-bitmap.getHeight())/2,null);

        // Translations add up. The first places the loupe origin RADIUS left of and 2*RADIUS above
        // the touch, where mPath clips to the loupe. The second aligns the touched point of the
        // bitmap, once scaled, with the loupe centre. Example with a bitmap offset of (0, 50),
        // FACTOR 2, RADIUS 100 and a touch at (150, 300): (50, 100) plus (-200, -400) plus the
        // scaled point (300, 500) gives (150, 200), 100 px above the finger.
        canvas.translate(mCurrentX - RADIUS, mCurrentY -2* RADIUS );
        canvas.clipPath(mPath);
        // 平移后用带放大倍数的Matrix绘制放大的图片
        canvas.translate(RADIUS-(mCurrentX-(getMeasuredWidth()-bitmap.getWidth())/2)*FACTOR
        ,RADIUS-(mCurrentY-(getMeasuredHeight()-bitmap.getHeight())/2)*FACTOR);
        canvas.drawBitmap(bitmap, matrix, null);

        // The ring is centred on the scaled touched point, the loupe centre.
        canvas.drawBitmap(cBitmap,(mCurrentX-(getMeasuredWidth()-bitmap.getWidth())/2)*FACTOR-cBitmap.getWidth()/2
                ,(mCurrentY-(getMeasuredHeight()-bitmap.getHeight())/2)*FACTOR-cBitmap.getHeight()/2,null);

    }

    /**
     * 测量自定义View 自己的宽度和高度 , 只使用自己建议的尺寸，自己的最小尺寸
     *
     * @param measureSpec
     * @param preferred　android系统建议的最小尺寸
     */
    private int resolveMeasured(int measureSpec, int preferred) {
        int result = 0;

        // 得到SpecSize measureSpec - 首先会给定模式（Mode)，再给定尺寸（Size)
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {

            // UNSPECIFIED 未指定模式，　返回自定义View的最小尺寸(一般就是建议的最小尺寸）
            case MeasureSpec.UNSPECIFIED:
                // UNSPECIFIED : The parent has not imposed any constraint on the child. It can be whatever size 'it wants'.
                result = preferred;
                break;
            // AT_MOST 至多 , 返回尺寸是自己设置的具体尺寸，但是不能超过父布局设置的大小
            case MeasureSpec.AT_MOST:

                // AT_MOST :The child can be as large as it wants up to the specified size.
                result = Math.min(specSize, preferred);
                break;
            // EXACTLY 确切值模式，直接返回父布局给定的尺寸
            case MeasureSpec.EXACTLY:

                // EXACTLY : To be a specific size regardless of the size of the parent
                result = specSize;

                break;

        }
        return result;
    }
    class PointXY {
        public float x = 0.0f;
        public float y = 0.0f;
    }
}
