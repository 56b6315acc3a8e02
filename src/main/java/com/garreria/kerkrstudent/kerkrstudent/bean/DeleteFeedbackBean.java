package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to deleteFeedback. FeedbackActivity drops the queued row without reading the body.
 */
public class DeleteFeedbackBean extends BaseResp {
}
