// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): a file of an MTK dial, as the Nordic file entry.
package com.rd.rdmtk.mtkwatchdial;

import com.rd.rdnordic.bean.other.NordicFileEntryBean;

public class MtkWatchFileEntry extends NordicFileEntryBean {
}
