/*
 * Draws three concentric rings whose opacity pulses in staggered waves and, once startCircleDown
 * is called, five face icons orbiting on those rings. Two CountDownTimers drive it: the wave
 * timer, started from every constructor through init, steps the three alpha fields every 10 ms,
 * and the circle timer steps the five angle fields every 50 ms. Both timers only change fields and
 * call invalidate, and onDraw reads that shared state to paint each frame. Ring radii are
 * recomputed from the canvas width on every draw. stopCircleDown hides the icons while the rings
 * keep pulsing, and clear stops both timers and frees the icon bitmaps.
 */
package com.tencent.qqsport.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.tencent.qqsport.R;

public class MatchingAnimView extends View {

    public static String TAG = "MatchingAnimView";
    private int mXCenter;
    private int mYCenter;
    /**
     * Sweep angle passed to every drawArc call, so each ring is a full closed circle.
     */
    private int mDegre = 360;
    private Bitmap faceBitmapOne;
    private Bitmap faceBitmapTwo;
    private Bitmap faceBitmapThree;
    private Bitmap faceBitmapFour;
    private Bitmap faceBitmapFive;
    /**
     * Gap between adjacent rings in pixels: 30dp rounded, so 90 at density 3.
     */
    private int mSpacing;
    /**
     * Starting values only; onDraw overwrites all three radii from the canvas width before any
     * ring is drawn.
     */
    private int mRadiusOne = 200; //最内圈半径
    private int mRadiusTwo = 285; //中间圈半径
    private int mRadiusThree = 350; //最外圈半径
    /**
     * mSize10, mSize8 and mSize5 hold 10dp, 8dp and 5dp rounded to pixels; each icon bitmap is
     * twice its size on a side, and drawCircle subtracts the size to centre the icon on its orbit
     * point.
     */
    private int mSize10; //icon半径
    private int mSize8; //icon半径
    private int mSize5; //icon半径


    /**
     * Orbit angles in radians, fed to cos and sin. The two icons on a shared ring start at 0 and
     * 140 radians; 140 wraps to about 1.77 rad (roughly 101 degrees), so the pair begins apart.
     */
    private double mAngelOne = 0;
    private double mAngelTwo = 0;
    private double mAngelThree = 140;
    private double mAngelFour = 140;
    private double mAngelFive = 0;

    /**
     * Each tick subtracts speed times π radians; at one tick per 50 ms, 0.01π needs 200 ticks (10
     * s) per revolution, 0.015π about 6.7 s, and 0.02π 5 s.
     */
    private float mSpeed001 = 0.01f;//最内圈转速
    private float mSpeed015 = 0.015f;
    private float mSpeed002 = 0.02f;//最外圈转速

    private Paint mRadiusPaintOne;
    private Paint mRadiusPaintTwo;
    private Paint mRadiusPaintThree;

    private CountDownTimer mCircleCountdown;
    private CountDownTimer mWaveCountdown;

    /**
     * Gates only the icons in onDraw; the rings are drawn whether it is set or not.
     */
    private boolean isCircleStart;

    /**
     * The negative starts delay rings two and three. At 3 per 10 ms tick, alphaTwo needs 42 ticks
     * (420 ms) and alphaThree 84 ticks (840 ms) to reach 0, and drawArc clamps negatives to 0, so
     * those rings stay invisible until then.
     */
    private int alphaOne = 0;
    private int alphaTwo = -126;
    private int alphaThree = -252;
    /**
     * Each flag is true while its alpha is falling.
     */
    private boolean alphaOneReverse;
    private boolean alphaTwoReverse;
    private boolean alphaThreeReverse;
    final int ALPHA_SPACE = 3; //透明度变化差值

    public MatchingAnimView(Context mContext) {
        this(mContext, null);
    }

    public MatchingAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchingAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    DisplayMetrics dm;

