package com.common.irecyclerview.universaladapter;

/**
 * Whether the next page of results replaces the list (a refresh, as at first) or is added to it.
 */
public class PageBean {
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
