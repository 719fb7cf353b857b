/*
 * Reads and writes advance order headers through a DAO, and builds a new in-memory order from a
 * stored advance header plus a list of advance items. Most methods pass straight to one DAO
 * created from RaiderDBUtil.getDB() when the class loads, and every instance of the service shares
 * it. saveOrUpdate decides between insert and update by first looking the header up by uid.
 * createOrderForAdvance reads the header, copies each supplied advance item into an order item,
 * and for grouped items loads their sub-items through AdvanceSubItemService. The built order is
 * returned without being stored.
 */
package com.zensaria.raider.main.service;

import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.DateUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.db.RaiderDBUtil;
import com.zensaria.raider.main.dao.AdvanceHeaderDao;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.domain.pojo.AdvanceItemInfo;
import com.zensaria.raider.main.domain.pojo.AdvanceSubitemInfo;
import com.zensaria.raider.main.domain.pojo.OrderInfo;
import com.zensaria.raider.main.domain.pojo.OrderItemInfo;
import com.zensaria.raider.main.domain.pojo.OrderSubitemInfo;
import com.zensaria.raider.main.domain.pojo.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AdvanceHeaderService {
    private static final Logger _log = LoggerFactory.getLogger(AdvanceHeaderService.class);
    /**
     * Static, so creating a service object with new, as other methods here do, does not create
     * another DAO or database handle.
     */
    private static AdvanceHeaderDao advanceHeaderDao = new AdvanceHeaderDao(RaiderDBUtil.getDB());

    public AdvanceHeaderInfo getAdvanceHeaderByKey(String uid) {
        return advanceHeaderDao.getAdvanceHeaderByKey(uid);
    }

    public AdvanceHeaderInfo addAdvanceHeader(AdvanceHeaderInfo advanceHeader) {
        return advanceHeaderDao.addAdvanceHeader(advanceHeader);
    }

    public AdvanceHeaderInfo deleteAdvanceHeader(AdvanceHeaderInfo advanceHeader) {
        return advanceHeaderDao.deleteAdvanceHeader(advanceHeader);
    }

    public void deleteAllAdvanceHeader() {
        advanceHeaderDao.deleteAllAdvanceHeader();
    }

    public void deleteAdvanceHeaderBeforeToday() {
        advanceHeaderDao.deleteAdvanceHeaderBeforeToday();
    }

    
    public AdvanceHeaderInfo updateAdvanceHeader(AdvanceHeaderInfo advanceHeader) {
        return advanceHeaderDao.updateAdvanceHeader(advanceHeader);
    }

    public List<AdvanceHeaderInfo> getAdvanceHeaders() {
        return advanceHeaderDao.getAdvanceHeaders();
    }
    
    
    
    public List<AdvanceHeaderInfo> findAdvanceHeaderByTody() {
        return advanceHeaderDao.findAdvanceHeaderByTody();
    }

    public List<AdvanceHeaderInfo> getListAdvanceHeaderInfo(int pageIndex, int pageGo) {
        return advanceHeaderDao.getListAdvanceHeaderInfo(pageIndex, pageGo);
    }

    public List<AdvanceHeaderInfo> getListOldAdvanceHeaderInfo(int pageIndex, int pageGo) {
    	return advanceHeaderDao.getListOldAdvanceHeaderInfo(pageIndex, pageGo);
    }
    public int getListOldAdvanceHeaderInfoSize() {
    	return advanceHeaderDao.getListOldAdvanceHeaderInfoSize();
    }
    /**
     * 获取未接单信息
     */
    public List<AdvanceHeaderInfo> getListWeiJieDanAdvanceHeaderInfo(int pageIndex, int pageGo){
    	return advanceHeaderDao.getWeiJieDanAdvanceHeaderInfo(pageIndex, pageGo);
    }
    /**
     * 获取已接单信息
     */
    public List<AdvanceHeaderInfo> getListYiJieDanAdvanceHeaderInfo(int pageIndex, int pageGo){
    	return advanceHeaderDao.getYiJieDanAdvanceHeaderInfo(pageIndex, pageGo);
    }
    /**
     * 获取已到店信息
     */
    public List<AdvanceHeaderInfo> getListYiDaoDianAdvanceHeaderInfo(int pageIndex, int pageGo){
    	return advanceHeaderDao.getYiDaoDianAdvanceHeaderInfo(pageIndex, pageGo);
    }
    public int getSize(String orderMessage){
        return advanceHeaderDao.getAdvanceHeaderSize(orderMessage);
    }
    
    /**
     * Inserts when no header with this uid is stored, otherwise updates. On the insert path the
     * result is null if the insert returned null or threw, since the exception is only logged. It
     * is also null if the first current user is null, and in that case the inserted row stays
     * written. The update path returns the DAO's result without checking the user.
     */
    public AdvanceHeaderInfo saveOrUpdate(AdvanceHeaderInfo advanceHeader){
        AdvanceHeaderInfo info;
        UserService userService = new UserService();
        // This runs before the lookup, so an empty current-user list makes get(0) throw before
        // anything is written.
        UserInfo activeuser = userService.getCurrentUser().get(0);
        
        if(getAdvanceHeaderByKey(advanceHeader.getUid()) == null){
            info = null;
            try {
                info =  advanceHeaderDao.addAdvanceHeader(advanceHeader);
            } catch (Exception e) {
                _log.error(e,e);
            }
            if (info == null || activeuser == null) {
                info = null;
            }
        }else{
            info = updateAdvanceHeader(advanceHeader);
        }
         return info;
    }
    /**
     * 比对后台最新的数据
     * */
    public List<String> findDifferentAdvanceCodes(List<String> advanceCodesList) {
        // Keeps, in input order, each non-null uid the DAO returns for a code and drops codes that
        // give null, so the result can be shorter than the input; an empty input gives an empty
        // list.
        List<String> findDifferentAdvanceCodes = new ArrayList<String>();
        for (int i = 0; i < advanceCodesList.size(); i++) {
            String uid= advanceHeaderDao.findDifferentAdvanceCodes(advanceCodesList.get(i));
            if(uid!=null)
            findDifferentAdvanceCodes.add(uid);
        }

        return findDifferentAdvanceCodes;
    }
    /**
     * 根据预订单信息生成正式订单信息。
     */
    public OrderInfo createOrderForAdvance(UserInfo activeuser,String tableCode,Integer orderPeopleNum,Integer orderType,String advanceCode,String channelKey,List<AdvanceItemInfo> advanceItems){
        OrderInfo order =  new OrderInfo();
        
        List<OrderItemInfo> orderItems = new ArrayList<OrderItemInfo>();
        List<OrderSubitemInfo> orderSubItems = new ArrayList<OrderSubitemInfo>();
        
        // A null device code, a null user, or a user with no user code ends the method with null
        // before any order field is set.
        String deviceCode = SystemUtil.getImei();
        
        if(Validator.isNull(deviceCode) || Validator.isNull(activeuser) || Validator.isNull(activeuser.getUserCode())){
            return null;
        }
        
        // The header is found by advanceCode; when none is stored the result is null, so callers
        // must handle null for this and the checks above.
        AdvanceHeaderInfo advanceHeader = new AdvanceHeaderService().getAdvanceHeaderByKey(advanceCode);
        
        if(advanceHeader == null){
            return null;
        }
        
        // One timestamp feeds the order, create and modify dates and the business date so they
        // agree; the version is a separate millisecond reading.
        Date now = new Date();
        order.set_id(UUID.randomUUID().toString());
        order.setDeviceCode(deviceCode);
        order.setAdvanceOrderCode(advanceCode);
        order.setUserCode(activeuser.getUserCode());            
        order.setTableCode(tableCode);
        order.setOrderPeopleNum(orderPeopleNum);
        order.setOrderStatus(OrderInfo.ORD_STATUSING_DRAFT);
        // Built by string concatenation, so a null orderType becomes the text "null".
        order.setOrderType("" + orderType);
        // The take-order number also drives the store serial below and is copied onto every
        // sub-item.
        order.setOrderNo(advanceHeader.getTakeOrderNo());
        order.setOrderDate(now);
        order.setCreateDate(now);
        order.setModifyDate(now);
        order.setIsLock(false);
        order.setVersion(new Date().getTime());
        order.setOrderTotalAmount(advanceHeader.getOrderTotalAmount());
        order.setNetAmountPrice(advanceHeader.getNetamountprice());
        
        // A null channelKey leaves the order's own default untouched.
        if (channelKey != null) {
            order.setChannelKey(channelKey);
        }
        if (advanceCode != null) {
            order.setAdvanceOrderCode(advanceCode);
        }
        // The business date is the same instant written as text with the Strs.Y_M_D pattern.
        order.setBusinessDate(DateUtil.getCnDateFormat(Strs.Y_M_D).format(now));
        order.setStoreCode(activeuser.getStoreCode());
        // Example: order number "ABCDE123" gives serial "123"; a number of five characters or
        // fewer is used whole. A null take-order number throws here.
        if(order.getOrderNo().length() > 5){
            order.setStoreSerialNo(order.getOrderNo().substring(5));
        }else{
            order.setStoreSerialNo(order.getOrderNo());
        }
        order.setVector(0l);
        order.setDayrecordCode(null);
        order.setSalesClassCode(null);
        
        // Items are converted in list order; an empty list gives an order with an empty item list.
        for (AdvanceItemInfo advance : advanceItems) {
            OrderItemInfo orderItem = new OrderItemInfo();
            orderItem.set_id(UUID.randomUUID().toString());
            orderItem.setStoreCode(advance.getStoreCode());
            orderItem.setProductCode(advance.getProductCode());
            orderItem.setProductNo(advance.getProductNo());
            orderItem.setMenuItemCode(advance.getMenuItemCode());
            // Boolean.parseBoolean is true only for "true" in any letter case, so a null or other
            // group text marks the item as not grouped.
            orderItem.setProectGroup(Boolean.parseBoolean(advance.getGroup()));
            // intValue throws if the item count is null.
            orderItem.setMenuItemtNum(advance.getMenuItemNum().intValue());
            orderItem.setOrderItemStatus(OrderItemInfo.NORMAL);
            orderItem.setDescription(advance.getDescription());
            orderItem.setMenuItemName(advance.getMenuItemName());
            // Missing unit and amount prices become 0 rather than null.
            if (advance.getUnitPrice() != null) {
                orderItem.setUnitPrice(advance.getUnitPrice());
            } else {
                orderItem.setUnitPrice(0f);
            }
            if (advance.getAmountPrice() != null) {
                orderItem.setAmountPrice(advance.getAmountPrice());
            } else {
                orderItem.setAmountPrice(0f);
            }
            // The net amount is copied as is, with no zero fallback.
            orderItem.setNetAmountPrice(advance.getNetAmountPrice());

            if (advance.getNetAmountPrice() != null) {
                orderItem.setNetUnitPrice(advance.getNetUnitPrice());
            } else {
                orderItem.setNetUnitPrice(0f);
            }
            orderItem.setUserCode(activeuser.getUserCode());
            orderItem.setVersion(new Date().getTime());
            // Links the item to the order through the random id set above, so the order id has to
            // exist before items are built.
            orderItem.setOrderCode(order.get_id());
            // This replaces the net unit price set a few lines up. The final value is the item's
            // net unit price when present, otherwise its plain unit price.
            if (advance.getNetUnitPrice() != null) {
                orderItem.setNetUnitPrice(advance.getNetUnitPrice());
            } else {
                orderItem.setNetUnitPrice(advance.getUnitPrice());
            }
            orderItem.setCreateDate(now);
            orderItem.setModifyDate(now);
            orderItem.setDeviceCode(order.getDeviceCode());
            // Same case-insensitive test as the group flag above, so "TRUE" loads the sub-items too.
            if(advance.getGroup()!=null && advance.getGroup().equalsIgnoreCase("true")){
                // each grouped item gets its own sub-item list
                orderSubItems = new ArrayList<OrderSubitemInfo>();
                AdvanceSubItemService service = new AdvanceSubItemService();
                // Sub-items are found by the advance item's uid.
                List<AdvanceSubitemInfo> subItems = service.findAdvanceItemsByAdvanceItemCode(advance.getUid());
                for (AdvanceSubitemInfo subItem : subItems) {
                    OrderSubitemInfo orderSubitem = new OrderSubitemInfo();
                    orderSubitem.set_id(UUID.randomUUID().toString());
                    orderSubitem.setOrderItemCode(orderItem.get_id());
                    orderSubitem.setProductCode(subItem.getProductCode());
                    orderSubitem.setProductName(subItem.getProductName());
                    // Sub-item prices arrive as text. Float.parseFloat throws on null or
                    // non-numeric text, and that aborts the whole conversion.
                    orderSubitem.setUnitPrice(Float.parseFloat(subItem.getUnitPrice()));
                    orderSubitem.setNetUnitPrice(Float.parseFloat(subItem.getNetUnitPrice()));
                    orderSubitem.setCreateDate(new Date());
                    orderSubitem.setAmountPrice(Float.parseFloat(subItem.getAmountPrice()));
                    orderSubitem.setModifyDate(new Date());
                    orderSubitem.setVectorNum(subItem.getDescription());
                    orderSubitem.setNetAmountPrice(Float.parseFloat(subItem.getNetAmountPrice()));
                    orderSubitem.setVersion(new Date().getTime());
                    orderSubitem.setProductNum(subItem.getMenuItemNum());
                    // Store, device and user codes come from the parent order item and are copied
                    // only when non-null. The store code therefore follows the advance item, not
                    // the user's store.
                    if ( orderItem.getStoreCode() != null) {
                        orderSubitem.setStoreCode(orderItem.getStoreCode());
                    }
                    if ( orderItem.getDeviceCode() != null) {
                        orderSubitem.setDeviceCode(orderItem.getDeviceCode());
                    }
                    if ( orderItem.getUserCode() != null) {
                        orderSubitem.setUserCode(orderItem.getUserCode());
                    }
                    orderSubitem.setOrderNo(order.getOrderNo());
                    orderSubItems.add(orderSubitem);
                }
                // Items that are not grouped never get a sub-item list set.
                orderItem.setOrderSubItemList(orderSubItems);
            }
            
            orderItems.add(orderItem);
        }
        order.setOrderItemList(orderItems);
        
        // Nothing here stores the order or its items; the caller receives the object graph only.
        return order;
    }

}
