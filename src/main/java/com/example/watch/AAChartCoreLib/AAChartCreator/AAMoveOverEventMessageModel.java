/*
 * Plain data holder: public fields for a LinkedTreeMap offset, name, index, category and x and y
 * values.
 */
package com.example.watch.AAChartCoreLib.AAChartCreator;

import com.google.gson.internal.LinkedTreeMap;

public class AAMoveOverEventMessageModel {
    public LinkedTreeMap offset;

    public String name;

    public Integer index;

    public Double y;

    public String category;

    public Double x;
}
