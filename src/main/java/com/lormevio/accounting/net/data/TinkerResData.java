/*
 * Holds three strings for a patch result: two identifiers and a url. The fields are
 * package-private, so code in the same package can assign them directly as well as through the
 * setters.
 */
package com.lormevio.accounting.net.data;

public class TinkerResData {
    String patch_id;
    String tinker_id;
    String url;

    @Override
    public String toString() {
        // The printed label is Result, not the class name.
        return "Result{" +
                "patch_id='" + patch_id + '\'' +
                ", tinker_id='" + tinker_id + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public String getPatch_id() {
        return patch_id;
    }

    public void setPatch_id(String patch_id) {
        this.patch_id = patch_id;
    }

    public String getTinker_id() {
        return tinker_id;
    }

    public void setTinker_id(String tinker_id) {
        this.tinker_id = tinker_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
