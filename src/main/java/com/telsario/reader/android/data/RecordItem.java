/*
 * Describes one book entry: where it came from, the reading position and its sale fields. Gson
 * reads these fields by name from cloud/sync replies and writes them into BookRecordDao's JSON
 * column. Renaming a field therefore changes both the reply keys it matches and the stored JSON.
 * Records already stored under the old name would load with that field null.
 */
package com.telsario.reader.android.data;

/**
 * A book in a record list, also a shelf entry of cloud/sync.
 */
public class RecordItem {
	/**
	 * Chapter position and count are kept as strings, as the server sends them, so callers must
	 * parse them before doing arithmetic.
	 */
	public String bookId, cmBookId, source, chapterId, chapterPosition, chapterName, chapterCount;
	public String name, author, cover, chargeMode, feeInfo, contentId, subscribeTag;
	/**
	 * BookRecordDao stores this as its decimal text, for example 2 as "2", and compares it with
	 * String.valueOf on lookup.
	 */
	public int type;

	/**
	 * Getters exist only for some fields; the rest are read directly as public fields.
	 */
	public String getBookId() { return bookId; }
	public int getType() { return type; }
	/**
	 * BookRecord overrides this for records whose source is "cmcc".
	 */
	public String getCmBookId() { return cmBookId; }
	public String getSource() { return source; }
	public String getChapterId() { return chapterId; }
	public String getChapterPosition() { return chapterPosition; }
	public String getChapterCount() { return chapterCount; }

	public void setBookId(String bookId) { this.bookId = bookId; }
	public void setCmBookId(String cmBookId) { this.cmBookId = cmBookId; }
	public void setSource(String source) { this.source = source; }
	public void setChapterId(String chapterId) { this.chapterId = chapterId; }
	public void setChapterPosition(String chapterPosition) { this.chapterPosition = chapterPosition; }
	public void setChapterName(String chapterName) { this.chapterName = chapterName; }
	public void setChapterCount(String chapterCount) { this.chapterCount = chapterCount; }
	public void setName(String name) { this.name = name; }
	public void setAuthor(String author) { this.author = author; }
	public void setCover(String cover) { this.cover = cover; }
	public void setChargeMode(String chargeMode) { this.chargeMode = chargeMode; }
	public void setFeeInfo(String feeInfo) { this.feeInfo = feeInfo; }
	public void setContentId(String contentId) { this.contentId = contentId; }
	public void setSubscribeTag(String subscribeTag) { this.subscribeTag = subscribeTag; }
}
