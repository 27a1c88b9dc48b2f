package com.fensavik.app.activity.video_list;

import com.fensavik.app.model.video_list.VideoListModel;

/**
 * Receives one page of results. The model may be null when the response carried no body or the
 * request failed.
 */
public interface OnGetVideo {
    void onGetVideoList(VideoListModel model);
}
