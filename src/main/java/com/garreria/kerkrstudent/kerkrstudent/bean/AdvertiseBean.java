/*
 * Signals a finished advertisement download and carries only BaseResp's code and message, left at
 * their defaults of 0 and null.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Built locally by SystemPresenter once an advertisement file is downloaded, never parsed from a
 * reply. fileType is the download id the file was requested with.
 */
public class AdvertiseBean extends BaseResp {

    public AdvertiseBean(int fileType) {
    }
}
