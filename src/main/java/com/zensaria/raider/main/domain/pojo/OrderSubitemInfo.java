package com.zensaria.raider.main.domain.pojo;

import com.zensaria.raider.common.BasePojo;

import java.util.Date;

/**
 * One sub-entry of an order item, tied to its parent through orderItemCode. No equals or hashCode
 * override, so identity is by reference.
 */
public class OrderSubitemInfo implements BasePojo, Cloneable{

	private static final long serialVersionUID = 1L;
	private String _id;
	private Float amountPrice;
	private Date createDate;
	private String groupCode;
	private String deviceCode;
	private Date modifyDate;
	private String orderItemCode;
	private String orderNo;
	private Float priceTypeAmountPrice;
	private Float priceTypePrice;
	private String productCode;
	private String productName;
	private Float productNum;
	private String storeCode;
	private Float unitPrice;
	private String userCode;
	private long vector;
	private String vectorNum;
	private long version;
	private Float netUnitPrice;
	private Float netAmountPrice;
	
	/**
	 * @return the amountPrice
	 */
	public Float getAmountPrice() {
		return amountPrice;
	}
	/**
	 * @param amountPrice the amountPrice to set
	 */
	public void setAmountPrice(Float amountPrice) {
		this.amountPrice = amountPrice;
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
	 * @return the groupCode
	 */
	public String getGroupCode() {
		return groupCode;
	}
	/**
	 * @param groupCode the groupCode to set
	 */
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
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
	 * @return the orderItemCode
	 */
	public String getOrderItemCode() {
		return orderItemCode;
	}
	/**
	 * @param orderItemCode the orderItemCode to set
	 */
	public void setOrderItemCode(String orderItemCode) {
		this.orderItemCode = orderItemCode;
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
	 * @return the priceTypeAmountPrice
	 */
	public Float getPriceTypeAmountPrice() {
		return priceTypeAmountPrice;
	}
	/**
	 * @param priceTypeAmountPrice the priceTypeAmountPrice to set
	 */
	public void setPriceTypeAmountPrice(Float priceTypeAmountPrice) {
		this.priceTypeAmountPrice = priceTypeAmountPrice;
	}
	/**
	 * @return the priceTypePrice
	 */
	public Float getPriceTypePrice() {
		return priceTypePrice;
	}
	/**
	 * @param priceTypePrice the priceTypePrice to set
	 */
	public void setPriceTypePrice(Float priceTypePrice) {
		this.priceTypePrice = priceTypePrice;
	}
	/**
	 * @return the productCode
	 */
	public String getProductCode() {
		return productCode;
	}
	/**
	 * @param productCode the productCode to set
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}
	/**
	 * @param productName the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * @return the productNum
	 */
	public Float getProductNum() {
		return productNum;
	}
	/**
	 * @param productNum the productNum to set
	 */
	public void setProductNum(Float productNum) {
		this.productNum = productNum;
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
	 * @return the unitPrice
	 */
	public Float getUnitPrice() {
		return unitPrice;
	}
	/**
	 * @param unitPrice the unitPrice to set
	 */
	public void setUnitPrice(Float unitPrice) {
		this.unitPrice = unitPrice;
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
	public Float getNetUnitPrice() {
		return netUnitPrice;
	}
	public void setNetUnitPrice(Float netUnitPrice) {
		this.netUnitPrice = netUnitPrice;
	}
	public Float getNetAmountPrice() {
		return netAmountPrice;
	}
	public void setNetAmountPrice(Float netAmountPrice) {
		this.netAmountPrice = netAmountPrice;
	}
	/**
	 * Shallow copy: every field, including _id and orderItemCode, is shared with the source until
	 * reassigned. Only the two dates are replaced.
	 */
	@Override
	public OrderSubitemInfo clone() {
		OrderSubitemInfo o = null;		
		try {
		    o = (OrderSubitemInfo) super.clone();
		    // Two separate Date objects are created, so createDate and modifyDate may differ by a
		    // millisecond. OrderItemInfo.clone then overwrites both with its own shared date.
		    o.setCreateDate(new Date());
		    o.setModifyDate(new Date());
		} catch (CloneNotSupportedException e) {
		    e.printStackTrace();
		}		
		return o;
	    }
}
