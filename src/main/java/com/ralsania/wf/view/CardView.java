/*
 * Draws a card-shaped widget: a filled rounded rectangle, two bitmaps scaled to fixed fractions of
 * the canvas, a fixed right-aligned number string and, only after setBinding(true), a fixed second
 * text line beneath it. Every size and position is a fraction of the canvas width or height, so
 * the layout follows the measured width, and onMeasure derives the height from that width. The
 * paints and source bitmaps are built once by the constructors, while onDraw rescales both bitmaps
 * on every pass.
 */
package com.ralsania.wf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ralsania.wf.R;

public class CardView extends View{
    private Paint backgroundPaint;
    private Paint logoPaint;
    private TextPaint numberPaint;
    private TextPaint balancePaint;
    private Bitmap logo1;
    private Bitmap logo2;
    /**
     * Chooses whether onDraw adds the second text line; it stays false until setBinding changes
     * it.
     */
    private boolean bound;

    public CardView(Context context) {
        super(context);
        initPaints();
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is not consulted: the height is width / 2.82, so a width of 564 px gives
        // 200 px.
        int width = measureSize(widthMeasureSpec, 0);
        int height = (int) (width / 2.82f);
        setMeasuredDimension(width,height);
    }

    /**
     * Called by every constructor, so the paints and both decoded bitmaps exist before the first
     * onDraw.
     */
    private void initPaints(){
        //初始化画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#1773c0"));
        backgroundPaint.setStyle(Paint.Style.FILL);

        logoPaint = new Paint();
        logo1 = BitmapFactory.decodeResource(getResources(),R.mipmap.card_logo1);
        logo2 = BitmapFactory.decodeResource(getResources(),R.mipmap.card_logo2);

        numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // 20 sp is converted to pixels with the display's scaled density, e.g. 60 px at a scale of
        // 3.
        numberPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,20,getResources().getDisplayMetrics()));
        numberPaint.setColor(Color.parseColor("#b2c8d9"));
        // With right alignment the x passed to drawText is where the text ends, so both text lines
        // share one right edge.
        numberPaint.setTextAlign(Paint.Align.RIGHT);

        balancePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        balancePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16,getResources().getDisplayMetrics()));
        balancePaint.setColor(Color.WHITE);
        balancePaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        RectF backgroundRect = new RectF(getPaddingLeft(),getPaddingTop(),canvas.getWidth() - getPaddingRight(),
                canvas.getHeight() - getPaddingBottom());
        canvas.drawRoundRect(backgroundRect, TypedValue.
                        applyDimension(TypedValue.COMPLEX_UNIT_SP,8,getResources().getDisplayMetrics()),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()), backgroundPaint);
        //绘制Logo
        int bitmap1Width = logo1.getWidth();
        int bitmap1Height = logo1.getHeight();
        // The target logo size tracks the canvas: on a 1000 x 355 canvas it is about 258 x 204 px.
        float logo1Width = canvas.getWidth()/3.875f;
        float logo1Height = canvas.getHeight()/1.742f;
        Matrix matrix1 = new Matrix();
        matrix1.postScale(logo1Width/bitmap1Width,logo1Height/bitmap1Height);
        // The source is rescaled into a new bitmap on each draw, with filtering on, so the source
        // rect below covers all of it and the destination rect has the same size.
        Bitmap newBitmap1 = Bitmap.createBitmap(logo1,0,0,bitmap1Width,bitmap1Height,matrix1,true);
        // Placed width/34.44 and height/4.87 in from the padded top-left corner.
        canvas.drawBitmap(newBitmap1,new Rect(0,0,newBitmap1.getWidth(),newBitmap1.getHeight())
        ,new RectF(getPaddingLeft() + canvas.getWidth()/34.44f,getPaddingTop() + canvas.getHeight()/4.87f,
                getPaddingLeft()+canvas.getWidth()/34.44f + logo1Width,
                getPaddingTop() + logo1Height + canvas.getHeight()/4.87f),logoPaint);

        int bitmap2Width = logo2.getWidth();
        int bitmap2Height = logo2.getHeight();
        // The second logo uses its own fractions and sits width/1.35 from the left padding and
        // height/8.21 from the top.
        float logo2Width = canvas.getWidth()/4.189f;
        float logo2Height = canvas.getHeight()/5.789f;
        Matrix matrix2 = new Matrix();
        matrix2.postScale(logo2Width/bitmap2Width,logo2Height/bitmap2Height);
        Bitmap newBitmap2 = Bitmap.createBitmap(logo2,0,0,bitmap2Width,bitmap2Height,matrix2,true);
        canvas.drawBitmap(newBitmap2,new Rect(0,0,newBitmap2.getWidth(),newBitmap2.getHeight())
            ,new RectF(getPaddingLeft() + canvas.getWidth()/1.35f,getPaddingTop() + canvas.getHeight()/8.21f,
                        getPaddingLeft()+canvas.getWidth()/1.35f + logo2Width,
                        getPaddingTop() + logo2Height + canvas.getHeight()/8.21f),logoPaint);

        //绘制卡号
        canvas.drawText("HDEEEE KXDD 1235",canvas.getWidth()-canvas.getWidth()/23.134f - getPaddingRight(),getPaddingTop() + canvas.getHeight()/1.713f,numberPaint);
        //绘制余额
        if(bound) {
            // Shares the number line's right edge and sits lower on the card, at height/1.217.
            canvas.drawText("消费:￥87     余额:￥3432", canvas.getWidth() - canvas.getWidth() / 23.134f - getPaddingRight(), getPaddingTop() + canvas.getHeight() / 1.217f, balancePaint);
        }
    }

    public void setBinding(boolean binding){
        this.bound = binding;
        invalidate();
    }

    /**
     * With the default of 0 passed from onMeasure: AT_MOST 1080 gives max(1080, 0) = 1080, EXACTLY
     * gives the spec size, and UNSPECIFIED gives 0, which also makes the height 0.
     */
    private int measureSize(int size,int defaultSize){
        int result = defaultSize;
        int specSize = MeasureSpec.getSize(size);
        int specMode = MeasureSpec.getMode(size);
        switch (specMode){
            case MeasureSpec.AT_MOST:
                result = Math.max(specSize,defaultSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            default:
                result = specSize;
                break;
        }
        return result;
    }
}
