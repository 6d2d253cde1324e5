/*
 * Draws a circular life-point gauge: a background ring, a gradient arc whose angle is proportional
 * to life points out of 2500, and a centred icon. updateProgress sets the new target angle in
 * mDegre and queues work on one Handler. An arc sweep moves animDegre toward mDegre every 10 ms.
 * Only when life points rose, a pulse first raises the arc brightness and the icon size, then
 * lowers them again. onDraw only reads the fields these loops change. After uninit, updateProgress
 * returns without queuing anything.
 */
package com.tencent.qqsport.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.tencent.qqsport.R;
import com.tencent.qqsport.component.utils.SLog;

public class TogetherLifeView extends View implements Handler.Callback {

    public static String TAG = "TogetherLifeView";
    Handler handler;
    /**
     * Both message codes go through the same handler, so updateProgress can cancel both running
     * loops by code before it starts new ones.
     */
    private final int WHAT_MATRIX_SCALE = 1;
    private final int WHAT_SCALE_ARC = 2;

    private int strokeWidth;
    private Paint mRadiusPaintOne; // 亮色
    private Paint mRadiusPaintBg; // 背景
    DisplayMetrics dm;

    /**
     * Target arc angle in degrees, from 0 to 360, set at once by updateProgress; the drawn angle
     * animDegre trails it.
     */
    private int mDegre = 0;
    private int currLifePoint = 0;
    private int walkEnd = 0; // 卡牌结束
    /**
     * Life points at or above this value give a full 360° arc.
     */
    final float MAX_LIFE_POINT = 2500.0f; // 最大生命值

    private Bitmap centerDefBitmap;
    private Bitmap centerEndBitmap;

    private boolean isInit;

    /**
     * Each gradient has three stops with equal first and last colours, so the sweep gradient has
     * no visible seam where it wraps around.
     */
    private int[] mPaintDefColors = new int[]{Color.parseColor("#25C4FF"), Color.parseColor("#1EEADB"), Color.parseColor("#25C4FF")};
    private int[] mPaintLowColors = new int[]{Color.parseColor("#FF6D6A"), Color.parseColor("#FF8A6A"), Color.parseColor("#FF6D6A")};
    private int[] mPaintFullColors = new int[]{Color.parseColor("#FFDF25"), Color.parseColor("#EAB61E"), Color.parseColor("#FFDF25")};

    /**
     * Static, so all instances share it; onDraw resets it before each use.
     */
    private static ColorMatrix brightnessMatrix = new ColorMatrix();
    /**
     * Peak brightness factor: with 0.5 steps the pulse climbs from 1.0 in 18 ticks.
     */
    private float MAX_MATRIX_SCALE = 10.0f;
    private float matrixScale = 1.0f; // 亮度的变换
    private float scale = 1f; // 图标缩放的变换
    boolean reverse = false;

    private int diffDegre = 0; // 变换的角度
    private int animDegre = 0; // 动画的角度
    private int stepDegre = 0; // 角度变换的步长

    public TogetherLifeView(Context context) {
        this(context, null);
    }

