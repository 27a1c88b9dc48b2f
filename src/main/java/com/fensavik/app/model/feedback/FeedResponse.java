package com.fensavik.app.model.feedback;

/**
 * Answer to a feedback upload. Its sender only looks at whether the call succeeded, so no field
 * is read.
 */
public class FeedResponse {
}
