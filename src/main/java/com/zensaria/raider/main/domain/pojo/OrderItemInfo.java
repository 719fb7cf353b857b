/*
 * Holds one order line as a mutable bean: prices, quantity, product and menu codes, sync fields
 * and an optional list of sub-items. The clone method copies a line with fresh timestamps and, for
 * a group line, deep-copies its sub-items and points them at the copy's id. Lines sort by creation
 * date through compareTo, so createDate must be set before any sort. The sub-item list is created
 * lazily by its getter, while clone reads the field directly.
 */
package com.zensaria.raider.main.domain.pojo;

import com.zensaria.raider.common.BasePojo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderItemInfo implements BasePojo, Cloneable,Comparable<OrderItemInfo>
{
    private static final long serialVersionUID = 1L;
    /**
     * Status codes held as ints; orderItemStatus is a nullable Integer, and nothing in this class
     * limits it to these values.
     */
    public static final int CANCEL = 0;
    public static final int NORMAL = 1;
    private Float amountPrice;
    private String categoryCode;
    private Date createDate;
    private String description;
    private String deviceCode;
    private String menuItemCode;
    private String menuItemName;
    /**
     * Primitive quantity, so an unset line reports 0 rather than null, unlike the Float price
     * fields.
     */
    private float menuItemtNum;
    private Date modifyDate;
    private String orderCode;
    private String orderNo;
    private String productCode;
    private String productNo;
    /**
     * Primitive boolean defaults to false; the Boolean setter throws NullPointerException
     * on unboxing when passed null.
     */
    private boolean proectGroup;
    private String storeCode;
    private Float unitPrice;
    private String userCode;
    private long vector;
    private String vectorNum;
    private long version;
    private String _id;
    /**
     * Stays null until the setter or the lazy getter assigns it; clone treats a null list as
     * nothing to copy.
     */
    private List<OrderSubitemInfo> orderSubItemList;
    private Float netUnitPrice;
    private Float netAmountPrice;
    private Integer orderItemStatus;

    public Float getAmountPrice()
    {
        return amountPrice;
    }

    public void setAmountPrice(Float amountPrice)
    {
        this.amountPrice = amountPrice;
    }

    public void setUnitPrice(Float unitPrice)
    {
        this.unitPrice = unitPrice;
    }

    public String getCategoryCode()
    {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode)
    {
        this.categoryCode = categoryCode;
    }

    public Date getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(Date createDate)
    {
        this.createDate = createDate;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDeviceCode()
    {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode)
    {
        this.deviceCode = deviceCode;
    }

    public String getMenuItemCode()
    {
        return menuItemCode;
    }

    public void setMenuItemCode(String menuItemCode)
    {
        this.menuItemCode = menuItemCode;
    }

    public String getMenuItemName()
    {
        return menuItemName;
    }

    public void setMenuItemName(String menuItemName)
    {
        this.menuItemName = menuItemName;
    }

    public float getMenuItemtNum()
    {
        return menuItemtNum;
    }

    public void setMenuItemtNum(float menuItemtNum)
    {
        this.menuItemtNum = menuItemtNum;
    }

    public Date getModifyDate()
    {
        return modifyDate;
    }

    public void setModifyDate(Date modifyDate)
    {
        this.modifyDate = modifyDate;
    }

    public String getOrderCode()
    {
        return orderCode;
    }

    public void setOrderCode(String orderCode)
    {
        this.orderCode = orderCode;
    }

    public String getOrderNo()
    {
        return orderNo;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public String getProductCode()
    {
        return productCode;
    }

    public void setProductCode(String productCode)
    {
        this.productCode = productCode;
    }

    public String getProductNo()
    {
        return productNo;
    }

    public void setProductNo(String productNo)
    {
        this.productNo = productNo;
    }

    public Boolean getProectGroup()
    {
        return proectGroup;
    }

    public void setProectGroup(Boolean proectGroup)
    {
        this.proectGroup = proectGroup;
    }

    public String getStoreCode()
    {
        return storeCode;
    }

    public void setStoreCode(String storeCode)
    {
        this.storeCode = storeCode;
    }

    public String getUserCode()
    {
        return userCode;
    }

    public void setUserCode(String userCode)
    {
        this.userCode = userCode;
    }

    public long getVector()
    {
        return vector;
    }

    public void setVector(long vector)
    {
        this.vector = vector;
    }

    public String getVectorNum()
    {
        return vectorNum;
    }

    public void setVectorNum(String vectorNum)
    {
        this.vectorNum = vectorNum;
    }

    public long getVersion()
    {
        return version;
    }

    public void setVersion(long version)
    {
        this.version = version;
    }

    /**
     * Overload taking a primitive: a literal true or false resolves here, while a Boolean argument
     * picks the boxed overload above.
     */
    public void setProectGroup(boolean proectGroup)
    {
        this.proectGroup = proectGroup;
    }

    public Float getUnitPrice()
    {
        return unitPrice;
    }

    public String get_id()
    {
        return _id;
    }

    public void set_id(String _id)
    {
        this._id = _id;
    }

    public void setOrderSubItemList(List<OrderSubitemInfo> orderSubItemList)
    {
        this.orderSubItemList = orderSubItemList;
    }

    /**
     * Never returns null: a null field is replaced by an empty list and stored, so later calls and
     * clone see that same list, and additions made through it persist.
     */
    public List<OrderSubitemInfo> getOrderSubItemList()
    {
        if (orderSubItemList == null)
            orderSubItemList = new ArrayList<OrderSubitemInfo>(0);
        return orderSubItemList;
    }

    public Float getNetAmountPrice()
    {
        return netAmountPrice;
    }

    public void setNetAmountPrice(Float netAmountPrice)
    {
        this.netAmountPrice = netAmountPrice;
    }

    public Float getNetUnitPrice()
    {
        return netUnitPrice;
    }

    public void setNetUnitPrice(Float netUnitPrice)
    {
        this.netUnitPrice = netUnitPrice;
    }

    public Integer getOrderItemStatus()
    {
        return orderItemStatus;
    }

    public void setOrderItemStatus(Integer orderItemStatus)
    {
        this.orderItemStatus = orderItemStatus;
    }

    @Override
    public OrderItemInfo clone() {
        // Stays null, and is returned as null, only if super.clone throws, which the Cloneable
        // marker on this class rules out.
        OrderItemInfo o = null;
        // One Date instance is shared by the copy and all its cloned sub-items, so mutating it
        // through any of them changes the timestamps of all of them.
        Date date = new Date();
		try {           
		    // Field-by-field shallow copy: _id, prices and the sub-item list reference all carry
		    // over, so without the group branch below the copy and the source share one list.
		    o = (OrderItemInfo) super.clone();
		    o.setCreateDate(date);
		    o.setModifyDate(date);
		    // Only group lines with a non-null field get their own sub-item copies; if the field
		    // is null, both sides keep null and the lazy getter later gives each its own empty
		    // list.
		    if(o.getProectGroup() && orderSubItemList!=null) {
			ArrayList<OrderSubitemInfo> temp = new ArrayList<OrderSubitemInfo>();
			
			for(OrderSubitemInfo tempinfo:orderSubItemList){
				OrderSubitemInfo orderSubitemInfo = tempinfo.clone();
				// At this point o's _id is the one copied from the source, so each copied sub-item
				// carries that same value as its orderItemCode.
				orderSubitemInfo.setOrderItemCode(o.get_id());	
				orderSubitemInfo.setCreateDate(date);
				orderSubitemInfo.setModifyDate(date);
				temp.add(orderSubitemInfo);
			}
			
			o.setOrderSubItemList(temp);
		    }
		} catch (CloneNotSupportedException e) {
		    e.printStackTrace();
		}		
		return o;
	    }

    @Override
    public int compareTo(OrderItemInfo o) {
	// Ascending by createDate; a null date on either side throws NullPointerException, and two
	// clones made in the same millisecond compare as 0.
	return this.createDate.compareTo(o.getCreateDate());
    }
}
