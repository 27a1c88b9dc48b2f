package com.fensavik.app.activity.status_list;

import com.fensavik.app.model.status_list.StatusListlModel;

/**
 * Receives one page of statuses. The model can be null when the response had no body or
 * the request failed.
 */
public interface OnGetStatus {
    void onGetStausList(StatusListlModel statusListlModel);
}
