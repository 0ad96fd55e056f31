package com.valtevio.camera.info;

/**
 * Plain holder for a photo's text fields. Every field is null until its setter is called.
 */
public class PhotoInfo{
	private String title; //照片title
	private String author;//照片作者
	private String tag;
	private String note;
	private String summary;//描述
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setSummary(String summary)
	{
		this.summary=summary;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
}
