/*
 * Holds one book's details as parsed into CmContentInfo, with public fields and plain getters. A
 * text field left unset stays null, and the two counts stay 0, since they are int.
 */
package com.telsario.obletec.model;

/**
 * A cmcc book's details from cmcc/detail.
 */
public class CmContentInfo {
	public String id, bid, showName, author, brief, longDesc, bigCoverLogo, chargeMode, status;
	public int chapterSize, clickValue;

	public String getId() { return id; }
	public String getBid() { return bid; }
	public String getShowName() { return showName; }
	public String getAuthor() { return author; }
	public String getBrief() { return brief; }
	public String getLongDesc() { return longDesc; }
	public String getBigCoverLogo() { return bigCoverLogo; }
	public String getChargeMode() { return chargeMode; }
	public String getStatus() { return status; }
	public int getChapterSize() { return chapterSize; }
	public int getClickValue() { return clickValue; }
}
