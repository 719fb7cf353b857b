/*
 * A mutable holder for one synchronised table's state, with no logic of its own.
 */
package com.velrilio.core.base.synchronous;

import java.util.Date;

/**
 * A table that is synchronised with the server, as kept in M_SYN and described by the server.
 */
public class SynchronousInfo {

	private int id;
	private String tableName;
	private Date maxDate;
	private Date lastDate;
	private int count;
	private Date endDate;
	/**
	 * Stays false until setAllSyn is called, including after the six-argument constructor.
	 */
	private boolean allSyn;
	private String keyName;
	/**
	 * Arrays are stored and returned as the same object, so a caller that edits one edits this
	 * state.
	 */
	private String[] images;
	private String[] files;

	/**
	 * Leaves every field at its default: null, 0 or false.
	 */
	public SynchronousInfo() {
	}

	/**
	 * Sets six fields and leaves allSyn, keyName, images and files at their defaults; id has no
	 * getter and is written only here.
	 */
	public SynchronousInfo(int id, String tableName, Date maxDate, Date lastDate, int count, Date endDate) {
		this.id = id;
		this.tableName = tableName;
		this.maxDate = maxDate;
		this.lastDate = lastDate;
		this.count = count;
		this.endDate = endDate;
	}

	public String getTableName() { return tableName; }
	public void setTableName(String tableName) { this.tableName = tableName; }
	public Date getMaxDate() { return maxDate; }
	public void setMaxDate(Date maxDate) { this.maxDate = maxDate; }
	public Date getLastDate() { return lastDate; }
	public void setLastDate(Date lastDate) { this.lastDate = lastDate; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public Date getEndDate() { return endDate; }
	public void setEndDate(Date endDate) { this.endDate = endDate; }
	public boolean isAllSyn() { return allSyn; }
	public void setAllSyn(boolean allSyn) { this.allSyn = allSyn; }
	public String getKeyName() { return keyName; }
	public void setKeyName(String keyName) { this.keyName = keyName; }
	public String[] getImages() { return images; }
	public void setImages(String[] images) { this.images = images; }
	public String[] getFiles() { return files; }
	public void setFiles(String[] files) { this.files = files; }
}
