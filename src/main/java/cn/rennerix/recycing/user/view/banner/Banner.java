/*
 * Wraps a ViewPager that shows a list of images through an injected loader and pages forward on a
 * timer. Callers set the loader, images, delay and click listener, then call start. start installs
 * a fresh adapter and schedules a runnable that reschedules itself, and the runnable is cancelled
 * when the view leaves the window. The adapter builds one ImageView per page and reports that
 * page's position to the listener on click.
 */
package cn.rennerix.recycing.user.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.rennerix.recycing.user.view.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：start 之后每隔 delayTime 毫秒翻到下一张，点击回调所在位置
 */
public class Banner extends FrameLayout {
    private ViewPager mViewPager;
    private GlideImageLoader imageLoader;
    /**
     * The adapter and the timer read this list's size each time they use it, but a list changed
     * after start is not announced to the pager.
     */
    private List<?> imageUrls = new ArrayList<>();
    private int delayTime = 2000;
    private OnBannerClickListener listener;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // With 3 images on page 2, (2 + 1) % 3 wraps back to page 0; with 0 or 1 image the
            // page stays put, but the task still reschedules.
            int count = imageUrls.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            // Posting itself again from inside run keeps the cycle going every delayTime ms until
            // removeCallbacks stops it.
            postDelayed(task, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Call this after setImageLoader and setImages: pages read both when they are built, and a
     * null loader fails there.
     */
    public void start() {
        mViewPager.setAdapter(new BannerPagerAdapter());
        // Removing first means repeated start calls leave one pending task instead of stacking
        // timers.
        removeCallbacks(task);
        postDelayed(task, delayTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting task so it does not keep firing after the view is detached.
        removeCallbacks(task);
        super.onDetachedFromWindow();
    }

    class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(getContext(), imageUrls.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the page index captured when this page was built.
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
