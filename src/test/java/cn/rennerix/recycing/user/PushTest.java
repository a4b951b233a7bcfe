/*
 * Tests MyReceiver's handling of push broadcasts. NOTIFICATION_RECEIVED makes the home screen
 * fetch the wallet again. NOTIFICATION_OPENED opens the bill list in a new task. Other actions,
 * and the two notification actions without extras, start nothing and send nothing.
 */
package cn.rennerix.recycing.user;

import android.content.Intent;

import cn.rennerix.recycing.user.activity.AccountListActivity;
import cn.rennerix.recycing.user.activity.MainActivity;
import cn.rennerix.recycing.user.push.MyReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppCase {
    /**
     * Action names are this prefix followed by the action suffix, for example PREFIX +
     * "NOTIFICATION_OPENED".
     */
    private static final String PREFIX = "cn.jpush.android.intent.";

    @Test
    public void aNotificationRefreshesTheWalletOnHome() throws Exception {
        login();
        replies.put("/user/wallet", ok("{\"scroe\":1.5}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitText(main, R.id.tv_my_account, "1.5");
        // The reply changes before the broadcast, so 20.0 can only appear if the notification
        // triggers a new wallet request.
        replies.put("/user/wallet", ok("{\"scroe\":20.0}"));
        app.sendBroadcast(new Intent(PREFIX + "NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 5));
        awaitText(main, R.id.tv_my_account, "20.0");
    }

    @Test
    public void openingANotificationShowsTheBills() {
        app.sendBroadcast(new Intent(PREFIX + "NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{\"id\":\"1\"}"));
        // Lets the broadcast be delivered and handled on the main looper before the started
        // activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountListActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is required because the start comes from a broadcast's context, not from an
        // activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void otherActionsAndMissingExtrasOnlyLog() {
        // Calling onReceive directly tests the receiver's branches without broadcast delivery.
        MyReceiver receiver = new MyReceiver();
        for (String action : new String[]{"REGISTRATION", "MESSAGE_RECEIVED", "ACTION_RICHPUSH_CALLBACK", "CONNECTION", "UNKNOWN"}) {
            receiver.onReceive(app, new Intent(PREFIX + action).putExtra("cn.jpush.android.EXTRA", "not json"));
        }
        // The two actions that normally act are now sent without any extras.
        receiver.onReceive(app, new Intent(PREFIX + "NOTIFICATION_OPENED"));
        receiver.onReceive(app, new Intent(PREFIX + "NOTIFICATION_RECEIVED"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        // Any extra at all, here an unrelated "k", is enough to make the receiver send the
        // account-update broadcast.
        receiver.onReceive(app, new Intent(PREFIX + "NOTIFICATION_RECEIVED").putExtra("k", "v"));
        assertEquals("BROADCAST_UPDATE_ACCOUNT_INFOR", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
