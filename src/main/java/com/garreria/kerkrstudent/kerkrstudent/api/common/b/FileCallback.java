/*
 * Adds nothing to ResultCallback beyond passing the tag through.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.common.b;

/**
 * 文件下载回调，钩子与ResultCallback相同
 */
public abstract class FileCallback<T> extends ResultCallback<T> {

    public FileCallback(Object tag) {
        super(tag);
    }
}
