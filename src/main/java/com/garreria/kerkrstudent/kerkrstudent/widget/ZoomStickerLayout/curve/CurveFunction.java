/*
 * Easing interface with in and out variants; each maps four doubles (progress, start, change,
 * duration) to one double.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.ZoomStickerLayout.curve;

/**
 * 缓动函数定义
 */
public interface CurveFunction {
    double easeIn(double progress, double from, double delta, double duration);

    double easeOut(double progress, double from, double delta, double duration);
}
