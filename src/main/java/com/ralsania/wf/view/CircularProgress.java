/*
 * Draws an indeterminate spinner: a full track circle and an arc that alternately grows and
 * shrinks while the whole pattern turns. Two infinite ObjectAnimators write the view's angles
 * through the Property objects: the rotation runs globalAngle to 360 every 2000 ms linearly, and
 * the sweep runs sweepAngle to 300 every 900 ms. Each sweep repeat calls advanceArc, which flips
 * between growing and shrinking and, on returning to growing, shifts baseRotation so the arc
 * continues where the last one ended. Attach, detach and visibility changes start and stop both
 * animators, and the running flag keeps them from being started or cancelled twice.
 */
package com.ralsania.wf.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.ralsania.wf.R;

public class CircularProgress extends View {

    // ==========================================================================
    // Constants
    // ==========================================================================

    private static final Interpolator ACCELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    /**
     * How far baseRotation moves after each grow-and-shrink pair; it equals 360 minus the sweep
     * animator's end value of 300, which keeps the arc continuous across a pair.
     */
    private static final float SWEEP_DEGREES = 60;
    /**
     * Added so the drawn arc is never shorter than 30 degrees while sweepAngle stays between 0 and
     * 300.
     */
    private static final float SWEEP_INCREMENT = 30;

    private static final long ROTATION_DURATION_MS = 2000;
    private static final long SWEEP_DURATION_MS = 900;

    // ==========================================================================
    // Fields
    // ==========================================================================

    private final RectF arcBounds = new RectF();

    private Paint arcPaint;
    private Paint trackPaint;

    private float strokeWidth;

    /**
     * Written by the sweep animator through arcProperty; draw reads it into a local of the same
     * name.
     */
    private float sweepAngle;
    private float globalAngle;
    /**
     * Kept in [0, 360) by the modulo in advanceArc.
     */
    private float baseRotation;
    private int headIndex;
    private int tailIndex;

    private boolean running;
    /**
     * Starts true so the first sweep draws a growing arc.
     */
    private boolean growing = true;

    private ObjectAnimator sweepAnimator;
    private ObjectAnimator rotateAnimator;

    // ==========================================================================
    // Constructors
    // ==========================================================================

    public CircularProgress(Context context){
        this(context,null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgress(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;

        // The stroke width defaults to 3dp, which is 9px at density 3. Missing colours default to
        // 0, which is fully transparent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgress, defStyle, 0);
        strokeWidth = a.getDimension(R.styleable.CircularProgress_cp_strokeWidth, 3f * density);
        int indicatorColor = a.getColor(R.styleable.CircularProgress_cp_indicatorColor, 0);
        int trackColor = a.getColor(R.styleable.CircularProgress_cp_trackColor, 0);
        // The TypedArray is recycled once every attribute has been read.
        a.recycle();

        headIndex = 0;
        tailIndex = 1;

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.BUTT);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(indicatorColor);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);

        initAnimators();
    }

    // ==========================================================================
    // Animation
    // ==========================================================================

    private void startAnimation() {
        // The guard keeps the animators from being restarted when attach and visibility callbacks
        // both fire.
        if (!isRunning()){
            running = true;
            rotateAnimator.start();
            sweepAnimator.start();
            invalidate();
        }
    }

    private void stopAnimation() {
        if (isRunning()) {
            running = false;
            // Cancelling leaves both angles at their last animated values.
            rotateAnimator.cancel();
            sweepAnimator.cancel();
            invalidate();
        }
    }

    private boolean isRunning() {
        return running;
    }

