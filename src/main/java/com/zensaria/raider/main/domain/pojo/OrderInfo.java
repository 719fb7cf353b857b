package com.zensaria.raider.main.domain.pojo;

import com.zensaria.raider.common.BasePojo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Plain data holder for one order. Identity depends only on _id and orderNo, so two instances with
 * different items, status or amounts still compare equal when those two fields match.
 */
public class OrderInfo implements BasePojo {
	
	private static final long serialVersionUID = 1L;
	/**
	 * ISLOCK_FALSE and ISLOCK_TRUE mirror the boolean values; isLock itself is a Boolean and may
	 * be null, which matches neither.
	 */
	public static final boolean ISLOCK_FALSE = false;
	public static final boolean ISLOCK_TRUE = true;
	/**
	 * Order type constants are ints while the orderType field is a String, so comparing them needs
	 * a conversion on one side.
	 */
	public static final int ORD_TYPE_TANGSHI = 1;
	public static final int ORD_TYPE_WAIMAI = 2;
	public static final int ORD_TYPE_ZITI = 3;
	/**
	 * Status codes are six-character strings compared as text; orderStatus holds them as a plain
	 * String with no check on assignment.
	 */
	public static final String ORD_STATUSING_CANCEL = "020000";
	public static final String ORD_STATUSING_DRAFT = "020010";
	public static final String ORD_STATUS_VEGETABLE = "020020";
	public static final String ORD_STATUSING_COMPLETE = "020040";
	/**
	 * These short codes sit alongside the six-character statuses; nothing here keeps the two sets
	 * apart, so both can land in orderStatus.
	 */
	public static final String ORD_STATUS_COMBINED = "1";//合并
	public static final String ORD_STATUS_SPLIT = "3";//拆分
	public static final String ORD_STATUS_SHELVE = "8";//挂单
	/**
	 * Default diner count; orderPeopleNum itself starts as null, not this value, unless a caller
	 * sets it.
	 */
	public static final int ORDER_DEFAULT_PEOPLENUM= 0;

	/**
	 * These three are public and not final, so any code can reassign the key names at runtime.
	 */
	public static String ALL_ORDER_COUNT = "ALL_ORDER_COUNT";
	public static String NOTCOMPLETE_ORDER_COUNT = "NOTCOMPLETE_ORDER_COUNT";
	public static String COMPLETE_ORDER_COUNT = "COMPLETE_ORDER_COUNT";

	private String advanceOrderCode;
	private String businessDate;
	private String channelKey;
	private Date createDate;
	private String dayrecordCode;
	private String description;
	private String deviceCode;
	private String invoiceHeader;
	private Boolean isLock;
	private String linkOrderCode;
	private String merchantChannelCode;
	private Date modifyDate;
	private Date orderDate;
	private String orderNo;
	private Integer orderPeopleNum;
	private String orderStatus;
	private String orderType;
	private String salesClassCode;
	private String storeCode;
	private String storeSerialNo;
	private String tableCode;
	private String userCode;
	private long vector;
	private String vectorNum;
	private long version;
	private String _id;
	/**
	 * The item lists start as empty lists, never null, but their setters accept null, so callers
	 * can still see null after a set.
	 */
	List<OrderItemInfo> orderItemList = new ArrayList<OrderItemInfo>();  
	/**
	 * Items to be added are tracked separately from orderItemList; nothing here keeps the three
	 * lists consistent with each other.
	 */
	List<OrderItemInfo> addOrderItemList = new ArrayList<OrderItemInfo>();  
	List<OrderItemInfo> delOrderItemList = new ArrayList<OrderItemInfo>();
	private Integer needInvoice;
	private Float netAmountPrice;
	private Float orderTotalAmount;
	
	public OrderInfo(){
	}
	
