/*
 * Draws a fixed six-row fee table. It has a two-level header and six time-slot rows whose cell
 * values are constants in the code. onMeasure sizes the view: it takes the width the parent offers
 * and computes the height from padding plus headerHeight plus six rowHeights. onSizeChanged turns
 * that size into chartRect, and each column x position is that rect's width scaled by
 * columnWeights, so onDraw needs onSizeChanged to have run first. The setters rebuild both paints
 * through initPaints and then request a redraw.
 */
package com.ralsania.wf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.ralsania.wf.R;

public class ExcelStationView extends View{

    private TextPaint textPaint;

    // 画笔
    private Paint linePaint;

    /**
     * Weights sum to 1.0, and each column boundary is a running sum of width times weight; for a
     * width of 1000 the boundaries fall at 200, 350, 500, 650 and 800, and the first column's
     * centre is at 100.
     */
    private static final float[] columnWeights = {0.2f, 0.15f, 0.15f, 0.15f, 0.15f, 0.2f};

    // 图表区域
    private RectF chartRect;
    // 表格的每行的高度
    private float rowHeight;
    // 标题的高度
    private float headerHeight;

    // 线宽
    private int strokeWidth = 2;
    // 线的颜色
    private int lineColor;

    private int textColor;
    private float textHeight;
    private int textSize;

    public ExcelStationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExcelStationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Each attribute is read at its index in R.styleable.ExcelStationView; esv_unused (index 4)
        // is never read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExcelStationView, defStyle, 0);

