/*
 * Queues dialogs by level and shows at most one at a time. showDialog enqueues an entry, and
 * nextDialog picks the highest-level waiting entry. realShowDialog decides whether that entry may
 * replace the current one; if so, it posts SHOW_DIALOG, which onMessage turns into delayShow. The
 * dismiss listener set in delayShow clears the current entry and picks the next, so the queue
 * drains as dialogs close.
 */
package com.rd.rdutils.dialog;

import android.os.Message;

import com.rd.rdutils.handler.HandlerCallback;
import com.rd.rdutils.handler.WeakHandler;

import java.util.LinkedList;

public class DialogConfig implements HandlerCallback {


    private final LinkedList<DialogEntry> dialogEntries = new LinkedList<>(); //弹框实体队列
    /**
     * The entry being shown or about to be shown. It is kept out of dialogEntries while it is
     * current.
     */
    private DialogEntry dialogEntryCurrent;
    private static DialogConfig instance;

    private final WeakHandler weakHandler;
    private static final int SHOW_DIALOG = 1;

    private DialogConfig() {
        super();
        weakHandler = new WeakHandler(this);
    }

    public static DialogConfig config() {
        if (instance == null) {
            instance = new DialogConfig();
        }
        return instance;
    }

    public void showDialog(DialogEntry dialogEntry) {
        if (!dialogEntries.contains(dialogEntry) && dialogEntry != dialogEntryCurrent) { //防止出现重复添加的情况
            dialogEntries.add(dialogEntry);
        }
        nextDialog();
    }

    /**
     * Searches the current entry first, then the queue. If neither matches, returns a new entry
     * that stays unqueued until it is passed to showDialog. tag must not be null.
     */
    public DialogEntry getDialogEntry(String tag) {
        //当前弹框
        if (dialogEntryCurrent != null) {
            if (tag.equals(dialogEntryCurrent.getTag())) {
                return dialogEntryCurrent;
            }
        }
        //数组弹框
        for (DialogEntry dialogEntry: dialogEntries
        ) {
            if (tag.equals(dialogEntry.getTag())) {
                return dialogEntry;
            }
        }
        //新建弹框
        DialogEntry dialogEntry = new DialogEntry(tag);
        return dialogEntry;
    }

    private void realShowDialog(DialogEntry dialogEntry) {
        if (dialogEntryCurrent != null) {
            //级别相等或者当前弹框级别高且当前弹框在显示
            if (dialogEntry.getLevel() <= dialogEntryCurrent.getLevel() && dialogEntryCurrent.getDialog().isShowing()) {
                //取消显示
               return;
            }
            if (dialogEntryCurrent.getDialog().isShowing()) {
                //中断当前等级低的dialog，重新放回队列头部
                dialogEntryCurrent.getDialog().setOnDismissListener(null);
                // Its dismiss listener was cleared just before, so this dismiss neither nulls
                // dialogEntryCurrent nor re-enters nextDialog. A copy of the interrupted entry
                // goes back to the head of the queue.
                dialogEntryCurrent.getDialog().dismiss();
                dialogEntries.add(0,dialogEntryCurrent.copy());
            } else {
                //当前弹框尚未显示，等级不高于它时保持等待
                if (dialogEntry.getLevel() <= dialogEntryCurrent.getLevel()) {
                    return;
                }
                //尚未显示的当前弹框放回队列头部
                dialogEntries.add(0, dialogEntryCurrent);
            }
        }
        // The chosen entry leaves the queue for as long as it is current.
        dialogEntries.remove(dialogEntry);
        dialogEntryCurrent = dialogEntry;
        // Dropping any pending SHOW_DIALOG first means only the latest current entry gets shown.
        weakHandler.removeMessages(SHOW_DIALOG);
        weakHandler.sendEmptyMessage(SHOW_DIALOG);
    }

    private void delayShow() {
        if (dialogEntryCurrent != null) {
            dialogEntryCurrent.getDialog().show();
            dialogEntryCurrent.getDialog().setOnDismissListener(dialog -> {
                dialogEntryCurrent = null;
                nextDialog();
            });
        }
    }

    private void nextDialog() {
        int index = 0, level = DialogEntry.DIALOG_LEVEL_NORMAL;
        DialogEntry entry = null;
        // Keeps the first entry with the highest level, because the comparison is strict; levels
        // 1,3,3,2 pick index 1. An empty queue leaves entry null, and nothing happens.
        for (; index < dialogEntries.size(); index++) {
            DialogEntry dialogEntry = dialogEntries.get(index);
            if (index == 0) {
                level = dialogEntry.getLevel();
                entry = dialogEntry;
            }
            if (dialogEntry.getLevel() > level) {
                level = dialogEntry.getLevel();
                entry = dialogEntry;
            }
        }
        if (entry == null) {
            return;
        }
        realShowDialog(entry);
    }

    public void dismissDialog(DialogEntry dialogEntry) {
        // Dismissing a shown dialog runs the listener from delayShow, which moves on to the next
        // entry. An unshown entry is only removed from the queue.
        if (dialogEntry.getDialog().isShowing()) {
            dialogEntry.getDialog().dismiss();
        } else {
            //未显示时移除弹框
            dialogEntries.remove(dialogEntry);
        }
    }

    public void cancelDialog(DialogEntry dialogEntry) {
        // Works like dismissDialog, but cancels the dialog instead of dismissing it.
        if (dialogEntry.getDialog().isShowing()) {
            dialogEntry.getDialog().cancel();
        } else {
            //未显示时移除弹框
            dialogEntries.remove(dialogEntry);
        }
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == SHOW_DIALOG) {
            delayShow();
        }
    }
}
