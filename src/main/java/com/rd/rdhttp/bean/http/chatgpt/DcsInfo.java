package com.rd.rdhttp.bean.http.chatgpt;

/**
 * Wraps a single directive under the key "directive", which matches the outer object of each dcs
 * entry in the DcsDataReq sample.
 */
public class DcsInfo {
    public DirectiveInfo directive;

    public DirectiveInfo getDirective() {
        return directive;
    }

    public void setDirective(DirectiveInfo directive) {
        this.directive = directive;
    }
}
