/*
 * Carries the record, typed only as Parcelable, and whether the image got a long click instead of
 * a plain one.
 */
package com.lormevio.accounting.busEvents;

import android.os.Parcelable;

/**
 * 点击了记录的图片，或者记录的图片不可用。
 *
 */
public class ChargeImagePickEvent {

    public final Parcelable userCharge;
    public final boolean isLongClick;

    public ChargeImagePickEvent(Parcelable userCharge, boolean isLongClick) {
        this.userCharge = userCharge;
        this.isLongClick = isLongClick;
    }
}
