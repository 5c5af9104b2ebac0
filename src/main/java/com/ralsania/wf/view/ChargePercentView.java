/*
 * Draws a circular gauge: a grey ring, a green arc that starts at the top and runs clockwise
 * through angle degrees, a shadowed dot on the arc's end, and a fixed number with a fixed label
 * centred as one block. setAngel animates angle from 0 to its target only while the view is
 * attached; before that it only stores the target, and onAttachedToWindow replays it. Each
 * animation frame writes angle and posts a redraw, and onDraw reads it.
 */
package com.ralsania.wf.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ChargePercentView extends View{
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint dotPaint;
    private TextPaint percentPaint;
    private TextPaint labelPaint;
    private float strokeWidth;
    /**
     * Ring width, 1.8 times the stroke: it is the inset of the ring and the dot's diameter, so the
     * dot is wider than the line.
     */
    private float ringWidth;
    private float angle;
    private float percentTextSize;
    private float labelTextSize;
    private boolean attached;
    /**
     * Vertical gap between the number and the label inside the centred block.
     */
    private float offset;
    private ValueAnimator angleAnimator;


    public ChargePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public ChargePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ChargePercentView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints(){
        // 0 dp, so the gap adds nothing to the block height.
        offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0,getResources().getDisplayMetrics());
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,getResources().getDisplayMetrics());
        // At density 3 the stroke is 36 px and ringWidth is 64.8 px.
        ringWidth = strokeWidth * 1.8f;
        percentTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,110,getResources().getDisplayMetrics());
        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16,getResources().getDisplayMetrics());
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(Color.parseColor("#C2BCBC"));
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.parseColor("#30AA39"));
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#30AA39"));
        // The dot's shadow is set on a shape rather than text and is drawn through a software
        // layer for the whole view.
        this.setLayerType(LAYER_TYPE_SOFTWARE,null);
        dotPaint.setShadowLayer(2,1,-1,Color.GRAY);

        percentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        percentPaint.setTextAlign(Paint.Align.CENTER);
        percentPaint.setStrokeWidth(100);
        percentPaint.setColor(Color.parseColor("#30AA39"));
        percentPaint.setTextSize(percentTextSize);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.parseColor("#3D3D3D"));
        labelPaint.setTextSize(labelTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cw = canvas.getWidth();
        int chh = canvas.getHeight();
        // The centre comes from halving with a shift: width 601 gives cx 300.
        int cx = cw >> 1;
        int cy = chh >> 1;

        // The ring's radius comes from half the width, inset by half the ring width.
        canvas.drawCircle(cx, cy, cx - ringWidth/2,trackPaint);
        canvas.save();
        // Rotating -90 degrees about the centre moves angle 0 from three o'clock to twelve, so a
        // positive sweep fills clockwise from the top.
        canvas.rotate(-90,cx,cy);
        // Inset by half the ring width on every side, the same inset as the track circle.
        RectF rectF = new RectF(ringWidth/2,ringWidth/2,cw - ringWidth/2,
                chh - ringWidth/2);
        canvas.drawArc(rectF,0,angle,false,progressPaint);

        // The dot is placed in the rotated frame using the same angle, so it lands on the arc's
        // end.
        float dx = cx + (float) ((cx - ringWidth/2) * Math.cos(Math.toRadians(angle)));
        float dy = cy + (float) ((cx - ringWidth/2) * Math.sin(Math.toRadians(angle)));
        // The dot's radius is half the ring width.
        canvas.drawCircle(dx,dy,ringWidth/2,dotPaint);
        // Undoes the rotation so the labels draw upright.
        canvas.restore();

        //绘制文本
        drawLabels(canvas);

    }

    /**
     * While attached, any running animation is cancelled and a new one runs from 0, not from the
     * current angle, to the target over 1000 ms after a 200 ms delay. While detached, only the
     * value is stored, and onAttachedToWindow animates it later.
     */
    public void setAngel(final float angle){
        if(attached){
            if(angleAnimator != null){
                angleAnimator.cancel();
            }
            angleAnimator = ValueAnimator.ofFloat(0,angle);
            angleAnimator.setDuration(1000);
            angleAnimator.setStartDelay(200);
            angleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            angleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float)animation.getAnimatedValue();
                    ChargePercentView.this.angle = value;
                    // postInvalidate asks for a redraw with the new angle.
                    postInvalidate();
                }
            });
            angleAnimator.start();
        }else{
            this.angle = angle;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set before setAngel is called so that it takes the animating branch.
        attached = true;
        // The angle resets to 0 and replays the stored value, so every attach shows the fill
        // animation again.
        float currentAngle = angle;
        angle = 0;
        setAngel(currentAngle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if(angleAnimator != null){
            angleAnimator.removeAllListeners();
            // Ending sets the angle to its target at once and stops further updates while the
            // view is detached, so a reattach replays the whole value.
            angleAnimator.end();
        }
    }

    /**
     * Centres the number and label as one block. ascent is negative and descent positive, so each
     * line's height is descent minus ascent, and offsetRealY is half the block's total height. The
     * branch is picked by where that half falls relative to the number's height and its ascent.
     */
    private void drawLabels(Canvas canvas){
        float vPercent = percentPaint.ascent();
        float hPercent = percentPaint.descent();
        float vText = labelPaint.ascent();
        float hText = labelPaint.descent();
        float h = (hPercent - vPercent) + offset + (hText - vText);
        float offsetRealY = h / 2;
        if(offsetRealY>=hPercent - vPercent){
            // Taken when the label's height plus the offset is at least the number's height: the
            // block's top lands offsetRealY above the centre and the label's bottom offsetRealY
            // below it.
            canvas.drawText("60", canvas.getWidth() >> 1, (canvas.getHeight() / 2) - (offsetRealY - (hPercent - vPercent)) - hPercent, percentPaint);
            canvas.drawText("充电量(度)", canvas.getWidth() >> 1,  offsetRealY - (hText - vText) + (canvas.getHeight() / 2) - vText, labelPaint);
        }else if(offsetRealY >=-vPercent){
            canvas.drawText("60", canvas.getWidth() >> 1, (canvas.getHeight() / 2) - (offsetRealY + vPercent), percentPaint);
            canvas.drawText("充电量(度)", canvas.getWidth() >> 1,  vPercent + (hPercent -offsetRealY)+ offset - vText + (canvas.getHeight() / 2), labelPaint);
        }else{
            // Example: number ascent -100 and descent 30, label ascent -15 and descent 4, offset 0
            // give offsetRealY 74.5, so this branch runs. The number's baseline is 25.5 below the
            // centre and the label's is 70.5 below it, so the block spans 74.5 above and below.
            canvas.drawText("60", canvas.getWidth() >> 1, (canvas.getHeight() / 2) + (-vPercent -offsetRealY), percentPaint);
            canvas.drawText("充电量(度)", canvas.getWidth() >> 1,  (-vPercent - offsetRealY) + (canvas.getHeight() / 2) + hPercent + offset - vText, labelPaint);
        }
    }
}
