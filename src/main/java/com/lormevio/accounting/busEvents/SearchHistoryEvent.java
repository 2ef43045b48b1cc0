/*
 * Immutable event pairing a SearchHistory record with a change code; the constructor takes the
 * type before the record.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.db.SearchHistory;

public class SearchHistoryEvent {
    public final SearchHistory searchHistory;
    public final int type;//0 新增 1 删除

    public SearchHistoryEvent(int type,SearchHistory searchHistory){
        this.type=type;
        this.searchHistory=searchHistory;
    }
}
