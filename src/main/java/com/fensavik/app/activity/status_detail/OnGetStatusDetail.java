package com.fensavik.app.activity.status_detail;

import com.fensavik.app.model.status_detail.StatusDetailModel;

/**
 * Receives the detail response, which can be null when the server answers with an error status
 * or the request fails.
 */
public interface OnGetStatusDetail {
    void onGetStatusDetail(StatusDetailModel statusDetailModel);
}
