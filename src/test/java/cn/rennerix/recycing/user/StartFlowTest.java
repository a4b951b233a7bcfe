/*
 * Tests the start flow. The splash screen waits between 2000 and 2600 ms, then opens the guide on
 * the first start and the home screen on the next one. The guide has three pages, and its enter
 * control shows only on the last page, leading home.
 */
package cn.rennerix.recycing.user;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.rennerix.recycing.user.activity.GuideActivity;
import cn.rennerix.recycing.user.activity.MainActivity;
import cn.rennerix.recycing.user.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartFlowTest extends AppCase {

    /**
     * Idles 2000 ms and checks that nothing has started yet, then idles 600 ms more. This places
     * the splash delay above 2000 ms and at most 2600 ms.
     */
    private WelcomeActivity splash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return welcome;
    }

    @Test
    public void splashOpensTheGuideOnTheFirstStartAndHomeAfter() {
        WelcomeActivity first = splash();
        assertEquals(GuideActivity.class, nextStarted());
        assertTrue(first.isFinishing());
        // A second splash in the same test must go home, so the first run left something behind
        // that marks the guide as seen.
        splash();
        assertEquals(MainActivity.class, nextStarted());
    }

    @Test
    public void guidePagesThroughThreePagesAndItsLastPageEntersHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        View enter = guide.findViewById(R.id.guide_onclick);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        // Index 2 is the last of the three pages, the only one that shows the enter control; going
        // back to 1 hides it again.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        click(guide, R.id.guide_onclick);
        assertEquals(MainActivity.class, nextStarted());
        assertTrue(guide.isFinishing());
    }
}
