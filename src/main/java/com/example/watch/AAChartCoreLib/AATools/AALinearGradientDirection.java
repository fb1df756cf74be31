/*
 * Lists the eight directions in which a linear gradient can run.
 */
package com.example.watch.AAChartCoreLib.AATools;

public enum  AALinearGradientDirection {
    ToTop,
    ToBottom,
    ToLeft,
    ToRight,
    ToTopLeft,
    ToTopRight,
    ToBottomLeft,
    ToBottomRight
}