    /**
     * Converts dp sizes to pixels with +0.5 rounding, decodes and downsizes the five face
     * drawables, and builds one stroke paint per ring so each ring carries its own alpha. It then
     * starts the wave timer.
     */
    public void init() {
        dm = getContext().getResources().getDisplayMetrics();
        mSpacing = (int) (dm.density * 30 + 0.5f);
        mSize10 = (int) (dm.density * 10 + 0.5f);
        mSize8 = (int) (dm.density * 8 + 0.5f);
        mSize5 = (int) (dm.density * 5 + 0.5f);

        // Each drawable is scaled to a square twice its icon size on a side, and the scaled copy
        // is the one onDraw uses.
        Bitmap icon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.face_01);
        faceBitmapOne = Bitmap.createScaledBitmap(icon, mSize10 * 2, mSize10 * 2, true);
        icon.recycle();
        Bitmap icon2 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.face_02);
        faceBitmapTwo = Bitmap.createScaledBitmap(icon2, mSize8 * 2, mSize8 * 2, true);
        icon2.recycle();
        Bitmap icon3 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.face_03);
        faceBitmapThree = Bitmap.createScaledBitmap(icon3, mSize8 * 2, mSize8 * 2, true);
        icon3.recycle();
        Bitmap icon4 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.face_04);
        faceBitmapFour = Bitmap.createScaledBitmap(icon4, mSize5 * 2, mSize5 * 2, true);
        icon4.recycle();
        Bitmap icon5 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.face_05);
        faceBitmapFive = Bitmap.createScaledBitmap(icon5, mSize5 * 2, mSize5 * 2, true);

        mRadiusPaintOne = new Paint();
        mRadiusPaintOne.setAntiAlias(true);
        mRadiusPaintOne.setColor(getResources().getColor(R.color.circlecolor));
        mRadiusPaintOne.setStyle(Paint.Style.STROKE);
        mRadiusPaintOne.setStrokeWidth(2);

        mRadiusPaintTwo = new Paint();
        mRadiusPaintTwo.setAntiAlias(true);
        mRadiusPaintTwo.setColor(getResources().getColor(R.color.circlecolor));
        mRadiusPaintTwo.setStyle(Paint.Style.STROKE);
        mRadiusPaintTwo.setStrokeWidth(2);

        mRadiusPaintThree = new Paint();
        mRadiusPaintThree.setAntiAlias(true);
        mRadiusPaintThree.setColor(getResources().getColor(R.color.circlecolor));
        mRadiusPaintThree.setStyle(Paint.Style.STROKE);
        mRadiusPaintThree.setStrokeWidth(2);

        startWaveCountDown();
    }

    /**
     * Starts or restarts the orbit. A running circle timer is cancelled, the timer is created once
     * and reused, and start() begins a fresh run. The angles keep their current values, so a
     * restart resumes from where the icons were.
     */
    public void startCircleDown() {
        if (mCircleCountdown != null) {
            mCircleCountdown.cancel();
        }
        if (mCircleCountdown == null) {
            // 1,000,000,000 ms is about 11.6 days, so in practice this ticks every 50 ms until it
            // is cancelled.
            mCircleCountdown = new CountDownTimer(1000000000, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Subtracting moves each icon toward smaller angles, and with y growing
                    // downward on screen that turns the icons counterclockwise.
                    mAngelOne -= mSpeed001 * Math.PI;
                    mAngelTwo -= mSpeed015 * Math.PI;
                    mAngelThree -= mSpeed015 * Math.PI;
                    mAngelFour -= mSpeed002 * Math.PI;
                    mAngelFive -= mSpeed002 * Math.PI;
                    invalidate();
                }

                @Override
                public void onFinish() {

                }
            };
        }
        isCircleStart = true;
        mCircleCountdown.start();
    }

    /**
     * Stops the angles from advancing and redraws once so the icons vanish right away; the wave
     * timer keeps running.
     */
    public void stopCircleDown() {
        if (mCircleCountdown != null) {
            mCircleCountdown.cancel();
        }
        isCircleStart = false;
        invalidate();
    }

    /**
     * Same create-once, cancel-then-start pattern as startCircleDown, but ticking every 10 ms; it
     * is called only from init.
     */
    private void startWaveCountDown() {
        if (mWaveCountdown != null) {
            mWaveCountdown.cancel();
        }
        if (mWaveCountdown == null) {
            mWaveCountdown = new CountDownTimer(1000000000, 10) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each alpha follows a triangle wave between 0 and 255. It rises by 3 until it
                    // passes 252, then falls by 3 until it drops below 1. From 0, 85 rises reach
                    // 255; the next tick flips it to 252, and the descent ends at 0, which flips
                    // it back to 3. That makes about 170 ticks, or 1.7 s, per cycle.
                    if (alphaOneReverse) {
                        if (alphaOne < 1) {
                            alphaOneReverse = false;
                            alphaOne += ALPHA_SPACE;
                        } else {
                            alphaOne -= ALPHA_SPACE;
                        }
                    } else {
                        if (alphaOne > 252) {
                            alphaOneReverse = true;
                            alphaOne -= ALPHA_SPACE;
                        } else {
                            alphaOne += ALPHA_SPACE;
                        }
                    }
                    // Ring two follows the same rule; while alphaTwo is still negative it simply
                    // keeps rising, which is how its delay plays out.
                    if (alphaTwoReverse) {
                        if (alphaTwo < 1) {
                            alphaTwoReverse = false;
                            alphaTwo += ALPHA_SPACE;
                        } else {
                            alphaTwo -= ALPHA_SPACE;
                        }
                    } else {
                        if (alphaTwo > 252) {
                            alphaTwoReverse = true;
                            alphaTwo -= ALPHA_SPACE;
                        } else {
                            alphaTwo += ALPHA_SPACE;
                        }
                    }

                    if (alphaThreeReverse) {
                        if (alphaThree < 1) {
                            alphaThreeReverse = false;
                            alphaThree += ALPHA_SPACE;
                        } else {
                            alphaThree -= ALPHA_SPACE;
                        }
                    } else {
                        if (alphaThree > 252) {
                            alphaThreeReverse = true;
                            alphaThree -= ALPHA_SPACE;
                        } else {
                            alphaThree += ALPHA_SPACE;
                        }
                    }
                    invalidate();
                }

                @Override
                public void onFinish() {

                }
            };
        }
        mWaveCountdown.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An opaque fill of the whole canvas, so every frame is repainted from scratch beneath the
        // rings.
        canvas.drawColor(0xFF342B3F);

        // The radii depend only on the width, and the outer ring leaves mSize10/2 pixels on each
        // side. For example, width 1080 at density 3 gives mSize10 30, outer 525, middle
        // 525-90=435 and inner 345; the height is used only for the vertical centre.
        mXCenter = canvas.getWidth() / 2;
        mYCenter = canvas.getHeight() / 2;
        mRadiusThree = (canvas.getWidth() - mSize10) / 2;
        mRadiusTwo = mRadiusThree - mSpacing;
        mRadiusOne = mRadiusTwo - mSpacing;

        // One RectF is reused for all three rings, because drawArc rewrites its bounds on each
        // call.
        RectF rect = new RectF();
        drawArc(canvas, rect, mRadiusOne, 1);
        drawArc(canvas, rect, mRadiusTwo, 2);
        drawArc(canvas, rect, mRadiusThree, 3);

        // The icons are paired on the rings: one on the inner ring, two on the middle and two on
        // the outer.
        if (isCircleStart) {
            drawCircle(canvas, mRadiusOne, mAngelOne, mSize10, faceBitmapOne);
            drawCircle(canvas, mRadiusTwo, mAngelTwo, mSize8, faceBitmapTwo);
            drawCircle(canvas, mRadiusTwo, mAngelThree, mSize8, faceBitmapThree);

            drawCircle(canvas, mRadiusThree, mAngelFour, mSize5, faceBitmapFour);
            drawCircle(canvas, mRadiusThree, mAngelFive, mSize5, faceBitmapFive);
        }
    }

    /**
     * Sets rect to the square that bounds the circle of this radius around the centre (right and
     * bottom reduce to centre + radius), then strokes a full ring with the paint picked by
     * circleIndex. Any index other than 1 or 2 uses the third paint.
     */
    private void drawArc(Canvas canvas, RectF rect, int radius, int circleIndex) {
        rect.left = mXCenter - radius;
        rect.top = mYCenter - radius;
        rect.right = mXCenter - radius + radius * 2;
        rect.bottom = mYCenter - radius + radius * 2;
        if (circleIndex == 1) {
            // A negative alpha means this ring's wave has not begun, so it is clamped to 0 and the
            // ring is drawn fully transparent.
            mRadiusPaintOne.setAlpha(alphaOne < 0 ? 0 : alphaOne);
            canvas.drawArc(rect, 0, mDegre, false, mRadiusPaintOne);
        } else if (circleIndex == 2) {
            mRadiusPaintTwo.setAlpha(alphaTwo < 0 ? 0 : alphaTwo);
            canvas.drawArc(rect, 0, mDegre, false, mRadiusPaintTwo);
        } else {
            mRadiusPaintThree.setAlpha(alphaThree < 0 ? 0 : alphaThree);
            canvas.drawArc(rect, 0, mDegre, false, mRadiusPaintThree);
        }
    }

    // 在圆周上按角度绘制头像
    private void drawCircle(Canvas canvas, int radius, double angel, int size, Bitmap faceBitmapOne) {
        // Puts the bitmap's top-left corner size pixels up and to the left of the point at this
        // angle on the circle, which centres a 2*size bitmap on the orbit.
        canvas.drawBitmap(faceBitmapOne, (float) (mXCenter + radius * Math.cos(angel)) - size, (float) (mYCenter + radius * Math.sin(angel)) - size, null);
    }

    /**
     * Leaves the face bitmaps null and resets isCircleStart, because onDraw reaches drawCircle
     * only while isCircleStart is true.
     */
    public void clear() {
        if (mCircleCountdown != null) {
            mCircleCountdown.cancel();
        }
        isCircleStart = false;
        if (mWaveCountdown != null) {
            // Cancelling the wave timer also freezes the ring opacity; within this class only init
            // starts that timer.
            mWaveCountdown.cancel();
        }
        if (faceBitmapOne != null) {
            faceBitmapOne.recycle();
            faceBitmapOne = null;
        }
        if (faceBitmapTwo != null) {
            faceBitmapTwo.recycle();
            faceBitmapTwo = null;
        }
        if (faceBitmapThree != null) {
            faceBitmapThree.recycle();
            faceBitmapThree = null;
        }
        if (faceBitmapFour != null) {
            faceBitmapFour.recycle();
            faceBitmapFour = null;
        }
        if (faceBitmapFive != null) {
            faceBitmapFive.recycle();
            faceBitmapFive = null;
        }
    }
}
