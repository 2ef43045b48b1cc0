/*
 * Delivers a verification code of one of two kinds, SMS or image, together with an image code
 * string.
 */
package com.lormevio.accounting.busEvents;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * describe:收到短信验证码
 */
public class IdentifyingCodeEvent {

    public static final int SMS = 0;//短信验证码
    public static final int IMG = 1;//图片验证码

    @IntDef({
            SMS,
            IMG
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CODETYPE {
    }

    /**
     * Expected to be SMS or IMG; the CODETYPE annotation is source-only, so nothing checks the
     * value at runtime.
     */
    public int type;
    public String imgCode;

    public IdentifyingCodeEvent(int type, String imgCode) {
        this.type = type;
        this.imgCode = imgCode;
    }

}
