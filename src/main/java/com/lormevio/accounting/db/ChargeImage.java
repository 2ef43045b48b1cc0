/*
 * Maps a picture row to an object that ORMLite stores and jsoniter reads under the same three
 * column names, with the caller-chosen imageId as primary key.
 */
package com.lormevio.accounting.db;

import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.utils.Config;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.jsoniter.annotation.JsonProperty;

/**
 * A picture of a record as the first versions stored it.
 */
@DatabaseTable(tableName = Config.TB_NAME_CHARGE_IMG, daoClass = JZDao.class)
public class ChargeImage {
    @DatabaseField(columnName = "imageid", id = true)
    @JsonProperty("imageid")
    private String imageId;

    @DatabaseField(columnName = "imagename")
    @JsonProperty("imagename")
    private String imageName;

    @DatabaseField(columnName = "imagetype")
    @JsonProperty("imagetype")
    private int imageType;

    /**
     * ORMLite fills instances through this constructor; imageId has no setter, so outside code can
     * only read it.
     */
    public ChargeImage() {
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }
}
