// Stand-in for the smart watch (an RTK watch of the maker's SDK), on Robolectric's Bluetooth shadows
package com.example.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** Answers the connection, service discovery and the sync the app asks for, records each command the app writes
 *  and sends the packets a run asks for, framed as the SDK's AgmAnalyzer reads them. */
public class WatchStandIn {
    static final UUID SERVICE = UUID.fromString("6E40AB01-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID WRITE = UUID.fromString("6E40AB02-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID NOTIFY = UUID.fromString("6E40AB03-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final long READ_PART_MS = 1000; // the watch reads a history part from its flash before it sends it

    public final String address;
    public final String name;
    public String firmware = "V1.0.0";
    /** Command payloads (group, key, values) the app wrote, in order. */
    public final List<byte[]> written = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private int[] night;
    private int[] workout;

    public WatchStandIn(String address, String name) {
        this.address = address;
        this.name = name;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
    }

    /** Advertises to the phone's scans: the watch's service (128-bit UUID) and its name. */
    public void advertise() {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer ad = ByteBuffer.allocate(20 + n.length).order(ByteOrder.LITTLE_ENDIAN);
        ad.put((byte) 17).put((byte) 7).putLong(SERVICE.getLeastSignificantBits()).putLong(SERVICE.getMostSignificantBits());
        ad.put((byte) (n.length + 1)).put((byte) 9).put(n);
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes", ClassParameter.from(byte[].class, ad.array()));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice(address), record, -50, 0));
    }

    private void onNewGatt(BluetoothGatt newGatt) {
        gatt = newGatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        app = shadowOf(gatt).getGattCallback();
        // The Robolectric shadow calls this callback at once, inside the app's own connect,
        // discover or write call. Posting each event to the main looper delivers it after that
        // call returns, as on a phone, where GATT events arrive asynchronously. A phone delivers
        // them on a binder thread, though, not the main one.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                main.post(() -> app.onConnectionStateChange(g, status, state));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                main.post(() -> app.onServicesDiscovered(g, status));
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                main.post(() -> app.onMtuChanged(g, mtu, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                main.post(() -> app.onDescriptorWrite(g, d, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] frame = c.getValue();
                main.post(() -> {
                    app.onCharacteristicWrite(g, c, status);
                    received(frame);
                });
            }
        });
        main.post(gatt::connect);
    }

    private void received(byte[] frame) {
        if (frame == null || frame.length < 8 || frame[0] != (byte) 0xED) return;
        byte[] payload = Arrays.copyOfRange(frame, 6, 6 + ((frame[4] & 0xff) << 8 | frame[5] & 0xff));
        written.add(payload);
        if (payload[0] == 1 && payload[1] == 3) watchInfo(firmware, 3, 0, 1);
        else if (payload[0] == 1 && payload[1] == 7) send(1, 8, 0); // firmware complete
        else if (payload[0] == 10 && payload[1] == 1 && payload.length > 2) { // history parts (15: all): sleep 2, sport 4
            int sleeps = night != null && (payload[2] == 2 || payload[2] == 15) ? 1 : 0;
            send(10, 1, payload[2], 0, sleeps + (workout != null && (payload[2] == 4 || payload[2] == 15) ? 1 : 0));
        } else if (payload[0] == 10 && payload[1] == 4 && night != null) main.postDelayed(this::sendNight, READ_PART_MS);
        else if (payload[0] == 10 && payload[1] == 15 && workout != null) main.postDelayed(() -> send(workout), READ_PART_MS);
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(name);
        for (byte[] p : written) out.append(' ').append(p[0]).append('/').append(p[1]);
        return out.toString();
    }

    /** Commands written with this group and key. */
    public List<byte[]> commands(int group, int key) {
        List<byte[]> out = new ArrayList<>();
        for (byte[] p : written) if (p[0] == group && p[1] == key) out.add(p);
        return out;
    }

    /** Sends one packet: the payload starts with group and key. */
    public void send(int... payload) {
        send(false, payload);
    }

    private void send(boolean more, int... payload) {
        byte[] frame = new byte[6 + payload.length];
        frame[0] = (byte) 0xED;
        frame[1] = (byte) (more ? 0xC0 : 0x40); // bit 7: more packets follow
        frame[4] = (byte) (payload.length >> 8);
        frame[5] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) frame[6 + i] = (byte) payload[i];
        notify.setValue(frame);
        // Unlike the events above, a notification reaches the app at once on the caller's thread,
        // not later on another thread as on a phone.
        app.onCharacteristicChanged(gatt, notify);
    }

    /** Watch info (1/4): firmware version, chip platform, feature bits, protocol version. */
    public void watchInfo(String version, int platform, int features, int protocol) {
        byte[] v = version.getBytes(StandardCharsets.US_ASCII);
        int[] p = new int[12 + v.length];
        p[0] = 1;
        p[1] = 4;
        p[3] = v.length;
        for (int i = 0; i < v.length; i++) p[4 + i] = v[i];
        int at = 4 + v.length;
        p[at] = platform;
        put(p, at + 1, features, 3);
        put(p, at + 4, protocol, 4);
        send(p);
    }

    /** The night the history sync answers with (10/4), waking on the given day: per segment its mode (0 deep, 1 light,
     *  2 awake), hour and minute of its start; hours from 21 are the evening before. */
    public void sleep(int year, int month, int day, int... segments) {
        night = new int[3 + segments.length];
        night[0] = year % 100;
        night[1] = month;
        night[2] = day;
        System.arraycopy(segments, 0, night, 3, segments.length);
    }

    // The night as the SDK reads it: date, then segments, three segments a packet
    private void sendNight() {
        for (int at = 0, end; at < night.length; at = end) {
            end = Math.min(night.length, at + (at == 0 ? 12 : 9));
            int[] p = new int[2 + end - at];
            p[0] = 10;
            p[1] = 4;
            System.arraycopy(night, at, p, 2, end - at);
            send(end < night.length, p);
        }
    }

    /** The workout the history sync answers with (10/15): start, sport mode (2 running, 11 cycling, ...), metres, seconds. */
    public void sport(int year, int month, int day, int hour, int minute, int mode, int distance, int seconds) {
        workout = new int[39];
        workout[0] = 10;
        workout[1] = 15;
        int[] start = {year % 100, month, day, hour, minute}; // the end time (bytes 6-8) the SDK does not read
        System.arraycopy(start, 0, workout, 2, start.length);
        workout[11] = mode;
        put(workout, 20, distance, 4);
        put(workout, 33, seconds, 2);
    }

    /** Real-time steps (10/11): step count, calories in kcal, distance in metres. */
    public void steps(int steps, float calories, int distance) {
        int[] p = new int[14];
        p[0] = 10;
        p[1] = 11;
        put(p, 2, steps, 4);
        put(p, 6, Math.round(calories * 10), 4);
        put(p, 10, distance, 4);
        send(p);
    }

    /** Real-time heart rate (10/10) in beats a minute. */
    public void heartRate(int bpm) {
        send(10, 10, bpm);
    }

    /** Real-time blood pressure (10/12): systolic and diastolic mmHg. */
    public void bloodPressure(int high, int low) {
        send(10, 12, high, low);
    }

    /** Real-time blood oxygen (10/13) in percent. */
    public void spo2(int percent) {
        send(10, 13, percent);
    }

    /** Battery (4/11): level in percent and charging state. */
    public void battery(int percent, int state) {
        send(4, 11, percent, state);
    }

    /** Whether the app holds an open connection to this watch. */
    public boolean connected() {
        return gatt != null && shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed();
    }

    private static void put(int[] p, int at, int value, int size) {
        for (int i = 0; i < size; i++) p[at + i] = value >> (8 * (size - 1 - i)) & 0xff;
    }
}
