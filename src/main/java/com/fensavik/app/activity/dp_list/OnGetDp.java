package com.fensavik.app.activity.dp_list;

import com.fensavik.app.model.dp_list.DpListModel;

/**
 * Receives one page of results. listModel is null when the server answers with an error status
 * or the request fails.
 */
public interface OnGetDp {
    void onGetDpList(DpListModel listModel);
}
