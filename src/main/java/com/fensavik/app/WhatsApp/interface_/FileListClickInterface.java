/*
 * Callback that receives a list position together with the File at that position.
 */
package com.fensavik.app.WhatsApp.interface_;

import java.io.File;

public interface FileListClickInterface {
    public void getPosition(int position, File file);
}
