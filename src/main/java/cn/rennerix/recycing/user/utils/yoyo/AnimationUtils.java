/*
 * Shakes a view sideways as a hint, over 500 ms.
 */
package cn.rennerix.recycing.user.utils.yoyo;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {
    /**
     * 左右抖动提示
     */
    public static void SharkView(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        // The cycle interpolator swings the 10 pixel offset back and forth five times, instead of
        // sliding the view once.
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(500);
        view.startAnimation(animation);
    }
}
