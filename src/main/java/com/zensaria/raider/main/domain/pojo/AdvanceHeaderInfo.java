/*
 * A mutable holder for one order header, with a getter and a setter for each field and no checks
 * or derived values; every field is an object type and starts as null.
 */
package com.zensaria.raider.main.domain.pojo;

import com.zensaria.raider.common.BasePojo;

import java.util.Date;

/**
 * One advance (booked/take-away) order header, a row of MOBILE_ADVANCE_HEADER.
 */
public class AdvanceHeaderInfo implements BasePojo {

	/**
	 * Fixed so Java serialisation does not derive a version from the field list.
	 */
	private static final long serialVersionUID = 1L;

	private String contactPerson;
	private String contactPhone;
	/**
	 * Dates are held by reference, so a caller that changes a returned Date also changes this
	 * header.
	 */
	private Date createDate;
	private String deliveryAddress;
	private String deliveryAddressDescription;
	private String description;
	private String deviceCode;
	private String distributionCode;
	private String distributionDescription;
	private String distributionEmployeeCode;
	/**
	 * Money amounts are boxed Float, so null means not set and must be checked before arithmetic,
	 * because unboxing null throws a NullPointerException.
	 */
	private Float distributionFees;
	private String distributionPhone;
	private String distributionStatus;
	private String distributionUserName;
	private Date endDate;
	private String estimatedTime;
	private Date fromDate;
	/**
	 * Boxed Integer, so an unset value is null rather than 0.
	 */
	private Integer gender;
	private String invalidDescription;
	/**
	 * Held as a String, not a boolean, so callers compare its text.
	 */
	private String isDistribution;
	private Integer menuItemNum;
	private Date modifyDate;
	private Integer needInvoice;
	private String needInvoiceHeader;
	/**
	 * needTableware is text while needTableWareNum is a number, and the two are set independently.
	 */
	private String needTableware;
	private Integer needTableWareNum;
	private Float netamountprice;
	private Float boxAmount;
	private Integer orderPeopleNum;
	private String orderStatus;
	private Float orderTotalAmount;
	private Integer orderType;
	private String paymentKey;
	private Integer paymentStatus;
	/**
	 * Pickup start and end are Strings while pickupTime is a Date, and nothing here keeps them
	 * consistent.
	 */
	private String pickupEndTime;
	private String pickupStartTime;
	private Date pickupTime;
	private String salesChannelEnum;
	private String salesChannelEnumWay;
	private String storeCode;
	private Date sureDate;
	private String tableCodes;
	private String channelName;
	private String takeOrderNo;
	private String uid;
	private String userCode;

