/*
 * Callback for a meme detail reply; null on failure or error status.
 */
package com.fensavik.app.activity.jokes_detail;

import com.fensavik.app.model.jokes_detail.JokesDetailModel;

public interface OnGetJokesDetail {
    void onGetJokesDetail(JokesDetailModel jokesDetailModel);
}
