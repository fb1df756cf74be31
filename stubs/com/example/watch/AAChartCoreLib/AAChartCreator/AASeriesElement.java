// Stand-in for AAChartCore's AASeriesElement: keeps a series' name, data and color
package com.example.watch.AAChartCoreLib.AAChartCreator;

public class AASeriesElement {
    public String name;
    public Object[] data;
    public String color;

    public AASeriesElement name(String prop) {
        name = prop;
        return this;
    }

    public AASeriesElement data(Object[] prop) {
        data = prop;
        return this;
    }

    public AASeriesElement color(String prop) {
        color = prop;
        return this;
    }
}
