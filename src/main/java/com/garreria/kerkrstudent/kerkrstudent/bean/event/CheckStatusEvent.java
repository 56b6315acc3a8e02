package com.garreria.kerkrstudent.kerkrstudent.bean.event;

/**
 * Posted on RxBus when a homework check has finished; HomeworkFragment then reloads the statuses.
 * It carries no data.
 */
public class CheckStatusEvent {
}
