/*
 * Plain data holders for one discovery-tab section, nested three levels: a section holds entries,
 * each entry holds content items and counters, and each content item holds a main image and a list
 * of images. No type does work beyond storing values. Every object or list field starts null and
 * stays null when the JSON lacks its key, so readers must check before use.
 */
package com.lormevio.accounting.vm.financial.model;

import java.io.Serializable;
import java.util.List;

/**
 * One section of a discovery tab: its layout type (contentType) and its entries. Cached as JSON
 * with fastjson (FinancialHelp), so every property has a getter and a setter.
 */
public class FinanicalTabDetailList {
    /**
     * A primitive, so a section whose JSON has no contentType reads as 0.
     */
    private int contentType;
    /**
     * Null, not empty, when the data has no entries for the section.
     */
    private List<FindPageContentDtoDTO> findPageContentDto;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public List<FindPageContentDtoDTO> getFindPageContentDto() {
        return findPageContentDto;
    }

    public void setFindPageContentDto(List<FindPageContentDtoDTO> findPageContentDto) {
        this.findPageContentDto = findPageContentDto;
    }

    /**
     * One entry of a section (an article, campaign, topic, card, icon row or banner); createTime
     * is milliseconds since the epoch.
     */
    public static class FindPageContentDtoDTO {
        private int id;
        /**
         * Boxed, unlike the section's int contentType, so an entry without the key keeps null;
         * unboxing it into an int, as in a switch, throws NullPointerException.
         */
        private Integer contentType;
        private String tag;
        private int state;
        private String operator;
        /**
         * Kept as a long because an int holds only about 24.8 days of milliseconds.
         */
        private long createTime;
        private List<String> headerImages;
        /**
         * A list, so one entry can carry more than one content item; it is null when the key is
         * absent.
         */
        private List<DtoDTO> dto;
        private FindPageStatisticsDtoDTO findPageStatisticsDto;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Integer getContentType() {
            return contentType;
        }

        public void setContentType(Integer contentType) {
            this.contentType = contentType;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public List<String> getHeaderImages() {
            return headerImages;
        }

        public void setHeaderImages(List<String> headerImages) {
            this.headerImages = headerImages;
        }

        public List<DtoDTO> getDto() {
            return dto;
        }

        public void setDto(List<DtoDTO> dto) {
            this.dto = dto;
        }

        public FindPageStatisticsDtoDTO getFindPageStatisticsDto() {
            return findPageStatisticsDto;
        }

        public void setFindPageStatisticsDto(FindPageStatisticsDtoDTO findPageStatisticsDto) {
            this.findPageStatisticsDto = findPageStatisticsDto;
        }

        /**
         * The shown content of an entry: texts, a main image and, for banners, several images.
         */
        public static class DtoDTO {
            /**
             * A public field with no getter or setter, unlike the other properties of this class;
             * ImageDTO's name follows the same pattern.
             */
            public String name;
            private String title;
            private String content;
            private String resume;
            private String buttonText;
            private String tag;
            /**
             * Reads as 0 when the data leaves it out.
             */
            private int removeMarginType;
            /**
             * A primitive, so a missing key means false and the item needs no login unless the
             * data says so.
             */
            private boolean needLogin;
            private ImageDTO image;
            private List<ImageDTO> images;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getResume() {
                return resume;
            }

            public void setResume(String resume) {
                this.resume = resume;
            }

            public String getButtonText() {
                return buttonText;
            }

            public void setButtonText(String buttonText) {
                this.buttonText = buttonText;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getRemoveMarginType() {
                return removeMarginType;
            }

            public void setRemoveMarginType(int removeMarginType) {
                this.removeMarginType = removeMarginType;
            }

            public boolean isNeedLogin() {
                return needLogin;
            }

            public void setNeedLogin(boolean needLogin) {
                this.needLogin = needLogin;
            }

            public ImageDTO getImage() {
                return image;
            }

            public void setImage(ImageDTO image) {
                this.image = image;
            }

            public List<ImageDTO> getImages() {
                return images;
            }

            public void setImages(List<ImageDTO> images) {
                this.images = images;
            }

            /**
             * An image and where it leads: jumpMode "2" opens androidUrl in the browser.
             */
            public static class ImageDTO {
                public String name;
                private String imageUrl;
                /**
                 * Kept as a String, so comparisons must use equals with "2"; == would test
                 * identity, not the text.
                 */
                private String jumpMode;
                private String androidUrl;
                private String androidMenuUrl;
                /**
                 * Separate from the enclosing item's needLogin; both default to false.
                 */
                private boolean needLogin;

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public String getJumpMode() {
                    return jumpMode;
                }

                public void setJumpMode(String jumpMode) {
                    this.jumpMode = jumpMode;
                }

                public String getAndroidUrl() {
                    return androidUrl;
                }

                public void setAndroidUrl(String androidUrl) {
                    this.androidUrl = androidUrl;
                }

                public String getAndroidMenuUrl() {
                    return androidMenuUrl;
                }

                public void setAndroidMenuUrl(String androidMenuUrl) {
                    this.androidMenuUrl = androidMenuUrl;
                }

                public boolean isNeedLogin() {
                    return needLogin;
                }

                public void setNeedLogin(boolean needLogin) {
                    this.needLogin = needLogin;
                }
            }
        }

        /**
         * Counters of an entry. Serializable, as campaign rows (StartAdData.ToolBean) are copied
         * through Java serialization.
         */
        public static class FindPageStatisticsDtoDTO implements Serializable {
            /**
             * All fields are primitives, so the default serialized form needs no other type to be
             * Serializable.
             */
            private int participantCount;
            private int commentCount;
            private int likeCount;
            private boolean followed;

            public int getParticipantCount() {
                return participantCount;
            }

            public void setParticipantCount(int participantCount) {
                this.participantCount = participantCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            /**
             * A boolean reader may use the "get" prefix as well as "is", so bean introspection
             * still finds the property as "followed".
             */
            public boolean getFollowed() {
                return followed;
            }

            public void setFollowed(boolean followed) {
                this.followed = followed;
            }
        }
    }
}