    public TogetherLifeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TogetherLifeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        handler = new Handler(this);
        dm = getContext().getResources().getDisplayMetrics();
        centerDefBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_thunder);
        centerEndBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.text_end);

        // 5 dp rounded to pixels, e.g. density 3 gives 15.5, which becomes 15; both rings use this
        // width.
        strokeWidth = (int)(dm.density * 5 + 0.5f);
        mRadiusPaintOne = new Paint();
        // 画笔的图形样式
        mRadiusPaintOne.setAntiAlias(true);
        mRadiusPaintOne.setStrokeCap(Paint.Cap.ROUND);
        mRadiusPaintOne.setColor(getResources().getColor(R.color.common_black));

        // 空心描边
        mRadiusPaintOne.setStyle(Paint.Style.STROKE);
        mRadiusPaintOne.setStrokeWidth(strokeWidth);
        mRadiusPaintOne.setAlpha(255);

        mRadiusPaintBg = new Paint();
        mRadiusPaintBg.setAntiAlias(true);
        mRadiusPaintBg.setColor(getResources().getColor(R.color.common_black));
        mRadiusPaintBg.setStyle(Paint.Style.STROKE);
        mRadiusPaintBg.setStrokeWidth(strokeWidth);
        mRadiusPaintBg.setAlpha(255);
        isInit = true;
    }

    /**
     * init is called only from the constructor, so once this runs, isInit stays false for the life
     * of the view.
     */
    public void uninit() {
        isInit = false;
        handler.removeCallbacksAndMessages(null);
        invalidate();
    }

    /**
     * Returns the new target angle. Example: 1250 points from mDegre 0 gives scale 0.5, currDegre
     * 180, diffDegre 180 and stepDegre 18, so the arc arrives in 10 ticks.
     */
    public int updateProgress(int lifePoint, int endWalk) {
        if (!isInit) {
            return mDegre;
        }
        // Cancels any running pulse or sweep so that two loops never step the same fields at once.
        handler.removeMessages(WHAT_MATRIX_SCALE);
        handler.removeMessages(WHAT_SCALE_ARC);

        // Resets the pulse so that a new one starts at normal brightness and icon size.
        matrixScale = 1.0f;
        scale = 1f;
        reverse = false;
        walkEnd = endWalk;
        // Compared before currLifePoint is overwritten; an equal or lower value gives no pulse.
        boolean isStart = currLifePoint < lifePoint; // 开始加血
        currLifePoint = lifePoint;

        // This local shadows the icon-scale field; the field keeps the value of 1 set above.
        float scale = 1.0f;
        if (currLifePoint < MAX_LIFE_POINT) {
            scale = currLifePoint / MAX_LIFE_POINT;
        }
        int currDegre = (int) (360 * scale);
        // The sweep starts from the previous target angle, not from whatever angle was drawn last.
        diffDegre = currDegre - mDegre;
        animDegre = mDegre;
        // Integer division truncates toward zero: -25 gives -2, while 7 gives 0, and the signum
        // fallback then steps by 1 for 7 ticks.
        stepDegre = diffDegre/10;
        if (stepDegre == 0) {
            // 角度变化小于10°时按1°步进，保证弧线能走到目标角度
            stepDegre = Integer.signum(diffDegre);
        }
        mDegre = currDegre;
        SLog.d(TAG, "updateProgress currLifePoint=" + currLifePoint + ",scale=" + scale + ",animDegre=" + animDegre + ",currDegre=" + currDegre + ",diffDegre=" + diffDegre);

        if (isStart) { //开始加血
            // The pulse starts after 800 ms. Without a pulse the view is redrawn now, so a colour
            // change from the new mDegre shows at once.
            handler.sendEmptyMessageDelayed(WHAT_MATRIX_SCALE, 800);
        } else {
            invalidate();
        }
        // Always queued; with a zero step, handleMessage neither changes the angle nor queues
        // another tick.
        handler.sendEmptyMessageDelayed(WHAT_SCALE_ARC, 800);
        return mDegre;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(0xFF342B3F);
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        float resCenterX = width/2;
        float resCenterY = height/2;

        // Inset by half the stroke so the ring's stroke stays inside the view bounds.
        RectF context = new RectF();
        context.left = strokeWidth/2;
        context.top = strokeWidth/2;
        context.right = width - strokeWidth/2;
        context.bottom = height - strokeWidth/2;

        // 画空心背景
        canvas.drawArc(context, 0, 360, false, mRadiusPaintBg);

        Bitmap centerBitmap;
        int[] paintColors = mPaintDefColors;
        // A positive walkEnd shows the end bitmap and draws no arc at all.
        if (walkEnd > 0) {
            centerBitmap = centerEndBitmap;
        } else {
            centerBitmap = centerDefBitmap;
            // Colour depends on the target angle mDegre. 416 points truncate to 59° and turn red,
            // 417 give 60°, and only 2500 or more reach 360° and turn yellow.
            if (mDegre < 60) {
                // 小于60°时用红色
                paintColors = mPaintLowColors;
            } else if (mDegre > 359) {
                // 满血时用黄色
                paintColors = mPaintFullColors;
            }
            SweepGradient mSweepGradient = new SweepGradient(resCenterX, resCenterY, paintColors, null);

            brightnessMatrix.reset();
            // Multiplies R, G and B by matrixScale and leaves alpha as is. Factors above 1
            // brighten the gradient, and channels clip at 255.
            brightnessMatrix.setScale(matrixScale, matrixScale, matrixScale, 1.0F);
            SLog.d(TAG, "onDraw matrixScale=" + matrixScale +",scale=" + scale + ",animDegre=" + animDegre);
            mRadiusPaintOne.setShader(mSweepGradient);
            mRadiusPaintOne.setColorFilter(new ColorMatrixColorFilter(brightnessMatrix));
            // 从12点钟位置画弧
            canvas.drawArc(context, -90, -animDegre, false, mRadiusPaintOne);
        }
        // 放大中心图标， 放在最上面
        Matrix matrix = new Matrix();
        // Translating first centres the bitmap; scaling about the view centre then grows it in
        // place.
        matrix.postTranslate(resCenterX - centerBitmap.getWidth()/2, resCenterY - centerBitmap.getHeight()/2);
        matrix.postScale(scale, scale, resCenterX, resCenterY);
        canvas.drawBitmap(centerBitmap, matrix, null);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_MATRIX_SCALE: {
                // Rising phase: every 10 ms, brightness goes up by 0.5 and the icon by 0.05. The
                // icon reaches its 1.5 cap after 10 ticks, while brightness keeps rising to 10.0,
                // where reverse flips.
                if (!reverse) {
                    if (matrixScale < MAX_MATRIX_SCALE) {
                        matrixScale += 0.5f;
                        scale += 0.05;
                        if (scale > 1.5f) {
                            scale = 1.5f;
                        }
                        invalidate();
                    } else {
                        reverse = true;
                    }
                    handler.sendEmptyMessageDelayed(WHAT_MATRIX_SCALE, 10);
                } else {
                    // Falling phase: it steps back down until brightness is 1.0, then queues
                    // nothing more, which ends the pulse.
                    if (matrixScale > 1.0f) {
                        matrixScale -= 0.5f;
                        scale -= 0.05;
                        if (scale < 1.0f) {
                            scale = 1.0f;
                        }
                        invalidate();
                        handler.sendEmptyMessageDelayed(WHAT_MATRIX_SCALE, 10);
                    }
                }
                break;
            }
            case WHAT_SCALE_ARC: {
                // The angle is clamped to mDegre. Example: from 180 toward 150 the step is -3; ten
                // ticks land on 150, one more gives 147, which is below 150 and is clamped back to
                // 150.
                animDegre += stepDegre;
                if (stepDegre > 0) { //正增长
                    if (animDegre >= mDegre) {
                        animDegre = mDegre;
                        invalidate();
                    } else {
                        invalidate();
                        handler.sendEmptyMessageDelayed(WHAT_SCALE_ARC, 10);
                    }
                } else if (stepDegre < 0) { // 负增长
                    if (animDegre < mDegre) {
                        animDegre = mDegre;
                        invalidate();
                    } else {
                        invalidate();
                        handler.sendEmptyMessageDelayed(WHAT_SCALE_ARC, 10);
                    }
                }
                break;
            }
        }
        return false;
    }
}
