package com.music.notations.pianonotes;

/**
 * One entry of Home's carousel: the picture's file path and the label that a click matches.
 */
public class CarouselDataItem {

	String m_szImgPath;
	long m_nDocDate;
	String m_szDocText;

	public CarouselDataItem(String imgPath, long docDate, String docText) {
		m_szImgPath = imgPath;
		m_nDocDate = docDate;
		m_szDocText = docText;
	}

	public String getImgPath() {
		return m_szImgPath;
	}

	public String getDocText() {
		return m_szDocText;
	}
}
