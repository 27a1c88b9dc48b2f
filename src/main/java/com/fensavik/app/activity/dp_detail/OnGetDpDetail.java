package com.fensavik.app.activity.dp_detail;

import com.fensavik.app.model.dp_detail.DpDetailModel;

/**
 * Receives the detail response, which can be null when the server answers with an error status
 * or the request fails.
 */
public interface OnGetDpDetail {
    void onGetDpDetail(DpDetailModel dpDetailModel);
}
