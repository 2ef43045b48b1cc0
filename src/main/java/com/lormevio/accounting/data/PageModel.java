package com.lormevio.accounting.data;

/**
 * Paging state of a list: the page shown last, the page size and the number of pages.
 */
public class PageModel {
    private int currentPage;
    private int pageSize;
    private int totalPages;

    public PageModel(int currentPage, int pageSize, int totalPages) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.totalPages = totalPages;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public boolean isLastPage() {
        return currentPage >= totalPages;
    }
}
