/*
 * Converts an order item pojo to a JSONObject and back with one key per field. pojoTojson writes
 * _id and each field that passes Validator.isNotNull, writing dates as text in the
 * Strs.Y_M_D_H_M_S pattern and the proectGroup flag as the text true or false. jsonToPojo requires
 * _id and reads most other keys only when has reports them. It checks most price and count text
 * with Validator.isDouble before calling Float.valueOf, so text that fails that check leaves the
 * field unset. Status, vector, vectorNum and version are read through getInt or getLong, which
 * throw JSONException for values they cannot convert. The static logger is the only shared state.
 */
package com.zensaria.raider.main.domain.dto;

import com.velrilio.core.base.util.DateUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.common.BaseDtoUtil;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.domain.pojo.OrderItemInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <dl>
 * <dd>description : OrderItemDto utl类</dd>
 * </dl>
 *
 */
public class OrderItemDtoUtil extends BaseDtoUtil<OrderItemInfo> {

    /**
     * Static logger; jsonToPojo records failures in its date block here.
     */
    private static final Logger _log = LoggerFactory.getLogger(OrderItemDtoUtil.class);

    @Override
    public JSONObject pojoTojson(OrderItemInfo entity) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        // _id goes in unchecked; org.json removes the key rather than storing a null value.
        jsonObject.put("_id", entity.get_id());

        if (Validator.isNotNull(entity.getAmountPrice())) {
            jsonObject.put("amountPrice", entity.getAmountPrice());
        }

        if (Validator.isNotNull(entity.getCategoryCode())) {
            jsonObject.put("categoryCode", entity.getCategoryCode());
        }

