/*
 * Models advertising and tool entries grouped by slot, with every type Serializable so that whole
 * graphs can pass through Java object streams. OtherAdvertsDTO holds one list per slot. ToolBean
 * is the per-entry record and can copy itself through serialization. FinanicalExtra and GuideBean
 * carry extra per-entry data.
 */
package com.lormevio.accounting.net.data;

import com.lormevio.accounting.vm.ad.OpenDTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class StartAdData implements Serializable {

    public OtherAdvertsDTO otherAdverts;

    public static class OtherAdvertsDTO implements Serializable {

        public List<ToolBean> homeFloat;
        public List<ToolBean> homePUW;
        public List<OpenDTO>video;
        public List<OpenDTO>open;
        public List<OpenDTO>banner;

        public List<ToolBean> mineTool;
        public List<ToolBean> mineBanner;
        public List<ToolBean> findPageBanner;
        public List<ToolBean> findPageIcon;
        public List<GuideBean> openYd;

    }


    public static class ToolBean implements Serializable, Cloneable {

        public String id;
        public String tagName;
        public String title;
        public String url;
        public String subtitle;
        public String isNew;
        public String isHot;
        public String icon;
        public String endTime;
        public String imgUrl;
        public int templateType;

        public String androidTarget;
        /**
         * FinanicalExtra must stay Serializable, because deepClone writes this field along with
         * the rest of the entry.
         */
        public FinanicalExtra extra;
        @Deprecated
        public boolean needDraw;

        public boolean isNeedLogin() {
            return isNeedLogin;
        }

        public void setNeedLogin(boolean needLogin) {
            isNeedLogin = needLogin;
        }

        /**
         * isNeedLogin backs the isNeedLogin and setNeedLogin accessors and is separate from the
         * lower-case isNeedlogin field below. Both default to true, but toString prints only
         * isNeedlogin.
         */
        public boolean isNeedLogin = true;
        public boolean isSafri = false;



        public boolean isNeedlogin = true;
        public boolean isVip = true;
        /**
         * An entry whose values never overwrite these fields keeps openRate at 2 and isVip at
         * true.
         */
        public int openRate = 2;

        public String name;

        /**
         * Copies the whole object graph by writing this entry to an in-memory byte stream and
         * reading it back. The result therefore shares no objects, such as extra, with the
         * original. It throws IOException if any reachable field is not Serializable, and callers
         * must cast the Object result to ToolBean.
         */
        public Object deepClone() throws IOException, ClassNotFoundException {

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            ObjectOutputStream oos = new ObjectOutputStream(bos);

            oos.writeObject(this);

            // The input stream is built from the finished byte array, so the object must be fully
            // written before reading starts.
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());

            ObjectInputStream ois = new ObjectInputStream(bis);

            return ois.readObject();
        }

        @Override
        public String toString() {
            // Leaves out id, tagName, imgUrl, templateType, androidTarget, isNeedLogin, isVip,
            // openRate and name; extra is printed through its own toString.
            return "ToolBean{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    ", subtitle='" + subtitle + '\'' +
                    ", isNew='" + isNew + '\'' +
                    ", isHot='" + isHot + '\'' +
                    ", icon='" + icon + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", needDraw=" + needDraw +
                    ", isNeedlogin=" + isNeedlogin +
                    ", isSafri=" + isSafri +
                    ", extra=" + extra +
                    '}';
        }
    }

    public static class FinanicalExtra implements Serializable{

        public String price;

    }

    /**
     * Every field is a String, including isNeedlogin, unlike the boolean field of the same name in
     * ToolBean.
     */
    public static class GuideBean implements Serializable{
        public String aid;
        public String startTime;
        public String endTime;
        public String buttonDesc;
        public String buttonAct;
        public String buttonText;
        public String image1;
        public String image2;
        public String image3;
        public String tagGroupId;
        public String isNeedlogin;
    }
}
