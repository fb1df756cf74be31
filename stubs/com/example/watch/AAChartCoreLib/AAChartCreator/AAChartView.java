// Stand-in for AAChartCore's AAChartView (a WebView renderer): a plain view that keeps the chart model it is given
package com.example.watch.AAChartCoreLib.AAChartCreator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AAChartView extends View {
    public AAChartModel aaChartModel;

    public AAChartView(Context context) {
        super(context);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AAChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        aaChartModel = chartModel;
        invalidate();
    }
}
