/*
 * Holds one remote backup file as plain public fields copied from a WebDAV listing entry. It can
 * be deep-copied through Java serialization and orders itself newest first by its modified text.
 */
package com.lormevio.accounting.vm.webdav;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileData implements Serializable, Comparable<FileData> {

    public String displayName;
    public String name;
    public String path;
    public boolean directory;
    /**
     * Timestamp text in year-month-day 24-hour form, or null when the listing gave no date.
     */
    public String modified;
    public String contentLength;
    public int statusCode;
    public String contentType;

    /**
     * Serializes this object to memory and reads it back, which yields an independent copy.
     */
    public Object deepClone() throws IOException, ClassNotFoundException {
        // 将对象写到流里
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(this);
        // 从流里读出来
        ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
        ObjectInputStream oi = new ObjectInputStream(bi);
        return (oi.readObject());
    }

    @Override
    public String toString() {
        return "FileData{" +
                "displayName='" + displayName + '\'' +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", directory=" + directory +
                ", modified=" + modified +
                ", contentLength=" + contentLength +
                ", statusCode=" + statusCode +
                ", contentType='" + contentType + '\'' +
                '}';
    }

    @Override
    public int compareTo(FileData o) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=null;
        try {
            date = formatter.parse(modified);
            return formatter.parse(o.modified).compareTo(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return modified.compareTo(o.modified);
    }
}
