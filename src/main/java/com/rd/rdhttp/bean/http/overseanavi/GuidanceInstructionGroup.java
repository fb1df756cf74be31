/*
 * Describes one group of guidance instructions by a first and a last instruction index, a group
 * message and a length in meters; RouteGuidance keeps a list of these next to its instruction
 * list.
 */
package com.rd.rdhttp.bean.http.overseanavi;

public class GuidanceInstructionGroup {
    /**
     * Both index fields default to 0 and are stored exactly as given; nothing in this class
     * relates them to each other or to any list.
     */
    private int firstInstructionIndex;
    private int lastInstructionIndex;
    private String groupMessage;
    /**
     * A long rather than an int, so lengths above Integer.MAX_VALUE meters still fit; defaults to
     * 0.
     */
    private long groupLengthInMeters;

    public int getFirstInstructionIndex() {
        return firstInstructionIndex;
    }

    public void setFirstInstructionIndex(int firstInstructionIndex) {
        this.firstInstructionIndex = firstInstructionIndex;
    }

    public int getLastInstructionIndex() {
        return lastInstructionIndex;
    }

    public void setLastInstructionIndex(int lastInstructionIndex) {
        this.lastInstructionIndex = lastInstructionIndex;
    }

    public String getGroupMessage() {
        return groupMessage;
    }

    public void setGroupMessage(String groupMessage) {
        this.groupMessage = groupMessage;
    }

    public long getGroupLengthInMeters() {
        return groupLengthInMeters;
    }

    public void setGroupLengthInMeters(long groupLengthInMeters) {
        this.groupLengthInMeters = groupLengthInMeters;
    }
}
