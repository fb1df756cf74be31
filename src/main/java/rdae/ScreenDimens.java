/*
 * Maps a watch screen's pixel size to sizes used when laying out dial previews. A size is chosen
 * by width and height, and a preview width and height are chosen by screen width alone. Unlisted
 * sizes fall back to a dimension resource or to fixed defaults.
 */
package rdae;

import android.content.Context;

import com.rd.rdpresenter.R;

public class ScreenDimens {

    /**
     * Listed width/height pairs, and width 400 with any height, return a literal number as is.
     * Every other case returns R.dimen.dp_9 converted to pixels for the current density and
     * truncated. For example, 240x284 gives 21, while 240x300 and width 128 with any height use
     * the resource.
     */
    public static  int getScreenDimension(Context context, int width, int height) {
        if (width == 128) {
            return (int) context.getResources().getDimension(R.dimen.dp_9);
        } else if (width == 172) {
            return (int) context.getResources().getDimension(R.dimen.dp_9);
        } else if (width == 240) {
            if (height == 280) {
                return 22;
            } else if (height == 284) {
                return 21;
            } else if (height == 286) {
                return 21;
            } else if (height == 282) {
                return 23;
            } else if (height == 283) {
                return 21;
            } else if (height == 296) {
                return 25;
            } else {
                return (int) context.getResources().getDimension(R.dimen.dp_9);
            }
        } else if (width == 320) {
            if (height == 385) {
                return 35;
            } else if (height == 386) {
                return 30;
            } else if (height == 390) {
                return 34;
            } else if (height == 380) {
                return 33;
            } else {
                return (int) context.getResources().getDimension(R.dimen.dp_9);
            }
        } else if (width == 360) {
            return (int) context.getResources().getDimension(R.dimen.dp_9);
        } else if (width == 400) {
            return 35;
        } else {
            return (int) context.getResources().getDimension(R.dimen.dp_9);
        }
    }



    public static int getPreviewWidth(int screenWidth) {
        // Widths without an entry keep 127; for example, 320 gives 131 and 300 gives 127.
        int previewWidth = 127;
        if (screenWidth == 128) {
            previewWidth = 51;
        } else if (screenWidth == 172) {
            previewWidth = 75;
        } else if (screenWidth == 240) {
            previewWidth = 78;
        } else if (screenWidth == 320) {
            previewWidth = 131;
        } else if (screenWidth == 360) {
            previewWidth = 118;
        } else if (screenWidth == 400) {
            previewWidth = 172;
        }
        return previewWidth;
    }

    public static int getPreviewHeight(int screenWidth) {
        // The local named previewWidth holds the height here. Unlisted widths keep 196; for
        // example, 320 gives 208.
        int previewWidth = 196;
        if (screenWidth == 128) {
            previewWidth = 69;
        } else if (screenWidth == 172) {
            previewWidth = 125;
        } else if (screenWidth == 240) {
            previewWidth = 126;
        } else if (screenWidth == 320) {
            previewWidth = 208;
        } else if (screenWidth == 360) {
            previewWidth = 156;
        } else if (screenWidth == 400) {
            previewWidth = 298;
        }
        return previewWidth;
    }


}
