/*
 * Tests the push receiver by broadcasting the push service's intents to the application, where the
 * manifest's receiver picks them up. It then checks what the receiver leaves behind: the device id
 * and alias result at start-up, messages stored in MessageService, the unread count in
 * preferences, the CheckStatusEvent on the Rx bus, and the screen an opened notification starts.
 * push() idles the main looper after each broadcast, so the receiver's work is done before the
 * asserts run.
 */
package com.solvimex.kerkrstudent2.receiver;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.bean.MessageInfo;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.CheckStatusEvent;
import com.garreria.kerkrstudent.kerkrstudent.module.message.MessageService;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.rx.RxHelper;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MessageDetailActivity;
import com.garreria.kerkrstudent.kerkrstudent.util.PreferencesUtils;
import com.solvimex.kerkrstudent2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GarreriaReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends a broadcast as the push service would; the manifest's receiver gets it. */
    private void push(String action, String... extras) {
        Intent intent = new Intent(action);
        // Extras come as key and value pairs, so the list must have an even length; each pair
        // becomes a string extra.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast and runs whatever it posts before the test
        // reads the results.
        shadowOf(getMainLooper()).idle();
    }

    private void notification(String mid, String title, String alert) {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_MSG_ID, mid,
                JPushInterface.EXTRA_NOTIFICATION_TITLE, title, JPushInterface.EXTRA_ALERT, alert);
    }

    @Test
    public void appStartRegistersStoresIdAndSetsAlias() {
        // Nothing is broadcast here. Idling lets the application's start-up registration run, and
        // that run stores the device id and logs the alias result.
        shadowOf(getMainLooper()).idle();

        assertTrue(PreferencesUtils.getString("app_device_id", "").length() > 0);
        boolean aliasSet = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GarreriaReceiver")) {
            // Any log line of the tag with this text counts; other lines are ignored.
            aliasSet |= item.msg.equals("Set tag and alias success");
        }
        assertTrue(aliasSet);
    }

    @Test
    public void notificationIsStoredCountedAndCheckDonePostsCheckStatus() {
        final List<CheckStatusEvent> events = new ArrayList<>();
        // Subscribes with this test object as the key, the same key dispose uses below to end the
        // subscription.
        RxHelper.subscribe(this, CheckStatusEvent.class, new RxHelper.SubscribeCallback<CheckStatusEvent>() {
            @Override
            public void onNext(CheckStatusEvent event) {
                events.add(event);
            }

            @Override
            public void onError() {
            }
        });

        notification("m1", "作业批改完成", "数学作业已批改");
        DisposableManager.getInstance().dispose(this);

        MessageInfo info = new MessageService(app).queryById("m1");
        // The stored message is the title and the alert joined by a newline.
        assertEquals("作业批改完成\n数学作业已批改", info.getMessage());
        // The time is kept to the minute, in the form yyyy-MM-dd HH:mm.
        assertTrue(info.getTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        assertEquals(1, PreferencesUtils.getInt("unread_message_count", 0));
        assertEquals(1, events.size());
    }

    @Test
    public void openedNotificationShowsStoredMessageAndUnknownIdOpensNothing() {
        notification("m2", "新消息", "明天交作业");
        // The stored time is kept so it can be compared with what the detail screen shows.
        String time = new MessageService(app).queryById("m2").getTime();

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_MSG_ID, "m2");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen is built from the started intent itself, so the text it shows comes
        // through that intent from the stored message.
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, started).setup().get();
        assertEquals("新消息\n明天交作业", ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(time, ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_MSG_ID, "unknown");
        // An id with no stored message opens no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unreadCountAddsOnePerStoredMessageAndDropsOneWithNeitherTitleNorAlert() {
        // A title without an alert is stored as the title alone.
        notification("a", "一", null);
        notification("b", "二", "b");
        notification("c", "三", "c");
        // With neither title nor alert nothing is stored and the count does not move, so it stays
        // at three.
        notification("empty", null, null);

        assertEquals(3, PreferencesUtils.getInt("unread_message_count", 0));
        assertEquals("一", new MessageService(app).queryById("a").getMessage());
        assertNull(new MessageService(app).queryById("empty"));
    }
}
