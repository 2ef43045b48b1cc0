/*
 * Groups startup configuration into four sections plus a list of map keys. The sections are a
 * splash advert, a message with its styling, an invitation switch, and a list of other adverts,
 * each with a name, probability and display mode. Each section is a nested bean with getters and
 * setters and no logic. Reading codes such as type or display and acting on them is left to
 * callers. Every field starts null or zero until set, so callers must handle sections that are
 * absent.
 */
package com.lormevio.accounting.net.data;

import java.util.List;

public class StartData {

    /**
     * 有鱼广告
     */
    private YofishAdverts yofishAdverts;
    /**
     * 有鱼寄语
     */
    private YofishWord yofishWord;
    /**
     * 邀请好友
     */
    private Invitation invitation;
    /**
     * 其它广告信息
     */
    private List<OtherAdverts> otherAdverts;

    /**
     * Stored as a list of strings; its accessors are named getAMapKey and setAMapKey, capitalising
     * the leading lower-case a.
     */
    private List<String> aMapKey;

    public YofishAdverts getYofishAdverts() {
        return yofishAdverts;
    }

    public void setYofishAdverts(YofishAdverts yofishAdverts) {
        this.yofishAdverts = yofishAdverts;
    }

    public StartData.YofishWord getYofishWord() {
        return yofishWord;
    }

    public void setYofishWord(StartData.YofishWord yofishWord) {
        this.yofishWord = yofishWord;
    }

    public StartData.Invitation getInvitation() {
        return invitation;
    }

    public void setInvitation(StartData.Invitation invitation) {
        this.invitation = invitation;
    }

    public List<OtherAdverts> getOtherAdverts() {
        return otherAdverts;
    }

    public void setOtherAdverts(List<OtherAdverts> otherAdverts) {
        this.otherAdverts = otherAdverts;
    }

    public List<String> getAMapKey() {
        return aMapKey;
    }

    public void setAMapKey(List<String> aMapKey) {
        this.aMapKey = aMapKey;
    }

    /**
     * Neither percent nor display is checked against a range here. Any weighting across several
     * entries is done by callers.
     */
    public static class OtherAdverts {
        /**
         * name 指定广告的名称
         */
        private String name;
        /**
         * percent 概率
         */
        private double percent;
        /**
         * 展示频率 0：不展示，1：每日展示，2：单次运行展示，3：首次安装展示
         * 0x01：每日展示；	0x02：单次运行展示；	0x04：首次安装展示
         */
        private int display;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPercent() {
            return percent;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }

        public int getDisplay() {
            return display;
        }

        public void setDisplay(int display) {
            this.display = display;
        }
    }

    /**
     * A type that was never set holds 0, so a missing type reads as the no-advert case.
     * advertsFlag is a plain int, and any comparison between a stored advert and a new one is up
     * to callers.
     */
    public static class YofishAdverts {
        /**
         * type 广告类型：0-无，1-网页，2-视频，3-图片
         */
        private int type;
        /**
         * fileLocation 文件定位地址
         */
        private String fileLocation;
        /**
         * cacheFilePath 缓存文件地址
         */
        private String cacheFilePath;
        /**
         * androidTarget 跳转目标
         */
        private String androidTarget;
        /**
         * iosTarget 跳转目标
         */
        private String iosTarget;
        /**
         * advertsFlag 标记广告版本
         */
        private int advertsFlag;

        public String getFileLocation() {
            return fileLocation;
        }

        public void setFileLocation(String fileLocation) {
            this.fileLocation = fileLocation;
        }

        public String getAndroidTarget() {
            return androidTarget;
        }

        public void setAndroidTarget(String androidTarget) {
            this.androidTarget = androidTarget;
        }

        public String getIosTarget() {
            return iosTarget;
        }

        public void setIosTarget(String iosTarget) {
            this.iosTarget = iosTarget;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAdvertsFlag() {
            return advertsFlag;
        }

        public void setAdvertsFlag(int advertsFlag) {
            this.advertsFlag = advertsFlag;
        }

        public String getCacheFilePath() {
            return cacheFilePath;
        }

        public void setCacheFilePath(String cacheFilePath) {
            this.cacheFilePath = cacheFilePath;
        }
    }

    /**
     * isVipAuthor is a string rather than an int, so checks against 0 or 1 need string equality
     * such as "1".equals(...). fontSize reads 0 when it was never set.
     */
    public static class YofishWord {
        /**
         * textAuthor 寄语作者
         */
        private String textAuthor;
        /**
         * textContent 寄语内容
         */
        private String textContent;
        /**
         * bgImg 底图背景
         */
        private String bgImg;
        /**
         * cacheBgImgPath 缓存底图背景路径
         */
        private String cacheBgImgPath;
        /**
         * color 寄语字体颜色
         */
        private String color;
        /**
         * fontSize 寄语字体大小
         */
        private int fontSize;
        /**
         * 是否会员作者：0-非会员作者，1-vip作者
         */
        private String isVipAuthor;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getFontSize() {
            return fontSize;
        }

        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }

        public String getTextAuthor() {
            return textAuthor;
        }

        public void setTextAuthor(String textAuthor) {
            this.textAuthor = textAuthor;
        }

        public String getTextContent() {
            return textContent;
        }

        public void setTextContent(String textContent) {
            this.textContent = textContent;
        }

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public String getIsVipAuthor() {
            return isVipAuthor;
        }

        public void setIsVipAuthor(String isVipAuthor) {
            this.isVipAuthor = isVipAuthor;
        }

        public String getCacheBgImgPath() {
            return cacheBgImgPath;
        }

        public void setCacheBgImgPath(String cacheBgImgPath) {
            this.cacheBgImgPath = cacheBgImgPath;
        }
    }

    /**
     * An Invitation whose state was never set holds 0, so it reads as the hidden case. url is
     * declared after its accessors but behaves like any other field.
     */
    public static class Invitation {
        /**
         * state 显示或不显示：0不显示，1显示
         */
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private String url;
    }
}
