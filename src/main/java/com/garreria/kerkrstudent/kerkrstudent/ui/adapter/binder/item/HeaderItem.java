package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item;

/**
 * The header row of the oil pay grid (OilHeaderBinder); it carries no data.
 */
public class HeaderItem {
}
