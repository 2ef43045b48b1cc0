package com.lormevio.accounting.data;

import java.util.List;

/**
 * One page of a paged server list. Older calls answer with list/pageNow/pageCount, the message
 * box with recordList/pageNum/pageSum; pageSize is shared.
 */
public class PageResultsModel<T> {
    private List<T> list;
    private List<T> recordList;
    private int pageNow;
    private int pageSize;
    private int pageCount;
    private int pageNum;
    private int pageSum;

    public PageResultsModel() {
    }

    public PageResultsModel(int pageNow, int pageSize, int pageCount) {
        this.pageNow = pageNow;
        this.pageSize = pageSize;
        this.pageCount = pageCount;
    }

    public List<T> getList() {
        return list;
    }

    public List<T> getRecordList() {
        return recordList;
    }

    public int getPageNow() {
        return pageNow;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSum() {
        return pageSum;
    }
}
