/*
 * A named, cancellable step that runs and passes errors or progress onward.
 */
package com.rd.rdnordic.platform.jieli;

public interface ChainTask extends OnUpgradeUnfinishedListener {
    void setINextTask(OnUpgradeUnfinishedListener next);

    void execute();

    void cancel();

    String getName();
}
