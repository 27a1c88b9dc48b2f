/*
 * Holds one media file and an int view type for a list row. Each setter returns the same object,
 * so a row can be built in one chained expression.
 */
package com.fensavik.app.activity.whatsapp_status_saver.model;

import java.io.File;

public class GalleryWhatsApp {

    private File file;
    private int viewType;

    public  Boolean playinig;

    public GalleryWhatsApp setFile(File file) {
        this.file = file;
        return this;
    }

    public File getFile() {
        return file;
    }

    public GalleryWhatsApp setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public int getViewType() {
        return viewType;
    }

}
