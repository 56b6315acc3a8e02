package com.garreria.kerkrstudent.kerkrstudent.bean.event;

/**
 * Posted on RxBus after a WeChat payment on CpkEventActivity succeeded. It carries no data.
 */
public class PaySuccessEvent {
}
