// Stand-in for AMap trace SDK's LBSTraceClient: "corrects" a track by handing its points back unchanged
package com.amap.api.trace;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {
    private static LBSTraceClient instance;

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) instance = new LBSTraceClient();
        return instance;
    }

    public void queryProcessedTrace(int lineID, List<TraceLocation> locations, int coordinateType, TraceListener listener) {
        List<LatLng> points = new ArrayList<>();
        float distance = 0;
        for (TraceLocation t : locations) {
            LatLng p = new LatLng(t.latitude, t.longitude);
            if (!points.isEmpty()) distance += AMapUtils.calculateLineDistance(points.get(points.size() - 1), p);
            points.add(p);
        }
        // Answers at once with the input points unchanged, where the real trace service snaps them
        // to roads asynchronously.
        listener.onFinished(lineID, points, (int) distance, 0);
    }

    public void destroy() {
        synchronized (LBSTraceClient.class) {
            instance = null;
        }
    }
}
