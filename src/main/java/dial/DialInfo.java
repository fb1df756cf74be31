/*
 * WatchPushData subclass whose setters write inherited fields under other names: screen angle goes
 * to watchRadius, dial type to watchType, custom to selected, category to a one-element tags array
 * and path to stateText.
 */
package dial;

import com.rd.rdhttp.bean.other.DialData;

public class DialInfo extends WatchPushData {

    public DialInfo(DialData json, boolean server) {
        super(json, server);
    }

    public void setScreenAngle(int screenAngle) {
        this.watchRadius = screenAngle;
    }

    public void setDialType(int dialType) {
        this.watchType = dialType;
    }

    public void setWidth(int width) {
        this.watchWidth = width;
    }

    public void setHeight(int height) {
        this.watchHeight = height;
    }

    public void setCustom(boolean custom) {
        this.selected = custom;
    }

    public void setDialCategory(int dialCategory) {
        this.tags = new String[]{String.valueOf(dialCategory)};
    }

    public void setDialPath(String dialPath) {
        this.stateText = dialPath;
    }
}
