/*
 * View contract whose only member supplies the maximum answer input length to its presenter.
 */
package com.rd.rdpresenter.view.chatgpt;

import com.rd.rdpresenter.base.BaseView;

public interface TodoListView extends BaseView {


    /**
     * 获取 最大回答输入长度
     *
     * @return
     */
    int getMaxLength();

}
