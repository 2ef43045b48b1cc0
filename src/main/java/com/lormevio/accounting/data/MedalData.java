/*
 * Holds medal data as a list of groups, each with a progress string and its own list of medal
 * items, with no logic beyond getters and setters. MedalItem is the only Parcelable type here:
 * CREATOR hands each Parcel to the protected constructor, which reads the fields back in the
 * sequence writeToParcel wrote them. Groups and the outer holder are plain holders, so the lists
 * reach them only through the setters and stay null until set.
 */
package com.lormevio.accounting.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MedalData {
    /**
     * Null until setList is called; the getter does not substitute an empty list.
     */
    private List<MedalList> list;

    public List<MedalList> getList() {
        return list;
    }

    public void setList(List<MedalList> list) {
        this.list = list;
    }


    /**
     * One group of medals paired with a progress value; it is not Parcelable, so only its
     * MedalItem entries can be put in a Parcel.
     */
    public static class MedalList {

        /**
         * Stored as the raw String; nothing here parses it as a number.
         */
        private String progress;
        private List<MedalItem> medals;

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public List<MedalItem> getMedals() {
            return medals;
        }

        public void setMedals(List<MedalItem> medals) {
            this.medals = medals;
        }

    }

    /**
     * Parcelable so single medals can be passed in a Parcel without the group that holds them.
     */
    public static class MedalItem implements Parcelable {

        /**
         * createFromParcel delegates to the protected Parcel constructor; newArray returns an
         * array of the requested size whose slots are all null.
         */
        public static final Creator<MedalItem> CREATOR = new Creator<MedalItem>() {
            @Override
            public MedalItem createFromParcel(Parcel in) {
                return new MedalItem(in);
            }

            @Override
            public MedalItem[] newArray(int size) {
                return new MedalItem[size];
            }
        };
        /**
         * The order of these declarations is not the Parcel order; the Parcel constructor and
         * writeToParcel follow their own shared sequence, so reordering fields here has no effect
         * on the Parcel.
         */
        private String medalId;
        private String leftProgressText;
        private String medalConditionText;
        private String medalName;
        private String colorSmallImg;
        private int medalLevel;
        private String colorBigImg;
        /**
         * These three flags are stored as int rather than boolean, and nothing in this class
         * limits which values they hold.
         */
        private int isReceive;
        private int isArchive;
        private int isShare;
        private int medalType;
        private String target;
        private String targetText;
        private String rewardName;
        private String pureImg;
        private int rewardType;

        /**
         * Leaves every String null and every int 0, so instances built this way depend on the
         * setters to be filled.
         */
        public MedalItem() {
        }

        /**
         * Reads 16 values in exactly the order writeToParcel writes them; a Parcel has no field
         * names, so if the two sequences differ, for example by swapping medalLevel and medalType,
         * the values land in the wrong fields without any error.
         */
        protected MedalItem(Parcel in) {
            medalId = in.readString();
            medalName = in.readString();
            medalLevel = in.readInt();
            medalType = in.readInt();
            colorSmallImg = in.readString();
            colorBigImg = in.readString();
            pureImg = in.readString();
            target = in.readString();
            targetText = in.readString();
            isArchive = in.readInt();
            isReceive = in.readInt();
            isShare = in.readInt();
            rewardType = in.readInt();
            rewardName = in.readString();
            leftProgressText = in.readString();
            medalConditionText = in.readString();
        }

        public String getMedalId() {
            return medalId;
        }

        public void setMedalId(String medalId) {
            this.medalId = medalId;
        }

        public String getMedalName() {
            return medalName;
        }

        public void setMedalName(String medalName) {
            this.medalName = medalName;
        }

        public int getMedalLevel() {
            return medalLevel;
        }

        public void setMedalLevel(int medalLevel) {
            this.medalLevel = medalLevel;
        }

        public int getMedalType() {
            return medalType;
        }

        public void setMedalType(int medalType) {
            this.medalType = medalType;
        }

        public String getColorSmallImg() {
            return colorSmallImg;
        }

        public void setColorSmallImg(String colorSmallImg) {
            this.colorSmallImg = colorSmallImg;
        }

        public String getColorBigImg() {
            return colorBigImg;
        }

        public void setColorBigImg(String colorBigImg) {
            this.colorBigImg = colorBigImg;
        }

        public String getPureImg() {
            return pureImg;
        }

        public void setPureImg(String pureImg) {
            this.pureImg = pureImg;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getTargetText() {
            return targetText;
        }

        public void setTargetText(String targetText) {
            this.targetText = targetText;
        }

        public int getIsArchive() {
            return isArchive;
        }

        public void setIsArchive(int isArchive) {
            this.isArchive = isArchive;
        }

        public int getIsReceive() {
            return isReceive;
        }

        public void setIsReceive(int isReceive) {
            this.isReceive = isReceive;
        }

        public int getIsShare() {
            return isShare;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public int getRewardType() {
            return rewardType;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public String getRewardName() {
            return rewardName;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public String getLeftProgressText() {
            return leftProgressText;
        }

        public void setLeftProgressText(String leftProgressText) {
            this.leftProgressText = leftProgressText;
        }

        public String getMedalConditionText() {
            return medalConditionText;
        }

        public void setMedalConditionText(String medalConditionText) {
            this.medalConditionText = medalConditionText;
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written, only Strings and ints.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any field added to MedalItem must be written here and read in the Parcel constructor
            // at the same position, or it is lost and all later values shift.
            dest.writeString(medalId);
            dest.writeString(medalName);
            dest.writeInt(medalLevel);
            dest.writeInt(medalType);
            dest.writeString(colorSmallImg);
            dest.writeString(colorBigImg);
            dest.writeString(pureImg);
            dest.writeString(target);
            dest.writeString(targetText);
            dest.writeInt(isArchive);
            dest.writeInt(isReceive);
            dest.writeInt(isShare);
            dest.writeInt(rewardType);
            dest.writeString(rewardName);
            dest.writeString(leftProgressText);
            dest.writeString(medalConditionText);
        }
    }
}
