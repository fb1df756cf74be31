/*
 * Tests the alarm and contact lists of the watch settings screens. Each item is changed through
 * the screen, then checked in three places: the list rows, the items the test server holds for
 * patient p-1001 and this watch's MAC, and the commands the watch received.
 */
package com.example.watch.fragment;

import static com.example.watch.WatchStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.watch.R;
import com.example.watch.utils.SwitchView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** Alarms and contacts: lists the server holds, changed item by item. */
public class SettingsListsTest extends SettingsScreenTest {

    @Test
    public void alarmsAreAddedToggledEditedAndDeleted() throws Exception {
        View alarms = open(R.id.rl_alarmReminder, "TAG_AlarmReminder");
        RecyclerView list = alarms.findViewById(R.id.rv_alarmClockInfo);
        // The first alarm is set to 07:30 and repeats on the day behind rl_1. The day dialog must
        // be confirmed before the repeat label on the add screen changes.
        tap(alarms.findViewById(R.id.btn_append));
        View append = shown("TAG_AppendAlarmClock").requireView();
        ((NumberPicker) append.findViewById(R.id.np_hour)).setValue(7);
        ((NumberPicker) append.findViewById(R.id.np_minute)).setValue(30);
        tap(append.findViewById(R.id.rl_repeat));
        Dialog days = dialog();
        tap(days.findViewById(R.id.rl_1));
        tap(days.findViewById(R.id.tv_confirm));
        assertEquals("周一", ((TextView) append.findViewById(R.id.tv_repeat)).getText().toString());
        tap(append.findViewById(R.id.btn_save));
        // Waits both for the row and for the list screen to be visible again. Saving returns to
        // that screen, and the row taps below need it shown.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && alarms.isShown());
        // The item is kept so that its id can be compared after the edit.
        JsonObject alarm = alarms().get(0);
        assertEquals("07", alarm.get("timeHour").getAsString());
        assertEquals("30", alarm.get("timeMin").getAsString());
        assertEquals("周一", ((TextView) item(list, 0).findViewById(R.id.tv_frequency)).getText().toString());
        // Byte 2 of this command is 1, matching one saved alarm. The command is 28 bytes long: 2 +
        // 1 + 5 × 5.
        byte[] clock = sent(2, 0x0B);
        assertEquals(1, clock[2]);
        assertEquals(2 + 1 + 5 * 5, clock.length); // all five slots, the unused ones empty

        // Tapping the switch on the row turns the alarm off. The server item's isOpen field then
        // becomes 0.
        tap(item(list, 0).findViewById(R.id.sv_alarmClock));
        waitFor(() -> alarms().get(0).get("isOpen").getAsInt() == 0);

        tap(item(list, 0).findViewById(R.id.rl_item));
        View edit = shown("TAG_EditAlarmClock").requireView();
        assertEquals(7, ((NumberPicker) edit.findViewById(R.id.np_hour)).getValue());
        ((NumberPicker) edit.findViewById(R.id.np_hour)).setValue(8);
        tap(edit.findViewById(R.id.btn_save));
        waitFor(() -> "08".equals(alarms().get(0).get("timeHour").getAsString()));
        assertEquals(1, alarms().size());
        // The edit keeps the same id and leaves one item on the server, so the alarm is updated in
        // place rather than added as a second item.
        assertEquals(alarm.get("id"), alarms().get(0).get("id"));

        shown("TAG_AlarmReminder");
        tap(alarms.findViewById(R.id.btn_append)); // a second alarm, on, after the first one, off
        tap(shown("TAG_AppendAlarmClock").requireView().findViewById(R.id.btn_save));
        waitFor(() -> list.getAdapter().getItemCount() == 2 && alarms.isShown());
        // Deletes row 0, which is the first alarm and is off. The remaining row is checked, so the
        // assertion shows that the deleted row was the right one.
        tap(item(list, 0).findViewById(R.id.iv_delete));
        tap(dialog().findViewById(R.id.tv_check));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(((SwitchView) item(list, 0).findViewById(R.id.sv_alarmClock)).isChecked());
        assertEquals(1, alarms().size());
    }

    @Test
    public void contactsAreAddedAndDeleted() throws Exception {
        View book = open(R.id.rl_contacts, "TAG_AddressBookInfo");
        RecyclerView list = book.findViewById(R.id.rv_addressBookInfo);
        tap(book.findViewById(R.id.tv_add));
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000000");
        tap(add.findViewById(R.id.tv_check));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("张三", ((TextView) item(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000000", contacts().get(0).get("phone").getAsString());
        waitFor(() -> { // the whole book after each load: the count, then each entry
            List<byte[]> sent = watch.commands(3, 0x38);
            // Only the latest command is read. It is decoded as UTF-16LE, and the name and number
            // must appear together with nothing between them.
            return !sent.isEmpty() && new String(sent.get(sent.size() - 1), StandardCharsets.UTF_16LE).contains("张三13800000000");
        });

        tap(item(list, 0).findViewById(R.id.iv_delete));
        tap(dialog().findViewById(R.id.tv_check));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(contacts().isEmpty());
    }

    @Test
    public void aContactWithoutNumberIsRefusedWithTheScreensMessageAndNotSaved() throws Exception {
        View book = open(R.id.rl_contacts, "TAG_AddressBookInfo");
        tap(book.findViewById(R.id.tv_add));
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        tap(add.findViewById(R.id.tv_check));
        // Lets pending work finish so that the toast exists before it is read.
        settle();
        assertEquals("号码不可为空", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal, and nothing reaches the server.
        assertTrue(add.isShowing());
        assertTrue(contacts().isEmpty());
    }

    /**
     * Reads the alarm items the server holds for this patient and watch.
     */
    private List<JsonObject> alarms() {
        return server.items("watchSettingAlarmClock", "p-1001", MAC);
    }

    private List<JsonObject> contacts() {
        return server.items("watchSettingContact", "p-1001", MAC);
    }
}
