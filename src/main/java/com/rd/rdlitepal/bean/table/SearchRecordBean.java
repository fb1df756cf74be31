/*
 * Keeps one search entry as a LitePal row: the content text and the searchDate timestamp. Unlike
 * the sibling beans, it has no address field.
 */
package com.rd.rdlitepal.bean.table;

public class SearchRecordBean extends BaseDataSupport {
    private String content;
    private long searchDate;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(long searchDate) {
        this.searchDate = searchDate;
    }
}
