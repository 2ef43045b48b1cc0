/*
 * Describes one row of a menu: an id, a title, an optional icon Uri and subtitle, a red-dot flag,
 * a divider flag, a free-form parameter string, a click listener and a phone state. There are
 * three constructors for differently shaped rows, and the four-argument one fills in defaults for
 * the rest. phoneState is never set by a constructor, so it starts at 0, the value of PHONE_HIDE.
 */
package com.lormevio.accounting.data;

import android.net.Uri;
import android.view.View;

import com.lormevio.accounting.listener.NoDoubleClickListener;

public class MineMenuData {

    /**
     * These are the intended values for phoneState; setPhoneState accepts any int and does not
     * check against them.
     */
    public static final int PHONE_HIDE = 0;
    public static final int PHONE_SHAKE = 1;
    public static final int PHONE_STATIC = 2;
    private int id;
    private boolean useLineDiv;
    private Uri iconDef;
    private boolean showDot;
    private String title;
    private String subTitle;
    private String useParam;
    private NoDoubleClickListener onClick;
    private int phoneState;

    /**
     * For rows without an icon, so iconDef and subTitle are null and showDot is false.
     */
    public MineMenuData(int id, boolean useLineDiv, String title, String useParam, NoDoubleClickListener onClick) {
        this.id = id;
        this.useLineDiv = useLineDiv;
        this.title = title;
        this.useParam = useParam;
        this.onClick = onClick;
    }

    /**
     * useParam is not set by this constructor and stays null.
     */
    public MineMenuData(int id, boolean useLineDiv, Uri iconDef, boolean showDot, String title, String subTitle, NoDoubleClickListener onClick) {
        this.id = id;
        this.useLineDiv = useLineDiv;
        this.iconDef = iconDef;
        this.showDot = showDot;
        this.title = title;
        this.subTitle = subTitle;
        this.onClick = onClick;
    }

    /**
     * Fills in id 0, a line divider and no dot, then delegates to the seven-argument constructor.
     */
    public MineMenuData(Uri iconDef, String title,String subTitle, NoDoubleClickListener onClick) {
        this(0, true, iconDef, false, title, subTitle, onClick);
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public int getId() {
        return id;
    }

    public Uri getIconDef() {
        return iconDef;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isUseLineDiv() {
        return useLineDiv;
    }

    public String getUseParam() {
        return useParam;
    }

    public void setUseParam(String useParam) {
        this.useParam = useParam;
    }

    /**
     * Returned as a plain View.OnClickListener, while the setter and constructors accept only
     * NoDoubleClickListener.
     */
    public View.OnClickListener getOnClick() {
        return onClick;
    }

    public void setOnClick(NoDoubleClickListener onClick) {
        this.onClick = onClick;
    }

    public int getPhoneState() {
        return phoneState;
    }

    public void setPhoneState(int phoneState) {
        this.phoneState = phoneState;
    }
}
