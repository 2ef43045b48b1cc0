/*
 * Maps one image row between an ORMLite table and jsoniter JSON, where each JSON name is the same
 * as its column name. The primary key can be set from code only through the one-argument
 * constructor. Every other column is a plain field behind an accessor, and the table gives the
 * counter and the two flags defaults of 0 and false.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * A picture waiting for or done with its upload.
 */
@DatabaseTable(tableName = Config.TB_NAME_IMAGE_UPLOAD, daoClass = JZDao.class)
public class ImageUpload {
    /**
     * Primary key. ORMLite fills it by reflection when loading, and no setter exists here, so code
     * can fix it only when constructing.
     */
    @DatabaseField(columnName = "imageid", id = true)
    @JsonProperty("imageid")
    private String imageId;

    @DatabaseField(columnName = "imagepath")
    @JsonProperty("imagepath")
    private String imagePath;

    /**
     * Digest of the file, so the same picture is stored once.
     */
    @DatabaseField(columnName = "sign")
    @JsonProperty("sign")
    private String imageSign;

    @DatabaseField(columnName = "type")
    @JsonProperty("type")
    private int imageType;

    /**
     * Day the image was added, "yyyy-MM-dd"; the server keeps images under it.
     */
    @DatabaseField(columnName = "imagedate")
    @JsonProperty("imagedate")
    private String imageDate;

    /**
     * Reference counter for the image. The table default is 0, and callers keep it current through
     * getRefCount and setRefCount.
     */
    @DatabaseField(columnName = "refcount", defaultValue = "0")
    @JsonProperty("refcount")
    private int refCount;

    /**
     * Stored with a table default of false. This class has a setter for it but no getter.
     */
    @DatabaseField(columnName = "hasUpload", defaultValue = "false")
    @JsonProperty("hasUpload")
    private boolean hasUpload;

    @DatabaseField(columnName = "hasThumb", defaultValue = "false")
    @JsonProperty("hasThumb")
    private boolean hasThumb;

    /**
     * ORMLite builds loaded rows through this no-argument constructor and then sets each column
     * field.
     */
    public ImageUpload() {
    }

    /**
     * Gives a new row its key. The other fields stay at Java defaults until set.
     */
    public ImageUpload(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageSign(String imageSign) {
        this.imageSign = imageSign;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getImageDate() {
        return imageDate;
    }

    public void setImageDate(String imageDate) {
        this.imageDate = imageDate;
    }

    public int getRefCount() {
        return refCount;
    }

    public void setRefCount(int refCount) {
        this.refCount = refCount;
    }

    public void setHasUpload(boolean hasUpload) {
        this.hasUpload = hasUpload;
    }

    public boolean isHasThumb() {
        return hasThumb;
    }

    public void setHasThumb(boolean hasThumb) {
        this.hasThumb = hasThumb;
    }
}
