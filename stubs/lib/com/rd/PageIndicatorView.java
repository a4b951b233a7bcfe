// Stand-in for PageIndicatorView: one dot per page of the sibling ViewPager, the current page's dot highlighted.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x33FFFFFF;
    private int spacing = dp(8);
    private int radius = dp(6);
    private int drawnCount;
    private ViewPager pager;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Redraws only once a page is selected; the library also animates the change while the
            // pager scrolls.
            invalidate();
        }
    };

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        // The attributes reach View only; no indicator attributes from the layout, such as
        // colours, radius or pager id, are read, unlike the library.
        super(context, attrs);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    /** Space between dots, in dp. */
    public void setPadding(int dp) {
        spacing = dp(dp);
        requestLayout();
        invalidate();
    }

    /** Dot radius, in dp. */
    public void setRadius(int dp) {
        radius = dp(dp);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            // Takes the first ViewPager among its siblings; the library binds the pager named by
            // its piv_viewPager attribute or passed to setViewPager.
            for (int i = 0; i < parent.getChildCount() && pager == null; i++) {
                if (parent.getChildAt(i) instanceof ViewPager) pager = (ViewPager) parent.getChildAt(i);
            }
        }
        if (pager != null) pager.addOnPageChangeListener(pageListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pager != null) pager.removeOnPageChangeListener(pageListener);
        pager = null;
        super.onDetachedFromWindow();
    }

    private int count() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private int dotsWidth(int count) {
        return count == 0 ? 0 : count * 2 * radius + (count - 1) * spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        drawnCount = count();
        int w = dotsWidth(drawnCount) + getPaddingLeft() + getPaddingRight();
        int h = 2 * radius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count != drawnCount) requestLayout(); // the adapter changed since the last measure
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft() + (contentWidth - dotsWidth(count)) / 2 + radius;
        int y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int selected = pager == null ? -1 : pager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
