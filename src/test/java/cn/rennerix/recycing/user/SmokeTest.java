package cn.rennerix.recycing.user;

import android.os.Looper;
import cn.rennerix.recycing.user.activity.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void opens() throws Exception {
        Class<?>[] all = {WelcomeActivity.class, GuideActivity.class, MainActivity.class, LoginActivity.class, RegisterActivity.class, ForgetPwdActivity.class, MeActivity.class, NearRubbishActivity.class, QcodeCaptureActivity.class, RecentlyPriceActivity.class, TestActivity.class, AccountListActivity.class, AboutUsActivity.class};
        for (Class c : all) {
            System.out.println("OPEN " + c.getSimpleName());
            Robolectric.buildActivity(c).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