	/**
	 * @return the advanceOrderCode
	 */
	public String getAdvanceOrderCode() {
		return advanceOrderCode;
	}
	/**
	 * @param advanceOrderCode the advanceOrderCode to set
	 */
	public void setAdvanceOrderCode(String advanceOrderCode) {
		this.advanceOrderCode = advanceOrderCode;
	}
	/**
	 * @return the businessDate
	 */
	public String getBusinessDate() {
		return businessDate;
	}
	/**
	 * @param businessDate the businessDate to set
	 */
	public void setBusinessDate(String businessDate) {
		this.businessDate = businessDate;
	}
	/**
	 * @return the channelKey
	 */
	public String getChannelKey() {
		return channelKey;
	}
	/**
	 * @param channelKey the channelKey to set
	 */
	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}
	/**
	 * @return the createDate
	 */
	public Date getCreateDate() {
		return createDate;
	}
	/**
	 * @param createDate the createDate to set
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	/**
	 * @return the dayrecordCode
	 */
	public String getDayrecordCode() {
		return dayrecordCode;
	}
	/**
	 * @param dayrecordCode the dayrecordCode to set
	 */
	public void setDayrecordCode(String dayrecordCode) {
		this.dayrecordCode = dayrecordCode;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the deviceCode
	 */
	public String getDeviceCode() {
		return deviceCode;
	}
	/**
	 * @param deviceCode the deviceCode to set
	 */
	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}
	/**
	 * @return the invoiceHeader
	 */
	public String getInvoiceHeader() {
		return invoiceHeader;
	}
	/**
	 * @param invoiceHeader the invoiceHeader to set
	 */
	public void setInvoiceHeader(String invoiceHeader) {
		this.invoiceHeader = invoiceHeader;
	}
	/**
	 * @return the isLock
	 */
	public Boolean getIsLock() {
		return isLock;
	}
	/**
	 * @param isLock the isLock to set
	 */
	public void setIsLock(Boolean isLock) {
		this.isLock = isLock;
	}
	/**
	 * @return the linkOrderCode
	 */
	public String getLinkOrderCode() {
		return linkOrderCode;
	}
	/**
	 * @param linkOrderCode the linkOrderCode to set
	 */
	public void setLinkOrderCode(String linkOrderCode) {
		this.linkOrderCode = linkOrderCode;
	}
	/**
	 * @return the merchantChannelCode
	 */
	public String getMerchantChannelCode() {
		return merchantChannelCode;
	}
	/**
	 * @param merchantChannelCode the merchantChannelCode to set
	 */
	public void setMerchantChannelCode(String merchantChannelCode) {
		this.merchantChannelCode = merchantChannelCode;
	}
	/**
	 * @return the modifyDate
	 */
	public Date getModifyDate() {
		return modifyDate;
	}
	/**
	 * @param modifyDate the modifyDate to set
	 */
	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
	/**
	 * @return the orderDate
	 */
	public Date getOrderDate() {
		return orderDate;
	}
	/**
	 * @param orderDate the orderDate to set
	 */
	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}
	/**
	 * @return the orderNo
	 */
	public String getOrderNo() {
		return orderNo;
	}
	/**
	 * @param orderNo the orderNo to set
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	/**
	 * @return the orderPeopleNum
	 */
	public Integer getOrderPeopleNum() {
		return orderPeopleNum;
	}
	/**
	 * @param orderPeopleNum the orderPeopleNum to set
	 */
	public void setOrderPeopleNum(Integer orderPeopleNum) {
		this.orderPeopleNum = orderPeopleNum;
	}
	/**
	 * @return the orderStatus
	 */
	public String getOrderStatus() {
		return orderStatus;
	}
	/**
	 * @param orderStatus the orderStatus to set
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	/**
	 * @return the orderType
	 */
	public String getOrderType() {
		return orderType;
	}
	/**
	 * @param orderType the orderType to set
	 */
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	/**
	 * @return the salesClassCode
	 */
	public String getSalesClassCode() {
		return salesClassCode;
	}
	/**
	 * @param salesClassCode the salesClassCode to set
	 */
	public void setSalesClassCode(String salesClassCode) {
		this.salesClassCode = salesClassCode;
	}
	/**
	 * @return the storeCode
	 */
	public String getStoreCode() {
		return storeCode;
	}
	/**
	 * @param storeCode the storeCode to set
	 */
	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}
	/**
	 * @return the storeSerialNo
	 */
	public String getStoreSerialNo() {
		return storeSerialNo;
	}
	/**
	 * @param storeSerialNo the storeSerialNo to set
	 */
	public void setStoreSerialNo(String storeSerialNo) {
		this.storeSerialNo = storeSerialNo;
	}
	/**
	 * @return the tableCode
	 */
	public String getTableCode() {
		return tableCode;
	}
	/**
	 * @param tableCode the tableCode to set
	 */
	public void setTableCode(String tableCode) {
		this.tableCode = tableCode;
	}
	/**
	 * @return the userCode
	 */
	public String getUserCode() {
		return userCode;
	}
	/**
	 * @param userCode the userCode to set
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	/**
	 * @return the vector
	 */
	public long getVector() {
		return vector;
	}
	/**
	 * @param vector the vector to set
	 */
	public void setVector(long vector) {
		this.vector = vector;
	}
	/**
	 * @return the vectorNum
	 */
	public String getVectorNum() {
		return vectorNum;
	}
	/**
	 * @param vectorNum the vectorNum to set
	 */
	public void setVectorNum(String vectorNum) {
		this.vectorNum = vectorNum;
	}
	/**
	 * @return the version
	 */
	public long getVersion() {
		return version;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(long version) {
		this.version = version;
	}
	/**
	 * @return the _id
	 */
	public String get_id() {
		return _id;
	}
	/**
	 * @param _id the _id to set
	 */
	public void set_id(String _id) {
		this._id = _id;
	}
	/**
	 * Returns the live list, so changes made by the caller alter this order directly.
	 */
	public List<OrderItemInfo> getOrderItemList() {
		return orderItemList;
	}
	/**
	 * Stores the given list by reference with no copy and no null check.
	 */
	public void setOrderItemList(List<OrderItemInfo> orderItemList) {
		this.orderItemList = orderItemList;
	}
	
	/**
	 * 获取需要新增的OrderItemList
	 * @return
	 */
	public List<OrderItemInfo> getAddOrderItemList() {
		return addOrderItemList;
	}
	/**
	 * 设置需要新增的OrderItemList
	 * @param addOrderItemList
	 */
	public void setAddOrderItemList(List<OrderItemInfo> addOrderItemList) {
		this.addOrderItemList = addOrderItemList;
	}
	/**
	 * 获得需要删除的orderItemList
	 * @return
	 */
	public List<OrderItemInfo> getDelOrderItemList() {
		return delOrderItemList;
	}
	/**
	 * 设置需要删除的orderItemList
	 * @param delOrderItemList
	 */
	public void setDelOrderItemList(List<OrderItemInfo> delOrderItemList) {
		this.delOrderItemList = delOrderItemList;
	}
	public Integer getNeedInvoice() {
		return needInvoice;
	}
	public void setNeedInvoice(Integer needInvoice) {
		this.needInvoice = needInvoice;
	}
	public Float getNetAmountPrice() {
		return netAmountPrice;
	}
	public void setNetAmountPrice(Float netAmountPrice) {
		this.netAmountPrice = netAmountPrice;
	}
	
	public Float getOrderTotalAmount() {
		return orderTotalAmount;
	}
	public void setOrderTotalAmount(Float orderTotalAmount) {
		this.orderTotalAmount = orderTotalAmount;
	}
	/**
	 * Equality uses only _id and orderNo, with null equal to null. Must stay in step with
	 * hashCode, which hashes the same two fields.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		} else {
			OrderInfo other = (OrderInfo) obj;
			if (_id == null) {
				if (other._id != null) {
					return false;
				}
			} else if (!_id.equals(other._id)) {
				return false;
			}
			if (orderNo == null) {
				if (other.orderNo != null) {
					return false;
				}
			} else if (!orderNo.equals(other.orderNo)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Hashes the same two fields as equals. Changing _id or orderNo while the order sits in a
	 * HashSet or HashMap strands it under its old hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_id == null) ? 0 : _id.hashCode());
		result = prime * result + ((orderNo == null) ? 0 : orderNo.hashCode());
		return result;
	}

	/**
	 * Also prints all three item lists, so output grows with item count and calls toString on
	 * every item.
	 */
	@Override
	public String toString() {
		return "OrderInfo [advanceOrderCode=" + advanceOrderCode
				+ ", businessDate=" + businessDate + ", channelKey="
				+ channelKey + ", createDate=" + createDate
				+ ", dayrecordCode=" + dayrecordCode + ", description="
				+ description + ", deviceCode=" + deviceCode
				+ ", invoiceHeader=" + invoiceHeader + ", isLock=" + isLock
				+ ", linkOrderCode=" + linkOrderCode + ", merchantChannelCode="
				+ merchantChannelCode + ", modifyDate=" + modifyDate
				+ ", needInvoice=" + needInvoice + ", netAmountPrice="
				+ netAmountPrice + ", orderDate=" + orderDate + ", orderNo="
				+ orderNo + ", orderPeopleNum=" + orderPeopleNum
				+ ", orderStatus=" + orderStatus + ", orderTotalAmount="
				+ orderTotalAmount + ", orderType=" + orderType
				+ ", salesClassCode=" + salesClassCode + ", storeCode="
				+ storeCode + ", storeSerialNo=" + storeSerialNo
				+ ", tableCode=" + tableCode + ", userCode=" + userCode
				+ ", vector=" + vector + ", vectorNum=" + vectorNum
				+ ", version=" + version + ", _id=" + _id + ", orderItemList="
				+ orderItemList + ", addOrderItemList=" + addOrderItemList
				+ ", delOrderItemList=" + delOrderItemList + "]";
	}

}
