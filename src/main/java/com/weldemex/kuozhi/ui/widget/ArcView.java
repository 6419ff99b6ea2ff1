/*
 * Paints a header background: a diagonal two-colour gradient filling the view, an optional card
 * bitmap inset inside it, and a white curved band along the bottom edge. The constructor reads the
 * arc height and gradient colours from XML attributes, falling back to colour resources, and
 * builds the paints once. onMeasure records the size, onSizeChanged builds the gradient shader
 * from it, and onDraw reuses the preallocated Rect, RectF and Path on every frame.
 * setVIPPanelVisible toggles the card and requests a redraw.
 */
package com.weldemex.kuozhi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.weldemex.kuozhi.R;

public class ArcView extends View {
    private final Rect mRect = new Rect(0, 0, 0, 0);
    private final Path mPath = new Path();
    private final RectF mRectF = new RectF();
    /**
     * Decides whether onDraw paints the card bitmap; starts true.
     */
    private boolean isShowVIPPanel = true;

    private final float mArcHeight;
    /**
     * Width and height stay 0 until onMeasure receives an EXACTLY spec, and keep their last value
     * for any other spec.
     */
    private float mWidth;
    private float mHeight;
    private final int mStartColor;
    private final int mEndColor;
    private final Paint mBackgroundPaint;
    private final Paint mArcPaint;
    private final Paint mTextPaint;
    private final int mMarginLeftRight;
    private final int mRectTop;
    private final Bitmap mBitmap;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        mArcHeight = typedArray.getDimensionPixelSize(R.styleable.ArcView_arcHeight, 0);
        mStartColor = typedArray.getColor(R.styleable.ArcView_start_color, getResources().getColor(R.color.bg_mine_fragment_start_color));
        mEndColor = typedArray.getColor(R.styleable.ArcView_end_color, getResources().getColor(R.color.bg_mine_fragment_end_color));

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        mArcPaint = new Paint();
        mArcPaint.setStyle(Paint.Style.FILL);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setColor(getResources().getColor(R.color.white));

        mTextPaint = new Paint();
        mTextPaint.setColor(getResources().getColor(R.color.font_vip_text));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_t3));

        mMarginLeftRight = getResources().getDimensionPixelSize(R.dimen.margin_left_right);
        // Top of the card in pixels, 100dp converted for the device density.
        mRectTop = ConvertUtils.dp2px(100);
        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_vip_card);
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after measurement, so the measured size stretches the gradient from the top-left to
        // the bottom-right corner; CLAMP holds the end colours beyond that line.
        LinearGradient linearGradient = new LinearGradient(0, 0, getMeasuredWidth(), getMeasuredHeight(), mStartColor, mEndColor, Shader.TileMode.CLAMP);
        mBackgroundPaint.setShader(linearGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBackgroundPaint.setColor(mStartColor);
        mRect.set(0, 0, (int) mWidth, (int) mHeight);
        canvas.drawRect(mRect, mBackgroundPaint);

        // Drawn before the arc so the white curve covers the lower part of the card. Passing null
        // as the source rectangle scales the whole bitmap into mRectF, which runs from the side
        // margin and 100dp down to 44px short of the right edge and to the bottom.
        if (isShowVIPPanel) {
            mRectF.left = mMarginLeftRight;
            mRectF.top = mRectTop;
            mRectF.right = mWidth - 44;
            mRectF.bottom = mHeight;
            canvas.drawBitmap(mBitmap,null,mRectF, mBackgroundPaint);
        }
        mPath.reset();
        // For width 1080, height 600 and arc height 40 the curve starts at (0,560), bends toward
        // control point (540,620) and ends at (1080,560); its midpoint dips to y=590, and the
        // closed shape fills white from the curve to the bottom.
        mPath.moveTo(0, mHeight - mArcHeight);
        mPath.quadTo(mWidth / 2, mHeight + mArcHeight / 2, mWidth, mHeight - mArcHeight);
        mPath.lineTo(mWidth, mHeight);
        mPath.lineTo(0, mHeight);
        mPath.close();
        canvas.drawPath(mPath, mArcPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only exact specs update the stored size; with wrap_content or an unspecified spec the
        // view reports its previous size, which is 0 on the first pass.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        }
        setMeasuredDimension((int) mWidth, (int) mHeight);
    }

    public void setVIPPanelVisible(boolean visible) {
        // Redraws only on a real change; postInvalidate can be called from any thread.
        if (isShowVIPPanel != visible) {
            isShowVIPPanel = visible;
            mPath.reset();
            postInvalidate();
        }
    }
}
