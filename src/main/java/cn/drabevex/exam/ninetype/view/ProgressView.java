/*
 * Circular progress indicator. onMeasure records the measured width, and onDraw uses it for both
 * axes to paint a muted full ring, a progress arc over it and a centred percentage label. Only
 * setCurrent triggers a redraw, so setMax should come first.
 */
package cn.drabevex.exam.ninetype.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.drabevex.easyandroid.util.res.DimenUtils;
import cn.drabevex.exam.ninetype.R;

/**
 * 自定义进度条
 */
public class ProgressView extends View {
    private static final String TAG = "ProgressView";
    private final RectF mRectF;
    private int mCurrent = 100, mMax = 100;
    private float mWidth;
    /**
     * Used as the stroke width, not as a radius: 8 dp.
     */
    private float mRadius = DimenUtils.dp2px(getContext(), 4 * 2);
    private final Rect mRect, mRect1;
    private final Paint mPaint = new Paint();

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mRectF = new RectF();
        mRect = new Rect();
        mRect1 = new Rect();
    }

    public void setCurrent(int current) {
        this.mCurrent = current;
        invalidate();
    }

    public void setMax(int max) {
        this.mMax = max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRadius);
        mPaint.setColor(getResources().getColor(R.color.text_description));
        // The ring and the arc share one path, inset by the stroke width. The stroke straddles the
        // path, so its outer half still stays inside the view.
        canvas.drawCircle(mWidth / 2, mWidth / 2, mWidth / 2 - mRadius, mPaint);

        mPaint.setColor(getResources().getColor(R.color.titlebar_background));
        mRectF.set(mRadius, mRadius, mWidth - mRadius, mWidth - mRadius);
        // Starts at 270 degrees (the top) and sweeps clockwise using integer math, so mMax must
        // not be 0. For example, 37 of 120 sweeps 111 degrees and is labelled "30%".
        canvas.drawArc(mRectF, 270, mCurrent * 360 / mMax, false, mPaint);

        String text = mCurrent * 100 / mMax + "%";

        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(DimenUtils.sp2px(getContext(), 15));
        mPaint.getTextBounds(text, 0, text.length(), mRect);
        mPaint.setColor(getResources().getColor(R.color.titlebar_background));
        // Centres the text by its measured bounds, placing the baseline half the text height below
        // the centre.
        canvas.drawText(text, mWidth / 2 - mRect.width() / 2, mWidth / 2 + mRect.height() / 2, mPaint);
    }
}
