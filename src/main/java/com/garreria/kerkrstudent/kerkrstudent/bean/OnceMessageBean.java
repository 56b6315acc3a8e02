/*
 * Holds a response payload on top of whatever BaseResp provides: a QR code string, a link URL, an
 * int gamingKK, an OID string and an optional nested window record. Every member is a plain field
 * with a getter and setter; nothing is validated or derived.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

public class OnceMessageBean extends BaseResp {

    private String qrCode;
    /**
     * Stays null until setWindow is called. Its own OID is a separate value from the outer OID,
     * and nothing here keeps the two equal.
     */
    private window window;
    private int gamingKK;
    private String OID;
    private String linkUrl;

    public String getQrCode() {
        return qrCode;
    }

    /**
     * The fully qualified name refers to the nested class window, which shares its name with this
     * field.
     */
    public com.garreria.kerkrstudent.kerkrstudent.bean.OnceMessageBean.window getWindow() {
        return window;
    }

    public int getGamingKK() {
        return gamingKK;
    }

    public String getOID() {
        return OID;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setWindow(com.garreria.kerkrstudent.kerkrstudent.bean.OnceMessageBean.window window) {
        this.window = window;
    }

    public void setGamingKK(int gamingKK) {
        this.gamingKK = gamingKK;
    }

    public void setOID(String OID) {
        this.OID = OID;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public static class window {
        private int id;
        private String OID;
        private String url;
        private String image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getOID() {
            return OID;
        }

        public void setOID(String OID) {
            this.OID = OID;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
