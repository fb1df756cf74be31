/*
 * Reads the colors the system uses for a default notification so that custom notification text can
 * match it. One path builds an empty notification, inflates its layout and takes the color of the
 * title view, or else the last text color other than -1 found by a breadth-first walk.
 * isDarkNotificationTheme then checks whether that color is close to -16777216. The other path
 * fills a notification with the marker strings "title" and "content", applies its views and finds
 * the views showing those strings. It caches the title, content and background colors in static
 * fields once per process.
 */
package com.rd.rdbluetooth.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import java.util.LinkedList;

public class NotificationTool {
    private static final String CONTENT = "content";
    private static int backgroundColor;
    private static boolean checkDeviceColors;
    /**
     * Stays -1 if no view showing the content marker is found.
     */
    private static int contentColor = -1;
    private static int titleColor = -1;
    private static final String TITLE = "title";
    //颜色距离阈值
    private static final float COLOR_THRESHOLD = 180.0f;

    /**
     *判断通知栏是否深色
     */
    public static boolean isDarkNotificationTheme(Context context,String channelId) {
        // The theme counts as dark when the detected text color is not close to -16777216; the
        // application context is used for building and inflating.
        return !isSimilarColor(-16777216, getNotificationColor(context.getApplicationContext(),channelId));
    }

    /**
     * 获取通知栏字体的颜色
     */
    public static int getNotificationColor(Context context,String channelId) {
        Notification notification = new NotificationCompat.Builder(context, channelId).build();
        // Without a content view there is no layout to inspect, so -1 is returned.
        if (notification.contentView == null) {
            return -1;
        }
        int layoutId = notification.contentView.getLayoutId();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        // Prefers the platform title view when the layout contains one.
        if (viewGroup.findViewById(android.R.id.title) != null) {
            return ((TextView)viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        return findColor(viewGroup);
    }

    /**
     * Queue-based walk: each group's direct TextViews are checked and its child groups are queued,
     * so a later match overwrites an earlier one and the last color other than -1 wins; 0 is
     * returned when nothing qualifies.
     */
    private static int findColor(ViewGroup viewGroup) {
        LinkedList linkedList = new LinkedList();
        linkedList.add(viewGroup);
        int i = 0;
        while (linkedList.size() > 0) {
            ViewGroup viewGroup2 = (ViewGroup) linkedList.getFirst();
            for (int i2 = 0; i2 < viewGroup2.getChildCount(); i2++) {
                if (viewGroup2.getChildAt(i2) instanceof ViewGroup) {
                    linkedList.add((ViewGroup) viewGroup2.getChildAt(i2));
                } else if ((viewGroup2.getChildAt(i2) instanceof TextView) && ((TextView) viewGroup2.getChildAt(i2)).getCurrentTextColor() != -1) {
                    i = ((TextView) viewGroup2.getChildAt(i2)).getCurrentTextColor();
                }
            }
            // remove(Object) drops the first occurrence, which is the head just processed.
            linkedList.remove(viewGroup2);
        }
        return i;
    }

    /**
     *获取通知栏背景色
     */
    public static int getBackgroundColor(Context context,String channelId) {
        checkDeviceColors(context,channelId);
        return backgroundColor;
    }

    /**
     * 获取通知栏标题颜色
     */
    public static int getTitleColor(Context context,String channelId) {
        checkDeviceColors(context,channelId);
        return titleColor;
    }

    /**
     * 获取通知栏内容颜色
     */
    public static int getContentColor(Context context,String channelId) {
        checkDeviceColors(context,channelId);
        return contentColor;
    }

    /**
     * 私有，不允许实例化
     */
    private NotificationTool() {
    }

    /**
     * The flag is set before any check, so a null content view or missing marker views leave the
     * defaults for the rest of the process: title and content -1, background 0.
     */
    private static void checkDeviceColors(Context context,String channelId) {
        if (!checkDeviceColors && context != null) {
            checkDeviceColors = true;
            Notification notification = new NotificationCompat.Builder(context,channelId).setContentTitle(TITLE).setContentText(CONTENT).build();
            if (notification.contentView == null) {
                return;
            }
            // Applies the remote views to real views so that their text can be matched against the
            // markers.
            View contentView = notification.contentView.apply(context, new LinearLayout(context));
            if (contentView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) contentView;
                TextView findTextViewByText = findTextViewByText(viewGroup, TITLE);
                if (findTextViewByText != null) {
                    titleColor = findTextViewByText.getCurrentTextColor();
                    // A title color close to -16777216 is recorded as background -1; otherwise the
                    // background is recorded as 0.
                    if (isSimilarColor(-16777216, titleColor)) {
                        backgroundColor = -1;
                    } else {
                        backgroundColor = 0;
                    }
                }
                findTextViewByText = findTextViewByText(viewGroup, CONTENT);
                if (findTextViewByText != null) {
                    contentColor = findTextViewByText.getCurrentTextColor();
                }
            }
        }
    }

    /**
     * Depth-first in child order: a direct TextView match ends the scan of this group, and a match
     * inside a nested group is returned at once; null means no view shows the text.
     */
    private static TextView findTextViewByText(ViewGroup viewGroup, String str) {
        TextView textView = null;
        if (viewGroup == null) {
            return null;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView2 = (TextView) childAt;
                if (TextUtils.equals(textView2.getText(), str)) {
                    textView = textView2;
                    break;
                }
            } else if (childAt instanceof ViewGroup) {
                TextView textView2 = findTextViewByText((ViewGroup) childAt, str);
                if (textView2 != null) {
                    return textView2;
                }
            } else {
                continue;
            }
        }
        return textView;
    }

    /**
     * 判断两个颜色是否相近
     */
    private static boolean isSimilarColor(int color, int color2) {
        // ORing in -16777216 sets the top byte, the alpha, to full, so only red, green and blue
        // affect the result.
        color |= -16777216;
        color2 |= -16777216;
        int red = Color.red(color) - Color.red(color2);
        int green = Color.green(color) - Color.green(color2);
        int blue = Color.blue(color) - Color.blue(color2);
        // Euclidean RGB distance under 180 counts as similar; for example, channel differences of
        // 100, 100 and 100 give about 173.2, which is similar, while 110 each gives about 190.5,
        // which is not.
        if (Math.sqrt((double) (((red * red) + (green * green)) + (blue * blue))) < 180.0d) {
            return true;
        }
        return false;
    }
}
