package com.lormevio.accounting.data;

/**
 * One share target sent by a web page: platformType "0" Weibo, "1" WeChat, "2" WeChat moments,
 * "4" QQ; contentType "1" an image, "3" a mini program, otherwise a link or text.
 */
public class FoundationShare {
    private String platformType;
    private String contentType;
    private ContentBean content;

    public String getPlatformType() {
        return platformType;
    }

    public String getContentType() {
        return contentType;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * What is shared; username, path and miniProgramType describe a WeChat mini program.
     */
    public static class ContentBean {
        private String title;
        private String desc;
        private String link;
        private String imageUrl;
        private String username;
        private String path;
        private int miniProgramType;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getLink() {
            return link;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUsername() {
            return username;
        }

        public String getPath() {
            return path;
        }

        public int getMiniProgramType() {
            return miniProgramType;
        }
    }
}
