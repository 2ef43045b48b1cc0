/*
 * One listing entry as SyncManager.parseMultiStatus fills it. There are no setters, so every value
 * is fixed by the constructor.
 */
package com.taldevan.wdsyncer.model;

import java.util.Date;

/**
 * One entry of a PROPFIND multistatus answer.
 */
public class DavData {
    private String name;
    private String path;
    private String displayName;
    private String contentType;
    /**
     * 0 when the answer had no getcontentlength.
     */
    private long contentLength;
    /**
     * null when the answer had no date or one that did not parse.
     */
    private Date modified;
    private boolean directory;
    /**
     * The number from the entry's status line, e.g. 200; 0 when there was none.
     */
    private int statusCode;

    public DavData(String name, String path, String displayName, String contentType, long contentLength,
                   Date modified, boolean directory, int statusCode) {
        this.name = name;
        this.path = path;
        this.displayName = displayName;
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.modified = modified;
        this.directory = directory;
        this.statusCode = statusCode;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getContentType() {
        return contentType;
    }

    public long getContentLength() {
        return contentLength;
    }

    public Date getModified() {
        return modified;
    }

    public boolean isDirectory() {
        return directory;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
