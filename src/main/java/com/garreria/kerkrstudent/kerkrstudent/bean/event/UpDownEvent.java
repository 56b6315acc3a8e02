/*
 * An immutable pair of a like status and an event id, set in the constructor and read through
 * getters by subscribers.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean.event;

/**
 * Posted on RxBus when the like button of an event is toggled. status is 1 for liked and 0 for
 * not liked; actNumber is the event's id.
 */
public class UpDownEvent {

    private int status;
    private int actNumber;

    /**
     * Neither value is checked, so any int is accepted for either.
     */
    public UpDownEvent(int status, int actNumber) {
        this.status = status;
        this.actNumber = actNumber;
    }

    public int getStatus() {
        return status;
    }

    public int getActNumber() {
        return actNumber;
    }
}
