/*
 * Paging request. page and size are ints with no range checks, so both default to 0 when unset.
 */
package com.rd.rdhttp.bean.http.user;

public class RankingListReq {
    private int page;
    private int size;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
