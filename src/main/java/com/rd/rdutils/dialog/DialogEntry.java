/*
 * Holds a tag, a level that starts at 0 and a Dialog, with setters that return this so calls can
 * chain.
 */
package com.rd.rdutils.dialog;

import android.app.Dialog;

public class DialogEntry {
    public static final int DIALOG_LEVEL_NORMAL = 0;

    private final String tag;
    private int level = DIALOG_LEVEL_NORMAL;
    private Dialog dialog;

    public DialogEntry(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public int getLevel() {
        return level;
    }

    public DialogEntry setLevel(int level) {
        this.level = level;
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public DialogEntry setDialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    /**
     * The copy shares the same Dialog object; only the entry that wraps it is new.
     */
    public DialogEntry copy() {
        return new DialogEntry(tag).setLevel(level).setDialog(dialog);
    }
}