        // createDate and modifyDate are skipped when null.
        if (Validator.isNotNull(entity.getCreateDate())) {
            jsonObject.put("createDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(entity.getCreateDate()));
        }

        if (Validator.isNotNull(entity.getDescription())) {
            jsonObject.put("description", entity.getDescription());
        }

        if (Validator.isNotNull(entity.getDeviceCode())) {
            jsonObject.put("deviceCode", entity.getDeviceCode());
        }

        if (Validator.isNotNull(entity.getMenuItemCode())) {
            jsonObject.put("menuItemCode", entity.getMenuItemCode());
        }

        if (Validator.isNotNull(entity.getMenuItemName())) {
            jsonObject.put("menuItemName", entity.getMenuItemName());
        }

        // The count is boxed into a Float for the check and written under menuItemtNum, the same
        // key jsonToPojo reads it from.
        if (Validator.isNotNull(Float.valueOf(entity.getMenuItemtNum()))) {
            jsonObject.put("menuItemtNum", entity.getMenuItemtNum());
        }

        if (Validator.isNotNull(entity.getModifyDate())) {
            jsonObject.put("modifyDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(entity.getModifyDate()));
        }

        if (Validator.isNotNull(entity.getNetAmountPrice())) {
            jsonObject.put("netAmountPrice", entity.getNetAmountPrice());
        }

        if (Validator.isNotNull(entity.getNetUnitPrice())) {
            jsonObject.put("netUnitPrice", entity.getNetUnitPrice());
        }

        if (Validator.isNotNull(entity.getOrderCode())) {
            jsonObject.put("orderCode", entity.getOrderCode());
        }

        if (Validator.isNotNull(entity.getOrderNo())) {
            jsonObject.put("orderNo", entity.getOrderNo());
        }

        if (Validator.isNotNull(entity.getProductCode())) {
            jsonObject.put("productCode", entity.getProductCode());
        }

        if (Validator.isNotNull(entity.getProductNo())) {
            jsonObject.put("productNo", entity.getProductNo());
        }

        // The flag is written as the text true or false; jsonToPojo turns it back with
        // Boolean.valueOf, which gives true only for the text true in any letter case.
        if (Validator.isNotNull(Boolean.toString(entity.getProectGroup()))) {
            jsonObject.put("proectGroup", Boolean.toString(entity.getProectGroup()));
        }

        if (Validator.isNotNull(entity.getStoreCode())) {
            jsonObject.put("storeCode", entity.getStoreCode());
        }

        if (Validator.isNotNull(entity.getUnitPrice())) {
            jsonObject.put("unitPrice", entity.getUnitPrice());
        }

        if (Validator.isNotNull(entity.getUserCode())) {
            jsonObject.put("userCode", entity.getUserCode());
        }

        if (Validator.isNotNull(entity.getOrderItemStatus())) {
            jsonObject.put("orderItemStatus", entity.getOrderItemStatus());
        }

        // vector and version are boxed into a Long for the check; jsonToPojo reads them back with
        // getLong.
        if (Validator.isNotNull(Long.valueOf(entity.getVector()))) {
            jsonObject.put("vector", entity.getVector());
        }

        if (Validator.isNotNull(entity.getVectorNum())) {
            jsonObject.put("vectorNum", entity.getVectorNum());
        }

        if (Validator.isNotNull(Long.valueOf(entity.getVersion()))) {
            jsonObject.put("version", entity.getVersion());
        }

        // Repeats the _id put from the start; put replaces the entry with the same value.
        if (Validator.isNotNull(entity.get_id())) {
            jsonObject.put("_id", entity.get_id());
        }

        return jsonObject;
    }

    @Override
    public OrderItemInfo jsonToPojo(JSONObject jsonObject) throws JSONException {

        OrderItemInfo entity = new OrderItemInfo();

        // A missing _id makes getString throw JSONException, so _id is the one required key.
        entity.set_id(jsonObject.getString("_id"));

        // The checks run in order: the key exists, its text passes Validator.isNotNull, and it
        // passes Validator.isDouble. Text rejected by isDouble leaves the price unset instead of
        // reaching Float.valueOf; menuItemtNum, netAmountPrice and netUnitPrice below are guarded
        // the same way.
        if (jsonObject.has("amountPrice") && Validator.isNotNull(jsonObject.getString("amountPrice")) && Validator.isDouble(jsonObject.getString("amountPrice"))) {
            entity.setAmountPrice(Float.valueOf(jsonObject.getString("amountPrice")));
        }

        if (jsonObject.has("categoryCode") && Validator.isNotNull(jsonObject.opt("categoryCode"))) {
            entity.setCategoryCode(jsonObject.getString("categoryCode"));
        }

        // Both dates share one try block, so a createDate that fails to parse also skips
        // modifyDate. The catch takes any Exception and only logs it, so reading continues after
        // the block.
        try {

            if (jsonObject.has("createDate") && Validator.isNotNull(jsonObject.opt("createDate"))) {
                entity.setCreateDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(jsonObject.getString("createDate")));
            }

            if (jsonObject.has("modifyDate") && Validator.isNotNull(jsonObject.opt("modifyDate"))) {
                entity.setModifyDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(jsonObject.getString("modifyDate")));
            }

        } catch (Exception e) {
            _log.error(e, e);
        }

        if (jsonObject.has("description") && Validator.isNotNull(jsonObject.opt("description"))) {
            entity.setDescription(jsonObject.getString("description"));
        }

        if (jsonObject.has("deviceCode") && Validator.isNotNull(jsonObject.opt("deviceCode"))) {
            entity.setDeviceCode(jsonObject.getString("deviceCode"));
        }

        if (jsonObject.has("menuItemCode") && Validator.isNotNull(jsonObject.opt("menuItemCode"))) {
            entity.setMenuItemCode(jsonObject.getString("menuItemCode"));
        }

        if (jsonObject.has("menuItemName") && Validator.isNotNull(jsonObject.opt("menuItemName"))) {
            entity.setMenuItemName(jsonObject.getString("menuItemName"));
        }

