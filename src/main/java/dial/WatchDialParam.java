/*
 * WatchPushData subclass mapping its own setter names onto inherited fields: dial name to
 * extraInfo, radius to watchRadius, mode to watchType, selected to selected, kind to a one-element
 * tags array and image path to stateText. Apart from the name, these setters write the same fields
 * that DialInfo's setters write.
 */
package dial;

import com.rd.rdhttp.bean.other.DialData;

public class WatchDialParam extends WatchPushData {

    public WatchDialParam(DialData json, boolean server) {
        super(json, server);
    }

    public void setDialName(String dialName) {
        this.extraInfo = dialName;
    }

    public void setRadius(int radius) {
        this.watchRadius = radius;
    }

    public void setMode(int mode) {
        this.watchType = mode;
    }

    public void setWidth(int width) {
        this.watchWidth = width;
    }

    public void setHeight(int height) {
        this.watchHeight = height;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setKind(int kind) {
        this.tags = new String[]{String.valueOf(kind)};
    }

    public void setImagePath(String imagePath) {
        this.stateText = imagePath;
    }
}
