/*
 * Parsed feedback page whose public fields any holder may read or overwrite directly; there are no
 * accessors.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

/**
 * One page of the user's feedback. The list and its entries are read as public fields, so the
 * JSON keys are exactly the field names. QAs is null when the reply has no list.
 */
public class FeedbackBean extends BaseResp {

    public List<QA> QAs;

    /**
     * One question and the teacher's reply. numb is the id that deleteFeedback takes.
     */
    public static class QA {
        public String content;
        public String createTime;
        public String replyInfo;
        /**
         * An int, so the id passes straight into deleteFeedback's int commentId.
         */
        public int numb;
    }
}
