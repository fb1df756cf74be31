// Stand-in for AAChartCore's AAChartModel: keeps the chart options set through its chained setters
package com.example.watch.AAChartCoreLib.AAChartCreator;

/**
 * Each chained setter only stores its argument in the public field of the same name and returns
 * this model, with no checks or rendering, and any option never set stays null.
 */
public class AAChartModel {
    public String chartType;
    public String title;
    public String subtitle;
    public String subtitleAlign;
    public String backgroundColor;
    public String stacking;
    public String[] categories;
    public Object[] series;
    public Boolean legendEnabled;
    public Boolean dataLabelsEnabled;
    public Boolean tooltipEnabled;
    public Boolean inverted;
    public Boolean yAxisVisible;
    public Boolean xAxisLabelsEnabled;
    public Float yAxisMin;
    public Float yAxisMax;
    public Float yAxisGridLineWidth;
    public Float yAxisLineWidth;
    public Float xAxisGridLineWidth;
    public Integer xAxisTickInterval;

    public AAChartModel chartType(String prop) {
        chartType = prop;
        return this;
    }

    public AAChartModel title(String prop) {
        title = prop;
        return this;
    }

    public AAChartModel subtitle(String prop) {
        subtitle = prop;
        return this;
    }

    public AAChartModel subtitleAlign(String prop) {
        subtitleAlign = prop;
        return this;
    }

    public AAChartModel backgroundColor(String prop) {
        backgroundColor = prop;
        return this;
    }

    public AAChartModel stacking(String prop) {
        stacking = prop;
        return this;
    }

    public AAChartModel categories(String[] prop) {
        categories = prop;
        return this;
    }

    public AAChartModel series(Object[] prop) {
        series = prop;
        return this;
    }

    public AAChartModel legendEnabled(Boolean prop) {
        legendEnabled = prop;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean prop) {
        dataLabelsEnabled = prop;
        return this;
    }

    public AAChartModel tooltipEnabled(Boolean prop) {
        tooltipEnabled = prop;
        return this;
    }

    public AAChartModel inverted(Boolean prop) {
        inverted = prop;
        return this;
    }

    public AAChartModel yAxisVisible(Boolean prop) {
        yAxisVisible = prop;
        return this;
    }

    public AAChartModel xAxisLabelsEnabled(Boolean prop) {
        xAxisLabelsEnabled = prop;
        return this;
    }

    public AAChartModel yAxisMin(Float prop) {
        yAxisMin = prop;
        return this;
    }

    public AAChartModel yAxisMax(Float prop) {
        yAxisMax = prop;
        return this;
    }

    public AAChartModel yAxisGridLineWidth(Float prop) {
        yAxisGridLineWidth = prop;
        return this;
    }

    public AAChartModel yAxisLineWidth(Float prop) {
        yAxisLineWidth = prop;
        return this;
    }

    public AAChartModel xAxisGridLineWidth(Float prop) {
        xAxisGridLineWidth = prop;
        return this;
    }

    public AAChartModel xAxisTickInterval(Integer prop) {
        xAxisTickInterval = prop;
        return this;
    }
}
