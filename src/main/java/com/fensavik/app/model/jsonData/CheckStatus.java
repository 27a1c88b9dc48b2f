/*
 * Data holder that Gson fills from a JSON object: each field is bound to the JSON key in its
 * @SerializedName, and getters and setters only read or replace the stored value. The boxed
 * Boolean, Integer and String fields stay null when their key is missing from the response.
 * show_native_screen_ads is the exception and falls back to 0.
 */
package com.fensavik.app.model.jsonData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckStatus {

    @SerializedName("Value")
    @Expose
    private Boolean value;
    @SerializedName("View")
    @Expose
    private Boolean View;

    /**
     * Integer rather than int, so callers can tell a missing key (null) from an explicit 0;
     * unboxing a null result into an int throws a NullPointerException.
     */
    @SerializedName("show_download_full_screen_ads")
    @Expose
    private Integer showDownloadFullScreenAds;
    @SerializedName("show_back_full_screen_ads")
    @Expose
    private Integer showBackFullScreenAds;

    /**
     * The four default-type strings are stored as received, with no check that their values fall
     * in any fixed set.
     */
    @SerializedName("show_video_default_type")
    @Expose
    private String showVideoDefaultType;

    @SerializedName("show_dp_default_type")
    @Expose
    private String showDpDefaultType;

    @SerializedName("show_text_default_type")
    @Expose
    private String showTextDefaultType;

    @SerializedName("show_memes_default_type")
    @Expose
    private String showMemesDefaultType;

    /**
     * A primitive int, so an absent or null key leaves it at 0, and a reader cannot tell that
     * apart from a sent 0.
     */
    @SerializedName("show_native_screen_ads")
    @Expose
    private int show_native_screen_ads;

    public Boolean getValue() {
        return value;
    }

    public void setValue(Boolean value) {
        this.value = value;
    }

    public Boolean getView() {
        return View;
    }

    public void setView(Boolean view) {
        View = view;
    }

    public Integer getShowDownloadFullScreenAds() {
        return showDownloadFullScreenAds;
    }

    public void setShowDownloadFullScreenAds(Integer showDownloadFullScreenAds) {
        this.showDownloadFullScreenAds = showDownloadFullScreenAds;
    }

    public Integer getShowBackFullScreenAds() {
        return showBackFullScreenAds;
    }

    public void setShowBackFullScreenAds(Integer showBackFullScreenAds) {
        this.showBackFullScreenAds = showBackFullScreenAds;
    }

    public String getShowVideoDefaultType() {
        return showVideoDefaultType;
    }

    public void setShowVideoDefaultType(String showVideoDefaultType) {
        this.showVideoDefaultType = showVideoDefaultType;
    }

    public String getShowDpDefaultType() {
        return showDpDefaultType;
    }

    public void setShowDpDefaultType(String showDpDefaultType) {
        this.showDpDefaultType = showDpDefaultType;
    }

    public String getShowTextDefaultType() {
        return showTextDefaultType;
    }

    public void setShowTextDefaultType(String showTextDefaultType) {
        this.showTextDefaultType = showTextDefaultType;
    }

    public String getShowMemesDefaultType() {
        return showMemesDefaultType;
    }

    public void setShowMemesDefaultType(String showMemesDefaultType) {
        this.showMemesDefaultType = showMemesDefaultType;
    }

    /**
     * Never returns null, unlike the other numeric getters, because the backing field is
     * primitive.
     */
    public int getshow_native_screen_ads() {
        return show_native_screen_ads;
    }

    public void setshow_native_screen_ads(int show_native_screen_ads) {
        this.show_native_screen_ads = show_native_screen_ads;
    }
}
