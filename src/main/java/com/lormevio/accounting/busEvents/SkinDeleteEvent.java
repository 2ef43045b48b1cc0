/*
 * Immutable event holding one nested SkinData entry from SkinListData.
 */
package com.lormevio.accounting.busEvents;

import com.lormevio.accounting.data.SkinListData;

public class SkinDeleteEvent {
    public final SkinListData.SkinGroupList.SkinData skin;

    public SkinDeleteEvent(SkinListData.SkinGroupList.SkinData skin) {
        this.skin = skin;
    }
}
