/*
 * Holds one tag's numeric id and name, plus a selection flag that callers toggle through
 * setSelected and read back through isSelected.
 */
package com.fensavik.app.model;

public class Tagitems  {

    private int mTagId;
    private String mTagName;
    /**
     * Package-private and unset until setSelected is called, so a new instance starts unselected
     * (false).
     */
    boolean isSelected;

    public void setmTagId(int mTagId) {
        this.mTagId = mTagId;
    }

    public void setmTagName(String mTagName) {
        this.mTagName = mTagName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getmTagName() {
        return mTagName;
    }

    public int getmTagId() {
        return mTagId;
    }
}
