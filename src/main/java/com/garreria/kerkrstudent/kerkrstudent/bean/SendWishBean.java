package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to sendWish. CashGiftActivity only toasts on its arrival.
 */
public class SendWishBean extends BaseResp {
}
