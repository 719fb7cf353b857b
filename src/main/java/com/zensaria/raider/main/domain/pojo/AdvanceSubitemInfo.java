/*
 * Holds one sub-entry of an advance order item as plain fields with getters and setters. Unlike
 * the parent item, every price here is a String and the quantity is a Float. Fractional counts can
 * therefore be held, and callers must parse prices before doing arithmetic.
 */
package com.zensaria.raider.main.domain.pojo;

import com.zensaria.raider.common.BasePojo;

import java.util.Date;

/**
 * One sub-entry of an advance order item, a row of MOBILE_ADVANCE_SUBITEM. Prices and version are kept as text, as stored.
 */
public class AdvanceSubitemInfo implements BasePojo {

	private static final long serialVersionUID = 1L;

	/**
	 * Both parent codes are stored as separate text, and nothing here checks that the item code
	 * belongs to the order code.
	 */
	private String advanceItemCode;
	private String advanceOrderCode;
	/**
	 * Stored as text rather than a number, so an empty or non-numeric value is kept as is. Parsing
	 * such a value with Float.parseFloat throws NumberFormatException.
	 */
	private String amountPrice;
	private Date createDate;
	private String description;
	private String menuItemCode;
	/**
	 * This is a Float, while the parent item uses an Integer for the same name, so copying between
	 * the two needs a conversion. It can hold values such as 1.5.
	 */
	private Float menuItemNum;
	private Date modifyDate;
	private String netAmountPrice;
	private String netUnitPrice;
	private String productCode;
	private String productName;
	private String uid;
	private String unitPrice;
	private String version;

	public String getAdvanceItemCode() {
		return advanceItemCode;
	}
	public void setAdvanceItemCode(String advanceItemCode) {
		this.advanceItemCode = advanceItemCode;
	}
	public String getAdvanceOrderCode() {
		return advanceOrderCode;
	}
	public void setAdvanceOrderCode(String advanceOrderCode) {
		this.advanceOrderCode = advanceOrderCode;
	}
	public String getAmountPrice() {
		return amountPrice;
	}
	public void setAmountPrice(String amountPrice) {
		this.amountPrice = amountPrice;
	}
	/**
	 * Hands out the stored Date itself, so mutating it alters this entry.
	 */
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getMenuItemCode() {
		return menuItemCode;
	}
	public void setMenuItemCode(String menuItemCode) {
		this.menuItemCode = menuItemCode;
	}
	public Float getMenuItemNum() {
		return menuItemNum;
	}
	public void setMenuItemNum(Float menuItemNum) {
		this.menuItemNum = menuItemNum;
	}
	public Date getModifyDate() {
		return modifyDate;
	}
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
	public String getNetAmountPrice() {
		return netAmountPrice;
	}
	public void setNetAmountPrice(String netAmountPrice) {
		this.netAmountPrice = netAmountPrice;
	}
	public String getNetUnitPrice() {
		return netUnitPrice;
	}
	public void setNetUnitPrice(String netUnitPrice) {
		this.netUnitPrice = netUnitPrice;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
