package com.fensavik.app.activity.video_detail;

import com.fensavik.app.model.video_detail.VideoDetailModel;

/**
 * Receives the parsed detail response. The value may be null when the response carried no body
 * or the request failed.
 */
public interface OnGetVideoDetail {
  void onGetVideoDetail(VideoDetailModel videoDetailModel);
}