    @Override protected void onVisibilityChanged(View changedView, int visibility){
        super.onVisibilityChanged(changedView, visibility);
        // Called for visibility changes of this view or an ancestor; any value other than VISIBLE
        // stops the animators.
        if (visibility == VISIBLE){
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override protected void onAttachedToWindow(){
        startAnimation();
        super.onAttachedToWindow();
    }

    @Override protected void onDetachedFromWindow(){
        stopAnimation();
        super.onDetachedFromWindow();
    }

    // ==========================================================================
    // Drawing
    // ==========================================================================

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are inset by half the stroke plus half a pixel so the stroke stays inside the
        // view: stroke 9 and width 100 give left 5 and right 95.
        arcBounds.left = strokeWidth / 2f + 0.5f;
        arcBounds.right = w - strokeWidth / 2f - 0.5f;
        arcBounds.top = strokeWidth / 2f + 0.5f;
        arcBounds.bottom = h - strokeWidth / 2f - 0.5f;
    }

    @Override public void draw(Canvas canvas) {
        super.draw(canvas);
        // The track is a full circle drawn before the arc, so the arc sits on top.
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);

        // Subtracting baseRotation shifts each new cycle a further 60 degrees back against the
        // rotation animator.
        float startAngle = globalAngle - baseRotation;
        float sweepAngle = this.sweepAngle;
        // Growing keeps the start fixed and lengthens the arc; shrinking keeps the end fixed and
        // moves the start forward by sweepAngle. With globalAngle 90, baseRotation 60 and
        // sweepAngle 150, growing draws start 30 with sweep 180, and shrinking draws start 180
        // with sweep 180.
        if (growing) {
            sweepAngle += SWEEP_INCREMENT;
        } else {
            startAngle += sweepAngle;
            // At sweepAngle 0 this is 330, the arc a full grow ended with, and at 300 it falls to
            // 30.
            sweepAngle = 360 - sweepAngle - SWEEP_INCREMENT;
        }
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
    }

    // ==========================================================================
    // Property
    // ==========================================================================

    public void setCurrentGlobalAngle(float globalAngle){
        this.globalAngle = globalAngle;
        invalidate();
    }

    public float getCurrentGlobalAngle(){
        return globalAngle;
    }

    public void setCurrentSweepAngle(float sweepAngle){
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    public float getCurrentSweepAngle(){
        return sweepAngle;
    }

    // ==========================================================================
    // Private
    // ==========================================================================

    private void advanceArc(){
        // Runs on each sweep repeat, every 900 ms, so one grow and one shrink together take 1800
        // ms.
        growing = !growing;
        if (growing) {
            headIndex = ++headIndex % 4;
            tailIndex = ++tailIndex % 4;
            // A shrink ends at start globalAngle - baseRotation + 300 with 30 degrees, and the
            // next grow begins at globalAngle - (baseRotation + 60) with 30 degrees, the same
            // point modulo 360, so the arc does not jump.
            baseRotation = (baseRotation + SWEEP_DEGREES) % 360;
        }
    }

    private void initAnimators(){

        // Configure the sweep animator.
        sweepAnimator = ObjectAnimator.ofFloat(this, arcProperty, 300f);
        sweepAnimator.setInterpolator(ACCELERATE_INTERPOLATOR);
        sweepAnimator.setDuration(SWEEP_DURATION_MS);
        sweepAnimator.setRepeatMode(ObjectAnimator.RESTART);
        sweepAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        sweepAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // The repeat callback is the only place where the grow and shrink phases change.
                advanceArc();
            }
        });

        // Configure the rotation animator.
        rotateAnimator = ObjectAnimator.ofFloat(this, angleProperty, 360);
        rotateAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        rotateAnimator.setDuration(ROTATION_DURATION_MS);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    /**
     * Routes each animated value to the public setter, which also calls invalidate, so every frame
     * redraws.
     */
    private Property<CircularProgress, Float> angleProperty = new Property<CircularProgress, Float>(Float.class, "angle") {
        @Override public Float get(CircularProgress object){
            return object.getCurrentGlobalAngle();
        }

        @Override public void set(CircularProgress object, Float value) {
            object.setCurrentGlobalAngle(value);
        }
    };

    private Property<CircularProgress, Float> arcProperty = new Property<CircularProgress, Float>(Float.class, "arc") {
        @Override
        public Float get(CircularProgress object) {
            return object.getCurrentSweepAngle();
        }

        @Override
        public void set(CircularProgress object, Float value) {
            object.setCurrentSweepAngle(value);
        }
    };
}
