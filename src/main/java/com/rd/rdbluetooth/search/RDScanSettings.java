/*
 * Builds the Bluetooth LE scan inputs: a filter list holding one filter with no criteria, plus
 * low-latency scan settings for the foreground and low-power scan settings for the background.
 */
package com.rd.rdbluetooth.search;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.ArrayList;
import java.util.List;

public class RDScanSettings {

    public static List<ScanFilter> buildScanFilters() {
        List<ScanFilter> filters = new ArrayList<>();
        // The returned list always holds exactly one filter with no criteria set.
        filters.add(new ScanFilter.Builder().build());
        return filters;
    }

    public static ScanSettings buildScanSettings() {
        return new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    }

    public static ScanSettings buildScanSettingsBg() {
        return new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build();
    }
}
