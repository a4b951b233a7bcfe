/*
 * Shows the first-run guide: a ViewPager of pages built from a title array, a detail array and
 * three images, with a page indicator styled in code. initDate must fill listViews before onCreate
 * creates the adapter over it. The page listener shows the start button only on the last page, and
 * tapping that button opens MainActivity and closes the guide.
 */
package cn.rennerix.recycing.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.rennerix.recycing.user.R;
import cn.rennerix.recycing.user.adapter.ViewPaperAdapter;
import cn.rennerix.recycing.user.base.AppManager;
import cn.rennerix.recycing.user.base.BaseActivity;

import com.rd.PageIndicatorView;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.guide_viewpager)
    ViewPager mGuideViewpager;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView mPageIndicatorView;
    @BindView(R.id.guide_onclick)
    TextView mGuideOnclick;

    private ViewPaperAdapter mViewPaperAdapter;
    /**
     * Filled once by initDate and handed to the adapter; its size also decides which position
     * counts as the last page.
     */
    ArrayList<View> listViews = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setNoActionBarColor(0);
        ButterKnife.bind(this);
        // Must run before the adapter is built, because the adapter is given listViews as it
        // stands.
        initDate();

        mViewPaperAdapter = new ViewPaperAdapter(listViews);
        mGuideViewpager.setAdapter(mViewPaperAdapter);
        mGuideViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three pages only position 2 shows the button, and swiping back hides it
                // again. The listener fires only on page changes, so the button's state on the
                // first page comes from the layout.
                if (position == listViews.size() - 1) {
                    mGuideOnclick.setVisibility(View.VISIBLE);
                } else {
                    mGuideOnclick.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initDate() {
        // The page count follows titles.length; details and images are read at the same index i.
        int[] images = new int[]{R.drawable.icon_guide_02, R.drawable.icon_guide_01, R.drawable.icon_guide_03};
        String[] titles = getResources().getStringArray(R.array.guide_titles);
        String[] details = getResources().getStringArray(R.array.guide_details);
        for (int i = 0; i < titles.length; i++) {
            // Each page is inflated with no parent and filled with its own title, details and
            // image before being added in order.
            View guideView = View.inflate(GuideActivity.this, R.layout.guide_view, null);
            ((TextView) guideView.findViewById(R.id.tv_guide_title)).setText(titles[i]);
            ((TextView) guideView.findViewById(R.id.tv_guide_details)).setText(details[i]);
            ((ImageView) guideView.findViewById(R.id.image)).setImageResource(images[i]);
            listViews.add(guideView);
        }
        mPageIndicatorView.setSelectedColor(mContext.getResources().getColor(R.color.colorMainPrimary));
        mPageIndicatorView.setUnselectedColor(mContext.getResources().getColor(R.color.color_e6e6e6));
        mPageIndicatorView.setPadding(20);
        mPageIndicatorView.setRadius(5);
    }

    @OnClick(R.id.guide_onclick)
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(GuideActivity.this, MainActivity.class);
        // Finishing after starting MainActivity removes the guide from the back stack, so pressing
        // back on the main screen does not return here.
        AppManager.getAppManager().startActivity(mContext, intent);
        finish();
    }
}
