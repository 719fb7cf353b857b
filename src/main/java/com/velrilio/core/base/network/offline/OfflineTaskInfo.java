/*
 * A plain serializable bean for one queued request, with getters and setters and no logic; its
 * fields keep what is needed to resend the request later along with a failure counter.
 */
package com.velrilio.core.base.network.offline;

import java.io.Serializable;
import java.util.Date;

/**
 * A request kept in the kernel database until it can be sent.
 */
public class OfflineTaskInfo implements Serializable {

	/**
	 * Fixed so Java serialisation does not derive a version from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String url;
	private String type;
	private String body;
	private String files;
	private String description;
	/**
	 * The Date is held by reference, so a caller that changes the object it passed or got back
	 * changes this task.
	 */
	private Date createDate;
	private String callBack;
	/**
	 * Starts at 0 for a new object, and nothing in this class raises it.
	 */
	private int fail;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getBody() { return body; }
	public void setBody(String body) { this.body = body; }
	public String getFiles() { return files; }
	public void setFiles(String files) { this.files = files; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public Date getCreateDate() { return createDate; }
	public void setCreateDate(Date createDate) { this.createDate = createDate; }
	public String getCallBack() { return callBack; }
	public void setCallBack(String callBack) { this.callBack = callBack; }
	public int getFail() { return fail; }
	public void setFail(int fail) { this.fail = fail; }
}
