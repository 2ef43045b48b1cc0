/*
 * Groups the view and presenter interfaces for restoring recycle-bin records: the presenter takes
 * restore requests, and the view reloads counts and restores items.
 */
package com.lormevio.accounting.vm;

import com.lormevio.accounting.data.RecycleBinListData;

public class StoreContract {


    public interface IStoreView {

        void reLoadCount(RecycleBinListData object);

        void restore(RecycleBinListData bean);

    }

    public interface IStorePresenter {

        void doRestore(RecycleBinListData itType);

    }
}
