// Stand-in for JieLi jl_rcsp's CommandBase (the SDK is not served): an RCSP command with its id.
package com.jieli.jl_rcsp.model.base;

public class CommandBase {
    private final int id;

    public CommandBase(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
