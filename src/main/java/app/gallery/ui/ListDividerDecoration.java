/*
 * Item decoration that reserves space to the right of and below each item and paints the theme's
 * list divider drawable there, for linear, grid and staggered grid layouts. getItemOffsets uses
 * the item's adapter position, the span count and the total item count to decide whether the item
 * is in the last row or column. onDraw paints a bottom band and a right band for every child on
 * screen. setDividerHeight adds extra thickness, and setDivider replaces the drawable.
 */
package app.gallery.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    /**
     * Extra pixels added to the drawable's intrinsic thickness, both in the bottom offset and in
     * the painted bands.
     */
    private int dividerHeight = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;


    public ListDividerDecoration(Context context) {
        // Reads android:listDivider from the context's theme.
        final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both passes run over every child on screen; only the offsets vary by position.
        drawVertical(c, parent);

        drawHorizontal(c, parent);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    /*获取列数*/
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it is tested first. Any other manager
        // yields -1.
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanCount = 1;
        }
        return spanCount;
    }



    /*设置分割线的高度*/
    public void setDividerHeight(int dd) {
        // dd is in pixels, as callers pass it from DensityUtil.dp2px.
        dividerHeight = dd;
    }


    /*画垂直方向的分割线*/
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Draws below each child, from its left margin edge to past its right margin by the
        // drawable's width. Example: bottom 200, bottom margin 0, intrinsic height 2 and
        // dividerHeight 4 give a band from y 200 to 206.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin +
                    divider.getIntrinsicWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left + paddingLeft, top, right - paddingRight, bottom + dividerHeight);
            divider.draw(c);
        }
    }

    /**
     * Offsets and bands read the new drawable's intrinsic size on the next layout and draw.
     */
    public void setDivider(Drawable divider){

        this.divider=divider;
    }

    /*画水平方向的分割线*/
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // Draws to the right of each child over its full height, margins included. The band is
            // intrinsic width plus dividerHeight wide, so right edge 300, width 2 and
            // dividerHeight 4 span x 300 to 306.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top + paddingLeft, right + dividerHeight, bottom - paddingRight);
            divider.draw(c);

        }
    }

    /*是否最后一列*/

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 如果是最后一列，则不需要绘制右边
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                // 如果是最后一列，则不需要绘制右边
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // The last column starts after the last full one before it. 10 items over 3 spans
                // gives 9, so position 9 onward is last; 9 items give 6.
                childCount = (childCount - 1) / spanCount * spanCount;
                // 如果是最后一列，则不需要绘制右边
                if (pos >= childCount)
                    return true;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // A plain list has one column, so only the final item counts.
            if (pos == childCount - 1)
                return true;
        }
        return false;
    }


    /*是否是最后一行*/
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The last row starts after the last full row before it: 10 items over 3 spans make
            // only position 9 the last row, 9 items make positions 6 to 8.
            childCount = (childCount - 1) / spanCount * spanCount;
            if (pos >= childCount)// 如果是最后一行，则不需要绘制底部
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // When scrolling is horizontal the spans are rows, so with 3 spans positions 2, 5 and
            // 8 form the bottom row. When it is vertical, the final partial group is the last row,
            // as in a grid.
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = (childCount - 1) / spanCount * spanCount;
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount)
                    return true;
            } else
            // StaggeredGridLayoutManager 且横向滚动
            {
                // 如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            if (pos == childCount - 1)
                return true;
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        // Requires an adapter. itemPosition is the adapter position and is compared with the
        // adapter's full item count, not with the children on screen.
        int childCount = parent.getAdapter().getItemCount();

        // Last row is tested first, so an item in both the last row and the last column gets right
        // spacing only. Bottom spacing includes dividerHeight, as drawVertical paints it.
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {// 如果是最后一行，则不需要绘制底部
            // Example with 3 grid spans and 10 items: position 9 is in the last row and gets right
            // space only; position 5 ends a row and gets bottom space only; position 4 gets both.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            //判断是否是最后一列， 如果是最后一列，则不需要绘制右边
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight() + dividerHeight);
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(),
                    divider.getIntrinsicHeight() + dividerHeight);
        }
    }
}
