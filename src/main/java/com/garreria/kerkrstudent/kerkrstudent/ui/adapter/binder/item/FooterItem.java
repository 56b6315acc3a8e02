package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item;

/**
 * The pay-way footer row of the oil pay grid (PayWayBinder); it carries no data.
 */
public class FooterItem {
}
