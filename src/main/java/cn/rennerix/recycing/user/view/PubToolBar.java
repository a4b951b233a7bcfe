/*
 * Builds a title bar in code over the primary colour: a white back label on the left that finishes
 * the hosting activity, and a centred 18sp white title whose text comes only from setTitle.
 */
package cn.rennerix.recycing.user.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rennerix.recycing.user.R;

/**
 * 标题栏：左侧返回关闭当前页面，中间为标题
 */
public class PubToolBar extends RelativeLayout {
    private TextView mTitle;

    public PubToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(context.getResources().getColor(R.color.colorMainPrimary));
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding(40, 0, 40, 0);
        // The click casts the view's context to Activity, so the bar must be inflated with an
        // Activity context or the click throws ClassCastException.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        // Matching the parent's height with vertical gravity centres the label text and makes the
        // whole bar height tappable.
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centring in the parent keeps the title in the middle of the bar whatever the back
        // label's width.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);
    }

    /**
     * mTitle is created in the constructor, so it is never null when this runs.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
