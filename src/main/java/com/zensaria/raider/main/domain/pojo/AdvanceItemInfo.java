/*
 * Holds the data of one advance order line as plain fields with getters and setters, with no logic
 * joining them. Prices are Float, the count is Integer, dates are Date, and the rest is text,
 * including the group marker and the version. Sub-items can be attached through a setter only, so
 * from outside this class the list can be written but not read.
 */
package com.zensaria.raider.main.domain.pojo;

import com.zensaria.raider.common.BasePojo;

import java.util.Date;
import java.util.List;

/**
 * One line of an advance order, a row of MOBILE_ADVANCE_ITEM; group holds the isgroup column.
 */
public class AdvanceItemInfo implements BasePojo {

	/**
	 * Serialization id used by Java serialization. Changing it stops instances written under the
	 * old value from being read back.
	 */
	private static final long serialVersionUID = 1L;

	private String advanceOrderCode;
	/**
	 * The amount, net amount, unit and net unit prices are each set on their own. Nothing here
	 * derives one from another or checks that they agree, and any of them may be null.
	 */
	private Float amountPrice;
	private Date createDate;
	private String description;
	/**
	 * Kept as raw text, not a boolean, so callers must compare the stored string themselves.
	 */
	private String group;
	private String menuItemCode;
	private String menuItemName;
	/**
	 * A boxed Integer, so an unset count is null rather than 0, and unboxing it without a check
	 * throws NullPointerException.
	 */
	private Integer menuItemNum;
	private Date modifyDate;
	private Float netAmountPrice;
	private Float netUnitPrice;
	private String productCode;
	private String productNo;
	private String storeCode;
	private String uid;
	private Float unitPrice;
	private String version;
	/**
	 * Sub-items of a group item, attached by AdvanceItemService; only set, nothing reads them back yet.
	 */
	private List<AdvanceSubitemInfo> advanceSubItems;

	public String getAdvanceOrderCode() {
		return advanceOrderCode;
	}
	public void setAdvanceOrderCode(String advanceOrderCode) {
		this.advanceOrderCode = advanceOrderCode;
	}
	public Float getAmountPrice() {
		return amountPrice;
	}
	public void setAmountPrice(Float amountPrice) {
		this.amountPrice = amountPrice;
	}
	/**
	 * Returns the stored Date object itself, so a caller that mutates it changes this item too.
	 * The same holds for modifyDate.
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
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getMenuItemCode() {
		return menuItemCode;
	}
	public void setMenuItemCode(String menuItemCode) {
		this.menuItemCode = menuItemCode;
	}
	public String getMenuItemName() {
		return menuItemName;
	}
	public void setMenuItemName(String menuItemName) {
		this.menuItemName = menuItemName;
	}
	public Integer getMenuItemNum() {
		return menuItemNum;
	}
	public void setMenuItemNum(Integer menuItemNum) {
		this.menuItemNum = menuItemNum;
	}
	public Date getModifyDate() {
		return modifyDate;
	}
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
	public Float getNetAmountPrice() {
		return netAmountPrice;
	}
	public void setNetAmountPrice(Float netAmountPrice) {
		this.netAmountPrice = netAmountPrice;
	}
	public Float getNetUnitPrice() {
		return netUnitPrice;
	}
	public void setNetUnitPrice(Float netUnitPrice) {
		this.netUnitPrice = netUnitPrice;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getProductNo() {
		return productNo;
	}
	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}
	public String getStoreCode() {
		return storeCode;
	}
	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public Float getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(Float unitPrice) {
		this.unitPrice = unitPrice;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * Keeps the caller's list reference as given, so later additions or removals on that list show
	 * up here.
	 */
	public void setAdvanceSubItems(List<AdvanceSubitemInfo> advanceSubItems) {
		this.advanceSubItems = advanceSubItems;
	}
}