	/**
	 * Returns null until setContactPerson is called.
	 */
	public String getContactPerson() {
		return contactPerson;
	}
	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public String getDeliveryAddress() {
		return deliveryAddress;
	}
	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}
	public String getDeliveryAddressDescription() {
		return deliveryAddressDescription;
	}
	public void setDeliveryAddressDescription(String deliveryAddressDescription) {
		this.deliveryAddressDescription = deliveryAddressDescription;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDeviceCode() {
		return deviceCode;
	}
	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}
	public String getDistributionCode() {
		return distributionCode;
	}
	public void setDistributionCode(String distributionCode) {
		this.distributionCode = distributionCode;
	}
	public String getDistributionDescription() {
		return distributionDescription;
	}
	public void setDistributionDescription(String distributionDescription) {
		this.distributionDescription = distributionDescription;
	}
	public String getDistributionEmployeeCode() {
		return distributionEmployeeCode;
	}
	public void setDistributionEmployeeCode(String distributionEmployeeCode) {
		this.distributionEmployeeCode = distributionEmployeeCode;
	}
	/**
	 * May return null, and assigning that to a float throws.
	 */
	public Float getDistributionFees() {
		return distributionFees;
	}
	/**
	 * Stores the value as given, with no sign or range check.
	 */
	public void setDistributionFees(Float distributionFees) {
		this.distributionFees = distributionFees;
	}
	public String getDistributionPhone() {
		return distributionPhone;
	}
	public void setDistributionPhone(String distributionPhone) {
		this.distributionPhone = distributionPhone;
	}
	public String getDistributionStatus() {
		return distributionStatus;
	}
	public void setDistributionStatus(String distributionStatus) {
		this.distributionStatus = distributionStatus;
	}
	public String getDistributionUserName() {
		return distributionUserName;
	}
	public void setDistributionUserName(String distributionUserName) {
		this.distributionUserName = distributionUserName;
	}
	/**
	 * Returns the stored Date object itself, not a copy.
	 */
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public String getEstimatedTime() {
		return estimatedTime;
	}
	public void setEstimatedTime(String estimatedTime) {
		this.estimatedTime = estimatedTime;
	}
	public Date getFromDate() {
		return fromDate;
	}
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}
	public Integer getGender() {
		return gender;
	}
	/**
	 * Any Integer is accepted, including null.
	 */
	public void setGender(Integer gender) {
		this.gender = gender;
	}
	public String getInvalidDescription() {
		return invalidDescription;
	}
	public void setInvalidDescription(String invalidDescription) {
		this.invalidDescription = invalidDescription;
	}
	/**
	 * Returns the raw text, which may be null.
	 */
	public String getIsDistribution() {
		return isDistribution;
	}
	public void setIsDistribution(String isDistribution) {
		this.isDistribution = isDistribution;
	}
	/**
	 * May be null, so check before unboxing.
	 */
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
	/**
	 * May be null even when needInvoiceHeader is set, because the two are independent.
	 */
	public Integer getNeedInvoice() {
		return needInvoice;
	}
	public void setNeedInvoice(Integer needInvoice) {
		this.needInvoice = needInvoice;
	}
	public String getNeedInvoiceHeader() {
		return needInvoiceHeader;
	}
	public void setNeedInvoiceHeader(String needInvoiceHeader) {
		this.needInvoiceHeader = needInvoiceHeader;
	}
	public String getNeedTableware() {
		return needTableware;
	}
	public void setNeedTableware(String needTableware) {
		this.needTableware = needTableware;
	}
	public Integer getNeedTableWareNum() {
		return needTableWareNum;
	}
	public void setNeedTableWareNum(Integer needTableWareNum) {
		this.needTableWareNum = needTableWareNum;
	}
	public Float getNetamountprice() {
		return netamountprice;
	}
	/**
	 * No check ties this to orderTotalAmount or boxAmount; each amount is set on its own.
	 */
	public void setNetamountprice(Float netamountprice) {
		this.netamountprice = netamountprice;
	}
	/**
	 * May be null, like the other amounts.
	 */
	public Float getBoxAmount() {
		return boxAmount;
	}
	public void setBoxAmount(Float boxAmount) {
		this.boxAmount = boxAmount;
	}
	public Integer getOrderPeopleNum() {
		return orderPeopleNum;
	}
	public void setOrderPeopleNum(Integer orderPeopleNum) {
		this.orderPeopleNum = orderPeopleNum;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	/**
	 * The stored total is not computed from the other amounts, so it holds only what was last set.
	 */
	public Float getOrderTotalAmount() {
		return orderTotalAmount;
	}
	public void setOrderTotalAmount(Float orderTotalAmount) {
		this.orderTotalAmount = orderTotalAmount;
	}
	public Integer getOrderType() {
		return orderType;
	}
	/**
	 * Accepts any Integer, including null.
	 */
	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}
	public String getPaymentKey() {
		return paymentKey;
	}
	public void setPaymentKey(String paymentKey) {
		this.paymentKey = paymentKey;
	}
	public Integer getPaymentStatus() {
		return paymentStatus;
	}
	/**
	 * Accepts any Integer, including null.
	 */
	public void setPaymentStatus(Integer paymentStatus) {
		this.paymentStatus = paymentStatus;
	}
	public String getPickupEndTime() {
		return pickupEndTime;
	}
	public void setPickupEndTime(String pickupEndTime) {
		this.pickupEndTime = pickupEndTime;
	}
	public String getPickupStartTime() {
		return pickupStartTime;
	}
	public void setPickupStartTime(String pickupStartTime) {
		this.pickupStartTime = pickupStartTime;
	}
	/**
	 * Returns the same Date object that was stored.
	 */
	public Date getPickupTime() {
		return pickupTime;
	}
	public void setPickupTime(Date pickupTime) {
		this.pickupTime = pickupTime;
	}
	public String getSalesChannelEnum() {
		return salesChannelEnum;
	}
	public void setSalesChannelEnum(String salesChannelEnum) {
		this.salesChannelEnum = salesChannelEnum;
	}
	public String getSalesChannelEnumWay() {
		return salesChannelEnumWay;
	}
	public void setSalesChannelEnumWay(String salesChannelEnumWay) {
		this.salesChannelEnumWay = salesChannelEnumWay;
	}
	public String getStoreCode() {
		return storeCode;
	}
	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}
	public Date getSureDate() {
		return sureDate;
	}
	/**
	 * Keeps the caller's Date, so later changes to it show up here.
	 */
	public void setSureDate(Date sureDate) {
		this.sureDate = sureDate;
	}
	public String getTableCodes() {
		return tableCodes;
	}
	/**
	 * Stored as one String exactly as given.
	 */
	public void setTableCodes(String tableCodes) {
		this.tableCodes = tableCodes;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public String getTakeOrderNo() {
		return takeOrderNo;
	}
	public void setTakeOrderNo(String takeOrderNo) {
		this.takeOrderNo = takeOrderNo;
	}
	public String getUid() {
		return uid;
	}
	/**
	 * Stored as given; this class does not check it for uniqueness or format.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUserCode() {
		return userCode;
	}
	/**
	 * Stored as given, with no check.
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
}