        if (jsonObject.has("menuItemtNum") && Validator.isNotNull(jsonObject.opt("menuItemtNum")) && Validator.isDouble(jsonObject.getString("menuItemtNum"))) {
            entity.setMenuItemtNum(Float.valueOf(jsonObject.getString("menuItemtNum")));
        }

        if (jsonObject.has("netAmountPrice") && Validator.isNotNull(jsonObject.opt("netAmountPrice")) && Validator.isDouble(jsonObject.getString("netAmountPrice"))) {
            entity.setNetAmountPrice(Float.valueOf(jsonObject.getString("netAmountPrice")));
        }

        if (jsonObject.has("netUnitPrice") && Validator.isNotNull(jsonObject.getString("netUnitPrice")) && Validator.isDouble(jsonObject.getString("netUnitPrice"))) {
            entity.setNetUnitPrice(Float.valueOf(jsonObject.getString("netUnitPrice")));
        }

        if (jsonObject.has("orderCode") && Validator.isNotNull(jsonObject.opt("orderCode"))) {
            entity.setOrderCode(jsonObject.getString("orderCode"));
        }

        if (jsonObject.has("orderNo") && Validator.isNotNull(jsonObject.opt("orderNo"))) {
            entity.setOrderNo(jsonObject.getString("orderNo"));
        }

        if (jsonObject.has("productCode") && Validator.isNotNull(jsonObject.opt("productCode"))) {
            entity.setProductCode(jsonObject.getString("productCode"));
        }

        if (jsonObject.has("productNo") && Validator.isNotNull(jsonObject.opt("productNo"))) {
            entity.setProductNo(jsonObject.getString("productNo"));
        }

        if (jsonObject.has("proectGroup") && Validator.isNotNull(jsonObject.opt("proectGroup"))) {
            entity.setProectGroup(Boolean.valueOf(jsonObject.getString("proectGroup")));
        }

        if (jsonObject.has("storeCode") && Validator.isNotNull(jsonObject.opt("storeCode"))) {
            entity.setStoreCode(jsonObject.getString("storeCode"));
        }

        // unitPrice has neither the has nor the isDouble check. A missing key gives null from opt
        // and is skipped, but text that is present and not a number reaches Float.valueOf and
        // throws NumberFormatException out of the method.
        if (Validator.isNotNull(jsonObject.opt("unitPrice"))) {
            entity.setUnitPrice(Float.valueOf(jsonObject.getString("unitPrice")));
        }

        if (jsonObject.has("userCode") && Validator.isNotNull(jsonObject.opt("userCode"))) {
            entity.setUserCode(jsonObject.getString("userCode"));
        }

        // getInt accepts a number or numeric text such as "2" but throws JSONException for text
        // such as "new". The boxed Integer passed to the check is the value just read.
        if (jsonObject.has("orderItemStatus") && Validator.isNotNull(Integer.valueOf(jsonObject.getInt("orderItemStatus")))) {
            entity.setOrderItemStatus(jsonObject.getInt("orderItemStatus"));
        }

        if (jsonObject.has("vector") && Validator.isNotNull(Long.valueOf(jsonObject.getLong("vector")))) {
            entity.setVector(jsonObject.getLong("vector"));
        }

        // vectorNum must be readable as an int to pass the check, yet it is stored as text: a JSON
        // number 3 passes getInt and is stored as "3".
        if (jsonObject.has("vectorNum") && Validator.isNotNull(Integer.valueOf(jsonObject.getInt("vectorNum")))) {
            entity.setVectorNum(jsonObject.getString("vectorNum"));
        }

        // version, like vector above, is read with getLong, which throws JSONException for a value
        // it cannot convert.
        if (jsonObject.has("version") && Validator.isNotNull(Long.valueOf(jsonObject.getLong("version")))) {
            entity.setVersion(jsonObject.getLong("version"));
        }

        // Sets _id again to the value read at the top.
        if (jsonObject.has("_id") && Validator.isNotNull(jsonObject.opt("_id"))) {
            entity.set_id(jsonObject.getString("_id"));
        }

        return entity;
    }
}
