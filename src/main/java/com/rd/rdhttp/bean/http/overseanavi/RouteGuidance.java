/*
 * Bundles a list of GuidanceInstruction items with a list of GuidanceInstructionGroup items; both
 * lists start null and the setters keep the caller's list references without copying.
 */
package com.rd.rdhttp.bean.http.overseanavi;

import java.util.List;

public class RouteGuidance {
    private List<GuidanceInstruction> instructions;
    private List<GuidanceInstructionGroup> instructionGroups;

    public List<GuidanceInstruction> getInstructions() {
        return instructions;
    }

    public void setInstructions(List<GuidanceInstruction> instructions) {
        this.instructions = instructions;
    }

    public List<GuidanceInstructionGroup> getInstructionGroups() {
        return instructionGroups;
    }

    public void setInstructionGroups(List<GuidanceInstructionGroup> instructionGroups) {
        this.instructionGroups = instructionGroups;
    }
}
