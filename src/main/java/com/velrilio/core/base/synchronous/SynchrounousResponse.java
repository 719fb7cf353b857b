/*
 * Tallies one sync run: the number of tables to sync, the number that failed, and the error
 * objects gathered along the way.
 */
package com.velrilio.core.base.synchronous;

import com.velrilio.core.base.network.exception.DneMobileError;
import com.velrilio.core.base.util.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步统计对象
 */
public class SynchrounousResponse {
	private List<DneMobileError> errors = new ArrayList<DneMobileError>();
	/**
	 * 需要同步的对象总数
	 */
	private int total;
	/**
	 * 错误的对象
	 */
	private int ecount;

	public SynchrounousResponse() {
		super();
	}

	/**
	 * Copies the counts and errors of another response, or stays empty when given null.
	 */
	public SynchrounousResponse(SynchrounousResponse synchrounousResponse) {
		super();
		if (!Validator.isNull(synchrounousResponse)) {
			this.total += synchrounousResponse.getTotal();
			this.ecount += synchrounousResponse.getEcount();
			this.errors.addAll(synchrounousResponse.getErrors());
		}
	}

	public void addError(DneMobileError dneMobileError) {
		this.errors.add(dneMobileError);
	}

	public void addErrorCount() {
		this.ecount++;
	}

	public List<DneMobileError> getErrors() {
		return errors;
	}

	public void setErrors(List<DneMobileError> errors) {
		this.errors = errors;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * The success count is total minus ecount, so errors added without addErrorCount do not lower
	 * it.
	 */
	public int getScount() {
		return this.total - this.ecount;
	}

	public int getEcount() {
		return ecount;
	}

	public void setEcount(int ecount) {
		this.ecount = ecount;
	}
}
