/*
 * Shared constants and mutable settings. They include intent-extra keys used between screens, the
 * ads base URL, the saver folder path, and static counters and flags for ad display. The final
 * fields are fixed keys. The non-final statics can be changed at run time by any code and are read
 * globally.
 */
package com.fensavik.app.constant;

public class StrConstants {
    /**
     * Keys for list-item extras. FragmentDpsFav puts a whole DpItem under DP_LIST_DATA.
     */
    public static final String STATUS_LIST_DATA = "StatusListData";
    public static final String DP_LIST_DATA = "DpListData";
    public static final String JOKES_LIST_DATA = "JokesListData";
    public static final String VIDEO_LIST_DATA = "VideoListData";

    /**
     * Extra keys that carry a category's or item's id and name into the next activity.
     */
    public static final String CATEGORY_NAME = "CategoryName";
    public static final String CATEGORY_ID = "CategoryId";
    public static final String ITEM_ID = "ItemId";

    public static final String ADS_BASE_URL = "https://ads-config.example/1-New-v-s-json/";
    public static final String WHATSAPP_STATUSES_LOCATION = "/FensaVik - Saver/";
    /**
     * None of the fields from here on is final, so their values are whatever was last assigned
     * anywhere in the app.
     */
    public static boolean show_view = true;
    public static final int NATIVE_ADS_POSITION = 5;
    public static String show_text_default_type = "";
    public static String show_dp_default_type = "";
    public static String show_video_default_type = "";
    public static String show_memes_default_type = "";
    public static int show_native_screen_ads = 5;
    public static int show_back_full_screen_ads = 0;
    public static int show_back_full_screen_ads_count = 1;

    public static int show_download_full_screen_ads = 0;
    public static int show_download_full_screen_ads_count = 1;


}