        // 按样式数组中的下标读取属性
        lineColor = typedArray.getColor(R.styleable.ExcelStationView_esv_lineColor, Color.parseColor("#FFCCCCCC"));
        textColor = typedArray.getColor(R.styleable.ExcelStationView_esv_textColor, Color.BLACK);
        // getDimensionPixelSize returns these defaults unchanged, so 2, 14, 60 and 60 are raw
        // pixels, not density-scaled units.
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.ExcelStationView_esv_strokeWidth, 2);
        textSize = typedArray.getDimensionPixelSize(R.styleable.ExcelStationView_esv_textSize, 14);
        rowHeight = typedArray.getDimensionPixelSize(R.styleable.ExcelStationView_esv_rowHeight, 60);
        headerHeight = typedArray.getDimensionPixelSize(R.styleable.ExcelStationView_esv_headerHeight, 60);
        typedArray.recycle();

        // Runs after all attributes are read because initPaints copies lineColor, strokeWidth,
        // textColor and textSize into the paints.
        initPaints();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        initPaints();
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        initPaints();
        invalidate();
    }

    /**
     * Builds fresh Paint objects on every call, so the setters only need to update the field and
     * call this again.
     */
    private void initPaints() {
        // 画表格线的画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);

        // 文字画笔
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        // Centre alignment makes the x passed to drawText the horizontal middle of the string,
        // which drawCenteredText relies on.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Full font line height from the lowest to the highest extent; top is negative, so bottom
        // minus top is positive.
        textHeight = fontMetrics.bottom - fontMetrics.top;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Height is the header plus six rows, not h; with default sizes that is 60 + 6 * 60 = 420
        // px below the top padding.
        chartRect = new RectF(getPaddingLeft(), getPaddingTop(),
                w - getPaddingRight(),
                getPaddingTop() + headerHeight + rowHeight * 6);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 宽度铺满
        int measureWidth = measureDimension(widthMeasureSpec, MeasureSpec.getSize(widthMeasureSpec));
        // 高度是 标题高度 + 图表高度 + padding
        int measureHeight = measureDimension(heightMeasureSpec, getPaddingTop() + (int)(headerHeight + rowHeight * 6) + getPaddingBottom());
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * EXACTLY returns the spec size, AT_MOST caps desired at the spec size, and UNSPECIFIED
     * returns desired unchanged.
     */
    private int measureDimension(int measureSpec, int desired) {

        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(specSize, desired);
                break;
            default: // MeasureSpec.UNSPECIFIED
                result = desired;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画头部
        drawHeader(canvas);

        // 画网格线
        canvas.save();
        // Origin moves to the top of the first data row, so row i spans i * rowHeight to (i + 1) *
        // rowHeight.
        canvas.translate(getPaddingLeft(), getPaddingTop() + headerHeight);

        String[] times = {"6:00-8:00","8:00-10:00",
                "10:00-12:00","12:00-14:00","14:00-16:00","16:00-18:00"};

        for (int i = 0; i < times.length; i++) {
            // Each cell's x is the sum of the earlier column widths plus half its own width, and y
            // is the row's vertical middle; with rowHeight 60, row 2 is centred at 30 + 120 = 150.
            // The int casts truncate the fractions.
            drawCenteredText(canvas, times[i], (int)((chartRect.width() * columnWeights[0]) / 2), (int) (rowHeight / 2 + rowHeight * i), textPaint);
            drawCenteredText(canvas, "0.4", (int)((chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] / 2)), (int) (rowHeight / 2 + rowHeight * i), textPaint);
            drawCenteredText(canvas, "3￥", (int)((chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] + chartRect.width() * columnWeights[2]/2)), (int) (rowHeight / 2 + rowHeight * i), textPaint);
            drawCenteredText(canvas, "0.6", (int)(chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] + chartRect.width() * columnWeights[2] + (chartRect.width() * columnWeights[3]/2)), (int) (rowHeight / 2 + rowHeight * i), textPaint);
            drawCenteredText(canvas, "2￥", (int)(chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] + chartRect.width() * columnWeights[2] + chartRect.width() * columnWeights[3] + (chartRect.width() * columnWeights[4]/2)), (int) (rowHeight / 2 + rowHeight * i), textPaint);
            drawCenteredText(canvas, "1", (int)(chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] + chartRect.width() * columnWeights[2] + chartRect.width() * columnWeights[3] + chartRect.width() * columnWeights[4] + (chartRect.width() * columnWeights[5]/2)), (int) (rowHeight / 2 + rowHeight * i), textPaint);

            // Line sits at the bottom of each row; the first row's top edge is the header's lower
            // line.
            canvas.drawLine(0, (i + 1) * rowHeight, chartRect.width(),
                    (i + 1) * rowHeight, linePaint);
        }

        canvas.restore();

        // 画列
        canvas.save();
        // Only the top padding is applied here, so the column lines start at the top of the header
        // and run the whole chartRect height.
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // The boundaries at weights 0.2, 0.5 and 0.8 run from the top; those at 0.35 and 0.65
        // start at headerHeight / 2, so the upper header half spans two columns for each group
        // title.
        canvas.drawLine(chartRect.width() * columnWeights[0], 0, chartRect.width() * columnWeights[0],
                chartRect.height(), linePaint);

        canvas.drawLine(chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1], headerHeight / 2,
                chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1],
                chartRect.height(), linePaint);

        canvas.drawLine(chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] + chartRect.width() * columnWeights[2],
                0,
                chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] + chartRect.width() * columnWeights[2],
                chartRect.height(), linePaint);

        canvas.drawLine(chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] + chartRect.width() * columnWeights[2] + chartRect.width() * columnWeights[3],
                headerHeight / 2,
                chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] + chartRect.width() * columnWeights[2] + chartRect.width() * columnWeights[3],
                chartRect.height(), linePaint);

        canvas.drawLine(chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] + chartRect.width() * columnWeights[2] + chartRect.width() * columnWeights[3] + chartRect.width() * columnWeights[4],
                0,
                chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] + chartRect.width() * columnWeights[2] + chartRect.width() * columnWeights[3] + chartRect.width() * columnWeights[4],
                chartRect.height(), linePaint);

        canvas.restore();

    }

    private void drawHeader(Canvas canvas) {
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // 画标题区的横线, 上1条, 下1条
        canvas.drawLine(0, 2, chartRect.width(), 2, linePaint);

        canvas.drawLine(0, headerHeight, chartRect.width(), headerHeight, linePaint);

        // Splits the header into two halves only between the end of the first column and the start
        // of the last, so those two headings stay centred across the full header height.
        canvas.drawLine(chartRect.width() * columnWeights[0], headerHeight / 2, chartRect.width() - chartRect.width() * columnWeights[5], headerHeight / 2, linePaint);

        drawCenteredText(canvas, "时间", (int)((chartRect.width() * columnWeights[0])/2), (int)headerHeight / 2, textPaint);
        // Centred over columns 1 and 2 in the upper half; with width 1000 and headerHeight 60, x =
        // 200 + 150 = 350 and y = 15.
        drawCenteredText(canvas, "交流费(元/kwh)", (int)(chartRect.width() * columnWeights[0] + ((chartRect.width() * columnWeights[1] + chartRect.width() * columnWeights[2])/2)), (int)headerHeight / 4, textPaint);
        // Centred over columns 3 and 4: 500 + 150 = 650 for width 1000.
        drawCenteredText(canvas, "直量费(元/kwh)", (int)(chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] + chartRect.width() * columnWeights[2] + ((chartRect.width() * columnWeights[3] + chartRect.width() * columnWeights[4])/2)), (int)headerHeight / 4, textPaint);
        // Centred in the last column, whose width is subtracted from the right edge: 1000 - 100 =
        // 900.
        drawCenteredText(canvas, "停车费(元/h)", (int)(chartRect.width() - (chartRect.width() * columnWeights[5]/2)), (int)headerHeight / 2, textPaint);

        // Sub-headings sit at three quarters of the header height; the int cast happens before the
        // multiply, so 60 * 3 / 4 = 45.
        drawCenteredText(canvas, "电费", (int)(chartRect.width() * columnWeights[0] + (chartRect.width() * columnWeights[1]/2)), (int)headerHeight * 3 / 4, textPaint);
        drawCenteredText(canvas, "服务费", (int)(chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] + (chartRect.width() * columnWeights[2]/2)), (int)headerHeight * 3 / 4, textPaint);
        drawCenteredText(canvas, "电费", (int)(chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] + chartRect.width() * columnWeights[2] + (chartRect.width() * columnWeights[3]/2)), (int)headerHeight * 3 / 4, textPaint);
        drawCenteredText(canvas, "服务费", (int)(chartRect.width() * columnWeights[0] + chartRect.width() * columnWeights[1] + chartRect.width() * columnWeights[2] + chartRect.width() * columnWeights[3] + (chartRect.width() * columnWeights[4]/2)), (int)headerHeight * 3 / 4, textPaint);
        canvas.restore();
    }

    private void drawCenteredText(Canvas canvas, String text, int x, int y, Paint paint) {

        // ascent is negative, so the text block runs from baseline + ascent to baseline + descent;
        // with ascent -14 and descent 4 the baseline is y + 9 - 4 = y + 5, which places the text
        // from y - 9 to y + 9, centred on y.
        float baseline = y + (paint.descent() - paint.ascent()) / 2 - paint.descent();
        canvas.drawText(text, x, baseline, paint);
    }
}
