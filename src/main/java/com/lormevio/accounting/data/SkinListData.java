/*
 * Models the skin shop answer as named groups of skins and supplies the two local tiles shown
 * beside server skins. SkinData is Parcelable: writeToParcel and its Parcel constructor handle its
 * seventeen fields in one fixed order, with the preview images written through writeTypedList and
 * rebuilt by Imgs.CREATOR. Besides the server fields, each skin carries its local download state,
 * which together with status is the only part that can change after creation.
 */
package com.lormevio.accounting.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The skin shop: groups of skins. Besides the server's skins (itemType 2) the list shows two local
 * tiles made by getCustomSkin() (itemType 0, the custom background) and getDefaultSkin() (itemType
 * 1, the built-in skin, skinId 0).
 */
public class SkinListData {
    private List<SkinGroupList> skinGroupList;

    public List<SkinGroupList> getSkinGroupList() {
        return skinGroupList;
    }

    /**
     * Only itemType, androidHref and savePos are set; the rest keep Java defaults (skinId 0, null
     * name and urls, hasDownload false). skinId 0 is shared with the default tile, so itemType is
     * what tells the two apart.
     */
    public static SkinGroupList.SkinData getCustomSkin() {
        SkinGroupList.SkinData skin = new SkinGroupList.SkinData();
        skin.itemType = 0;
        skin.androidHref = "";
        skin.savePos = "";
        return skin;
    }

    /**
     * Reads the package name from JZApp.getAppContext(), so the application context must exist
     * before this is called.
     */
    public static SkinGroupList.SkinData getDefaultSkin() {
        SkinGroupList.SkinData skin = new SkinGroupList.SkinData();
        skin.itemType = 1;
        skin.skinId = 0;
        skin.skinName = "默认皮肤";
        skin.imgUrl = "android.resource://" + JZApp.getAppContext().getPackageName() + "/"
                + R.drawable.bg_skin_image_placeholder;
        // The thumbnail reuses the same resource URI, so list and detail show the same picture.
        skin.thumbUrl = skin.imgUrl;
        skin.androidHref = "";
        skin.savePos = "";
        // Server skins start with hasDownload false until setHasDownload changes it; this tile
        // starts as true.
        skin.hasDownload = true;
        return skin;
    }

    public static class SkinGroupList {
        private String groupName;
        private List<SkinData> skinList;

        public String getGroupName() {
            return groupName;
        }

        public List<SkinData> getSkinList() {
            return skinList;
        }

        /**
         * One skin. skinType 3 with status "付费" must be bought first; vip 1 needs VIP, skinLevel a
         * user level, query 1 a server check. hasDownload and savePos describe the local file.
         * Parcelable, as it is handed to the detail screen.
         */
        public static class SkinData implements Parcelable {
            private int skinId;
            private String skinName;
            private String description;
            private String skinSize;
            private int price;
            private int skinType;
            private String status;
            private int vip;
            private int skinLevel;
            private int query;
            private String imgUrl;
            private String thumbUrl;
            private String androidHref;
            private ArrayList<Imgs> imgs;
            /**
             * The initializer gives 2 to every skin made by the no-arg constructor; only the two
             * factory methods set 0 or 1, and a parcelled copy keeps whatever value was written.
             */
            private int itemType = 2;
            private boolean hasDownload;
            private String savePos;

            public SkinData() {
            }

            /**
             * Each read must match writeToParcel in position and type (readInt for ints, readByte
             * for the boolean); adding a field means adding it at the same place in both methods.
             */
            protected SkinData(Parcel in) {
                skinId = in.readInt();
                skinName = in.readString();
                description = in.readString();
                skinSize = in.readString();
                price = in.readInt();
                skinType = in.readInt();
                status = in.readString();
                vip = in.readInt();
                skinLevel = in.readInt();
                query = in.readInt();
                imgUrl = in.readString();
                thumbUrl = in.readString();
                androidHref = in.readString();
                // A null list written by writeTypedList comes back as null here, not as an empty
                // list.
                imgs = in.createTypedArrayList(Imgs.CREATOR);
                itemType = in.readInt();
                // The boolean travels as one byte; any non-zero byte reads as true.
                hasDownload = in.readByte() != 0;
                savePos = in.readString();
            }

            public static final Creator<SkinData> CREATOR = new Creator<SkinData>() {
                @Override
                public SkinData createFromParcel(Parcel in) {
                    return new SkinData(in);
                }

                @Override
                public SkinData[] newArray(int size) {
                    return new SkinData[size];
                }
            };

            public int getSkinId() {
                return skinId;
            }

            public String getSkinName() {
                return skinName;
            }

            public String getDescription() {
                return description;
            }

            public String getSkinSize() {
                return skinSize;
            }

            public int getPrice() {
                return price;
            }

            public int getSkinType() {
                return skinType;
            }

            public String getStatus() {
                return status;
            }

            /**
             * status takes part in the purchase rule above, so changing it changes whether a paid
             * skin still counts as unbought.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public int getVip() {
                return vip;
            }

            public int getSkinLevel() {
                return skinLevel;
            }

            public int getQuery() {
                return query;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getThumbUrl() {
                return thumbUrl;
            }

            public String getAndroidHref() {
                return androidHref;
            }

            public ArrayList<Imgs> getImgs() {
                return imgs;
            }

            public int getItemType() {
                return itemType;
            }

            public boolean isHasDownload() {
                return hasDownload;
            }

            /**
             * Together with setSavePos this records a local download on an object already shown,
             * without replacing it.
             */
            public void setHasDownload(boolean hasDownload) {
                this.hasDownload = hasDownload;
            }

            public String getSavePos() {
                return savePos;
            }

            public void setSavePos(String savePos) {
                this.savePos = savePos;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // Write order mirrors the Parcel constructor field by field; both must change
                // together.
                parcel.writeInt(skinId);
                parcel.writeString(skinName);
                parcel.writeString(description);
                parcel.writeString(skinSize);
                parcel.writeInt(price);
                parcel.writeInt(skinType);
                parcel.writeString(status);
                parcel.writeInt(vip);
                parcel.writeInt(skinLevel);
                parcel.writeInt(query);
                parcel.writeString(imgUrl);
                parcel.writeString(thumbUrl);
                parcel.writeString(androidHref);
                parcel.writeTypedList(imgs);
                parcel.writeInt(itemType);
                // Encodes hasDownload as 1 or 0, the byte the reader tests against zero.
                parcel.writeByte((byte) (hasDownload ? 1 : 0));
                parcel.writeString(savePos);
            }

            /**
             * One preview image of a skin.
             */
            public static class Imgs implements Parcelable {
                private String imgUrl;

                public Imgs() {
                }

                /**
                 * Reads back the single string that writeToParcel writes.
                 */
                protected Imgs(Parcel in) {
                    imgUrl = in.readString();
                }

                public static final Creator<Imgs> CREATOR = new Creator<Imgs>() {
                    @Override
                    public Imgs createFromParcel(Parcel in) {
                        return new Imgs(in);
                    }

                    @Override
                    public Imgs[] newArray(int size) {
                        return new Imgs[size];
                    }
                };

                public String getImgUrl() {
                    return imgUrl;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int i) {
                    parcel.writeString(imgUrl);
                }
            }
        }
    }
}
