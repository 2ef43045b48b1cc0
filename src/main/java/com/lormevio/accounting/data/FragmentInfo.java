/*
 * Describes a fragment page, or a group of pages, for a tabbed screen, and carries it across a
 * Parcel. A single page stores the Fragment class, its argument Bundle and a tag; a group stores a
 * copy of its child FragmentInfo entries and no class or args. The tab label, the normal and
 * selected icon names, the skin icon names and the new-message flag are mutable display state set
 * after construction. writeToParcel and the Parcel constructor must list the fields in exactly the
 * same order, because the Parcel holds no field names.
 */
package com.lormevio.accounting.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentInfo implements Parcelable {
    public final Class<? extends Fragment> fragmentClass;
    public final Bundle args;
    public final String tag;
    public final boolean isGroupFragment;
    public final ArrayList<FragmentInfo> groupInfo;
    private String tabName;
    private String normalIcon;
    private String selIcon;
    private String normalSkinIcon;
    private String selSkinIcon;
    private boolean hasNewMsg;

    public FragmentInfo(Class<? extends Fragment> fragmentClass, Bundle args, String tag) {
        this.isGroupFragment = false;
        this.fragmentClass = fragmentClass;
        this.args = args;
        this.tag = tag;
        groupInfo = null;
    }

    public FragmentInfo(List<FragmentInfo> list, String tag) {
        this.isGroupFragment = true;
        // Copies the list, so later changes to the caller's list do not affect this group.
        groupInfo = new ArrayList<>(list);
        this.fragmentClass = null;
        this.args = null;
        // Without a tag, the list's toString, built from each child's default Object text, serves
        // as the group tag.
        this.tag = TextUtils.isEmpty(tag) ? list.toString() : tag;
    }

    protected FragmentInfo(Parcel in) {
        String createClass = in.readString();
        // An empty or null name marks a group entry, which was written with a null class name.
        if (!TextUtils.isEmpty(createClass)) {
            try {
                fragmentClass = (Class<? extends Fragment>) Class.forName(createClass);
            } catch (ClassNotFoundException e) {
                // A class name that no longer resolves makes unparcelling fail with an unchecked
                // exception.
                throw new RuntimeException(e);
            }
        } else {
            fragmentClass = null;
        }
        args = in.readBundle(Bundle.class.getClassLoader());
        tag = in.readString();
        // Reads the children recursively with the same CREATOR; the null list written for a single
        // page comes back as null.
        groupInfo = in.createTypedArrayList(FragmentInfo.CREATOR);
        tabName = in.readString();
        normalIcon = in.readString();
        selIcon = in.readString();
        normalSkinIcon = in.readString();
        selSkinIcon = in.readString();
        isGroupFragment = in.readByte() == 1;
        hasNewMsg = in.readByte() == 1;
    }

    public String getTabName() {
        return tabName;
    }

    /**
     * Returns this so tab setters can be chained, as setNormalIcon and setSelIcon can.
     */
    public FragmentInfo setTabName(String tabName) {
        this.tabName = tabName;
        return this;
    }

    public String getNormalIcon() {
        return normalIcon;
    }

    public FragmentInfo setNormalIcon(String normalIcon) {
        this.normalIcon = normalIcon;
        return this;
    }

    public String getSelIcon() {
        return selIcon;
    }

    public FragmentInfo setSelIcon(String selIcon) {
        this.selIcon = selIcon;
        return this;
    }

    public String getNormalSkinIcon() {
        return normalSkinIcon;
    }

    public void setNormalSkinIcon(String normalSkinIcon) {
        this.normalSkinIcon = normalSkinIcon;
    }

    public String getSelSkinIcon() {
        return selSkinIcon;
    }

    public void setSelSkinIcon(String selSkinIcon) {
        this.selSkinIcon = selSkinIcon;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the class name is written; the Parcel constructor restores the class with
        // Class.forName.
        dest.writeString(fragmentClass == null ? null : fragmentClass.getName());
        dest.writeBundle(args);
        dest.writeString(tag);
        dest.writeTypedList(groupInfo);
        dest.writeString(tabName);
        dest.writeString(normalIcon);
        dest.writeString(selIcon);
        dest.writeString(normalSkinIcon);
        dest.writeString(selSkinIcon);
        dest.writeByte((byte) (isGroupFragment ? 1 : 0));
        dest.writeByte((byte) (hasNewMsg ? 1 : 0));
    }

    public static final Creator<FragmentInfo> CREATOR = new Creator<FragmentInfo>() {
        @Override
        public FragmentInfo createFromParcel(Parcel in) {
            return new FragmentInfo(in);
        }

        @Override
        public FragmentInfo[] newArray(int size) {
            return new FragmentInfo[size];
        }
    };
}
