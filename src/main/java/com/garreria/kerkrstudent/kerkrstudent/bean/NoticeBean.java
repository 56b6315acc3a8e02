/*
 * Parsed notice list. Each Notice carries display text, targets and a Motion that says what a tap
 * does, and no type has setters, so only parsing fills them.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

/**
 * Notices for the home ticker. notice is null until set.
 */
public class NoticeBean extends BaseResp {

    private List<Notice> notice;

    public List<Notice> getNotice() {
        return notice;
    }

    /**
     * comment is the title, extra the dialog text and image its banner. cid is a course id as
     * text, parsed with Integer.valueOf when the notice opens a course. motion must be non-null,
     * because every click handler reads it.
     */
    public static class Notice {
        private String comment;
        private String extra;
        private String image;
        private String url;
        /**
         * Held as text: Integer.valueOf("12") gives 12, while a non-numeric cid such as "abc"
         * throws NumberFormatException.
         */
        private String cid;
        private Motion motion;

        public String getComment() {
            return comment;
        }

        public String getExtra() {
            return extra;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getCid() {
            return cid;
        }

        public Motion getMotion() {
            return motion;
        }
    }

    /**
     * What a tap on the notice does. stair picks the kind (1 dialog, 2 web page, 3 app screen,
     * 4 hot events) and secondary the target within it, e.g. 1006 claims free oil and 2002 opens
     * an activity page. buttonInfo is the dialog button caption.
     */
    public static class Motion {
        /**
         * Missing keys leave stair and secondary at 0, which is none of the four listed kinds.
         */
        private int stair;
        private int secondary;
        private String buttonInfo;

        public int getStair() {
            return stair;
        }

        public int getSecondary() {
            return secondary;
        }

        public String getButtonInfo() {
            return buttonInfo;
        }
    }
}
