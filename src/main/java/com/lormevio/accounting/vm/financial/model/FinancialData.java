/*
 * Holds one financial page as a header and a body. The header has three lists of one shared group
 * type, and the body is a list of sections. Each group or section carries its own list of content
 * items. Every class in the tree implements Serializable, so the whole object can go through Java
 * serialization as one graph. All fields are public and mutable with no checks, so any list,
 * string or boxed number may be null when read.
 */
package com.lormevio.accounting.vm.financial.model;

import java.io.Serializable;
import java.util.List;

public class FinancialData implements Serializable {

    public HeaderDTO header;
    /**
     * Sections are kept in list order, and nothing here tells a null list apart from an empty one.
     */
    public List<BodyDTO> body;

    /**
     * All three header lists use HeaderTopHDTO, so tools, banners and tags differ only by which
     * list holds them.
     */
    public static class HeaderDTO implements Serializable {

        public List<HeaderTopHDTO> header_top_tools;
        public List<HeaderTopHDTO> header_top_banners;
        public List<HeaderTopHDTO> header_top_tags;

        /**
         * Nested types must stay Serializable as well, because serializing the parent throws
         * NotSerializableException if any member object is not.
         */
        public static class HeaderTopHDTO implements Serializable {


            public List<CommercialsInfoDTO> commercialsInfo;
            public String name;
            public String groupId;
            public String displayNum;
            /**
             * Boxed Integer fields can be null, and unboxing a null into an int throws
             * NullPointerException; the int fields further down default to 0 instead.
             */
            public Integer levelNum;
            public Integer status;
            public Integer id;
            public Long createTime;
            public Long updateTime;
            public int templateType;
            /**
             * An int here, while the content items below keep their iorder as a String, so the two
             * orders cannot be compared without converting one of them.
             */
            public int iorder;

            /**
             * This is a separate class from BodyDTO.CommercialsInfoDTO despite the shared name;
             * here themeDisplay is an int, while the body version keeps it as a String.
             */
            public static class CommercialsInfoDTO implements Serializable {

                public String id;
                /**
                 * 内容名称
                 */
                public String title;
                /**
                 * 跳转标题
                 */
                public String theme;
                /**
                 * Defaults to 0 when never set, so a missing value cannot be told apart from an
                 * explicit 0.
                 */
                public int themeDisplay;
                /**
                 * android 目标地址
                 */
                public String themeUrl_android;
                /**
                 * ios 目标地址
                 */
                public String themeUrl_ios;
                /**
                 * 仓库 id
                 */
                public String whseId;
                /**
                 * 图片
                 */
                public String imgUrl;
                public String beginTime;
                public String endTime;
                /**
                 * item name
                 */
                public String name;
                public String isDisplay;
                /**
                 * 序号 标识
                 */
                public String iorder;
                /**
                 * ios 目标地址
                 */
                public String iosTarget;
                /**
                 * android 目标地址
                 */
                public String androidTarget;
                /**
                 * 是否需要登录
                 */
                public boolean isNeedlogin = false;
                /**
                 * 是否需要使用 webview 打开
                 */
                public boolean isSafri = false;
                public int templateType;
            }
        }
    }

    public static class BodyDTO implements Serializable {
        /**
         * Starts as the string "2" when nothing overwrites it, unlike the header group displayNum,
         * which starts as null.
         */
        public String displayNum = "2";
        public String title;
        public Integer showType;
        public String imageUrl;
        /**
         * A Boolean, not a boolean, so it can be null; using it directly in a condition would
         * throw NullPointerException on unboxing.
         */
        public Boolean showDisplay;
        public int templateType;
        public List<CommercialsInfoDTO> commercialsInfo;

        /**
         * Items of one section; the two flag fields below start as false, and every other field
         * starts as null.
         */
        public static class CommercialsInfoDTO implements Serializable {

            public String isDisplay;
            public String title;
            public String id;
            public String numerial;
            /**
             * 跳转标题
             */
            public String buttonText;
            /**
             * 多个图片地址
             */
            public List<String> imgUrls;
            /**
             * 关联话题id
             */
            public String recordId;
            /**
             * 副标题
             */
            public String subTitle;
            public String cmemo;
            public String beginTime;
            public String whseId;
            /**
             * 序号
             */
            public String iorder;
            /**
             * ios 目标地址
             */
            public String iosTarget;
            /**
             * Android 目标地址
             */
            public String androidTarget;
            /**
             * 是否需要登录执行
             */
            public boolean isNeedlogin = false;
            /**
             * 是否需要使用 WebView 打开
             */
            public boolean isSafri = false;
            /**
             * Android 跳转链接
             */
            public String themeUrl_android;
            /**
             * ios 跳转链接
             */
            public String themeUrl_ios;

            public String endTime;
            public int templateType;
            /**
             * A String here but an int in the header item class, so values from the two kinds of
             * item need conversion before they can be compared.
             */
            public String themeDisplay;
        }
    }

}
