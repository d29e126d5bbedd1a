/*
 * Holds the text and drawing settings chosen for a watermark. Each field is set and read through a
 * plain setter and getter, with no checks. Fields never set stay null for objects and 0 for
 * numbers, so a caller must fill every field it later reads.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.model;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;

/**
 * What a watermark dialog collected: the text and how to draw it.
 */
public class Watermark {

    private String mWatermarkText;
    private int mRotationAngle;
    /**
     * Null until setTextColor is called.
     */
    private BaseColor mTextColor;
    private int mTextSize;
    private Font.FontFamily mFontFamily;
    /**
     * Stored as given; nothing here limits which style values are allowed.
     */
    private int mFontStyle;

    public String getWatermarkText() {
        return mWatermarkText;
    }

    public void setWatermarkText(String watermarkText) {
        mWatermarkText = watermarkText;
    }

    public int getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationAngle(int rotationAngle) {
        mRotationAngle = rotationAngle;
    }

    public BaseColor getTextColor() {
        return mTextColor;
    }

    public void setTextColor(BaseColor textColor) {
        mTextColor = textColor;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public Font.FontFamily getFontFamily() {
        return mFontFamily;
    }

    public void setFontFamily(Font.FontFamily fontFamily) {
        mFontFamily = fontFamily;
    }

    public int getFontStyle() {
        return mFontStyle;
    }

    public void setFontStyle(int fontStyle) {
        mFontStyle = fontStyle;
    }
}
