package com.garreria.kerkrstudent.kerkrstudent.widget.ZoomStickerLayout.sticker;

/**
 * Each constant carries a fixed integer code from 0 to 6.
 */
public enum StickerType {
    UNKNOWN(0),  //unknown
    CORRECT(1),  //正确答案贴纸
    WRONG(2),    //错误答案贴纸
    TIPS(3),     //提示语贴纸
    VOICE(4),    //音频或播放条贴纸
    AREA(5),     //区域贴纸
    TEXT(6);     //文本贴纸

    private Integer value;
    StickerType(int value){
        this.value = value;
    }

}
