/*
 * Marks that a debug request has finished; only the bean type is set and the frame's bytes are not
 * read.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicAskDebugCompleteBean extends NordicBean {

    public NordicAskDebugCompleteBean( byte[] bytes) {
        super(NordicBeanEnum.AskDebugComplete);
    }
}
