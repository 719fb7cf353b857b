/*
 * Maps an order pojo to a JSONObject and back with one key per field. pojoTojson writes _id and
 * every field that passes Validator.isNotNull. It formats createDate, modifyDate and orderDate as
 * text in the Strs.Y_M_D_H_M_S pattern and writes the lock flag as the text true or false.
 * jsonToPojo requires _id, reads the other keys when they are present and turns them back into
 * typed values: dates with the same pattern, numbers through Float, Long or getInt, and the lock
 * flag through Boolean.valueOf. The only shared state is the static logger that records failures
 * in the date block.
 */
package com.zensaria.raider.main.domain.dto;

import com.velrilio.core.base.util.DateUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.common.BaseDtoUtil;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.domain.pojo.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <dl>
 * <dd>description : order dto util 类</dd>
 * </dl>
 *
 */
public class OrderDtoUtil extends BaseDtoUtil<OrderInfo> {

    /**
     * Static logger, used by jsonToPojo to record any exception raised while parsing the three
     * dates.
     */
    private static final Logger _log = LoggerFactory.getLogger(OrderDtoUtil.class);

    @Override
    public JSONObject pojoTojson(OrderInfo entity) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        // _id is put without a check; org.json drops the key instead of storing a null value.
        jsonObject.put("_id", entity.get_id());

        if (Validator.isNotNull(entity.getAdvanceOrderCode())) {
            jsonObject.put("advanceOrderCode", entity.getAdvanceOrderCode());
        }

        if (Validator.isNotNull(entity.getBusinessDate())) {
            jsonObject.put("businessDate", entity.getBusinessDate());
        }

        // The channel key goes out as "salesChannelKey", the key jsonToPojo reads it from.
        if (Validator.isNotNull(entity.getChannelKey())) {
            jsonObject.put("salesChannelKey", entity.getChannelKey());
        }

        // createDate, modifyDate and orderDate are skipped when null.
        if (Validator.isNotNull(entity.getCreateDate())) {
            jsonObject.put("createDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(entity.getCreateDate()));
        }

        if (Validator.isNotNull(entity.getDayrecordCode())) {
            jsonObject.put("dayrecordCode", entity.getDayrecordCode());
        }

        if (Validator.isNotNull(entity.getDescription())) {
            jsonObject.put("description", entity.getDescription());
        }

        if (Validator.isNotNull(entity.getDeviceCode())) {
            jsonObject.put("deviceCode", entity.getDeviceCode());
        }

        if (Validator.isNotNull(entity.getInvoiceHeader())) {
            jsonObject.put("invoiceHeader", entity.getInvoiceHeader());
        }

        // The lock flag is turned into the text true or false before the check, and jsonToPojo
        // reads that text back with Boolean.valueOf.
        if (Validator.isNotNull(Boolean.toString(entity.getIsLock()))) {
            jsonObject.put("isLock", Boolean.toString(entity.getIsLock()));
        }

        if (Validator.isNotNull(entity.getLinkOrderCode())) {
            jsonObject.put("linkOrderCode", entity.getLinkOrderCode());
        }

        if (Validator.isNotNull(entity.getMerchantChannelCode())) {
            jsonObject.put("merchantChannelCode", entity.getMerchantChannelCode());
        }

        if (Validator.isNotNull(entity.getModifyDate())) {
            jsonObject.put("modifyDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(entity.getModifyDate()));
        }

        if (Validator.isNotNull(entity.getNeedInvoice())) {
            jsonObject.put("needInvoice", entity.getNeedInvoice());
        }

        if (Validator.isNotNull(entity.getNetAmountPrice())) {
            jsonObject.put("netAmountPrice", entity.getNetAmountPrice());
        }

        if (Validator.isNotNull(entity.getOrderDate())) {
            jsonObject.put("orderDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(entity.getOrderDate()));
        }

        if (Validator.isNotNull(entity.getOrderNo())) {
            jsonObject.put("orderNo", entity.getOrderNo());
        }

        if (Validator.isNotNull(entity.getOrderPeopleNum())) {
            jsonObject.put("orderPeopleNum", entity.getOrderPeopleNum());
        }

        if (Validator.isNotNull(entity.getOrderStatus())) {
            jsonObject.put("orderStatus", entity.getOrderStatus());
        }

        if (Validator.isNotNull(entity.getOrderTotalAmount())) {
            jsonObject.put("orderTotalAmount", entity.getOrderTotalAmount());
        }

        if (Validator.isNotNull(entity.getOrderType())) {
            jsonObject.put("orderType", entity.getOrderType());
        }

        if (Validator.isNotNull(entity.getSalesClassCode())) {
            jsonObject.put("salesClassCode", entity.getSalesClassCode());
        }

        if (Validator.isNotNull(entity.getStoreCode())) {
            jsonObject.put("storeCode", entity.getStoreCode());
        }

        if (Validator.isNotNull(entity.getStoreSerialNo())) {
            jsonObject.put("storeSerialNo", entity.getStoreSerialNo());
        }

        if (Validator.isNotNull(entity.getTableCode())) {
            jsonObject.put("tableCode", entity.getTableCode());
        }

        if (Validator.isNotNull(entity.getUserCode())) {
            jsonObject.put("userCode", entity.getUserCode());
        }

        // The vector is boxed into a Long for the check; jsonToPojo later rebuilds it from text
        // with new Long, so it has to stay a whole number.
        if (Validator.isNotNull(Long.valueOf(entity.getVector()))) {
            jsonObject.put("vector", entity.getVector());
        }

        if (Validator.isNotNull(entity.getVectorNum())) {
            jsonObject.put("vectorNum", entity.getVectorNum());
        }

        if (Validator.isNotNull(Long.valueOf(entity.getVersion()))) {
            jsonObject.put("version", entity.getVersion());
        }

        // Repeats the _id put from the start; put replaces the earlier entry with the same value.
        if (Validator.isNotNull(entity.get_id())) {
            jsonObject.put("_id", entity.get_id());
        }

        return jsonObject;
    }

    @Override
    public OrderInfo jsonToPojo(JSONObject jsonObject) throws JSONException {

        OrderInfo entity = new OrderInfo();

        // getString throws JSONException when _id is missing, so every input must carry an _id;
        // all other keys are optional.
        entity.set_id(jsonObject.getString("_id"));

        if (Validator.isNotNull(jsonObject.opt("advanceOrderCode"))) {
            entity.setAdvanceOrderCode(jsonObject.getString("advanceOrderCode"));
        }

        if (Validator.isNotNull(jsonObject.opt("businessDate"))) {
            entity.setBusinessDate(jsonObject.getString("businessDate"));
        }

        if (Validator.isNotNull(jsonObject.opt("salesChannelKey"))) {
            entity.setChannelKey(jsonObject.getString("salesChannelKey"));
        }

        // The three dates share one try block, so the first failure stops the rest: if createDate
        // does not match the pattern, modifyDate and orderDate stay unset even when they are
        // valid. The catch takes any Exception and only logs it, so the fields after the block are
        // still read.
        try {

            if (Validator.isNotNull(jsonObject.opt("createDate"))) {
                entity.setCreateDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(jsonObject.getString("createDate")));
            }

            if (Validator.isNotNull(jsonObject.opt("modifyDate"))) {
                entity.setModifyDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(jsonObject.getString("modifyDate")));
            }

            if (Validator.isNotNull(jsonObject.opt("orderDate"))) {
                entity.setOrderDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(jsonObject.getString("orderDate")));
            }

        } catch (Exception e) {
            _log.error(e, e);
        }

        if (Validator.isNotNull(jsonObject.opt("dayrecordCode"))) {
            entity.setDayrecordCode(jsonObject.getString("dayrecordCode"));
        }

        if (Validator.isNotNull(jsonObject.opt("description"))) {
            entity.setDescription(jsonObject.getString("description"));
        }

        if (Validator.isNotNull(jsonObject.opt("deviceCode"))) {
            entity.setDeviceCode(jsonObject.getString("deviceCode"));
        }

        if (Validator.isNotNull(jsonObject.opt("invoiceHeader"))) {
            entity.setInvoiceHeader(jsonObject.getString("invoiceHeader"));
        }

        if (Validator.isNotNull(jsonObject.opt("isLock"))) {
            // Boolean.valueOf gives true only for the text true in any letter case; any other
            // text, such as "1" or "yes", gives false.
            entity.setIsLock(Boolean.valueOf(jsonObject.getString("isLock")));
        }

        if (Validator.isNotNull(jsonObject.opt("linkOrderCode"))) {
            entity.setLinkOrderCode(jsonObject.getString("linkOrderCode"));
        }

        if (Validator.isNotNull(jsonObject.opt("merchantChannelCode"))) {
            entity.setMerchantChannelCode(jsonObject.getString("merchantChannelCode"));
        }

        // needInvoice is guarded only by has, so a key that is present must hold a value getInt
        // can turn into an int, such as 1 or "1"; otherwise getInt throws JSONException out of the
        // method.
        if (jsonObject.has("needInvoice")) {
            entity.setNeedInvoice(jsonObject.getInt("needInvoice"));
        }

        // Here the amount is parsed into a Float: "12.50" gives 12.5f, while text that is not a
        // number throws NumberFormatException.
        if (jsonObject.has("netAmountPrice") && Validator.isNotNull(jsonObject.getString("netAmountPrice"))) {
            entity.setNetAmountPrice(Float.valueOf(jsonObject.getString("netAmountPrice")));
        }

        if (Validator.isNotNull(jsonObject.opt("orderNo"))) {
            entity.setOrderNo(jsonObject.getString("orderNo"));
        }

        // The people count passes the text check first and is then read with getInt, which also
        // accepts numeric text such as "4".
        if (jsonObject.has("orderPeopleNum") && Validator.isNotNull(jsonObject.getString("orderPeopleNum"))) {
            entity.setOrderPeopleNum(jsonObject.getInt("orderPeopleNum"));
        }

        // optString gives an empty string for a missing key instead of throwing. The status must
        // also pass Validator.isNumber or it stays unset, and when it passes it is stored as the
        // text that was read.
        if (Validator.isNotNull(jsonObject.optString("orderStatus")) && Validator.isNumber(jsonObject.getString("orderStatus"))) {
            entity.setOrderStatus(jsonObject.getString("orderStatus"));
        }

        if (jsonObject.has("orderTotalAmount") && Validator.isNotNull(jsonObject.getString("orderTotalAmount"))) {
            entity.setOrderTotalAmount(Float.valueOf(jsonObject.getString("orderTotalAmount")));
        }

        if (Validator.isNotNull(jsonObject.opt("orderType"))) {
            entity.setOrderType(jsonObject.getString("orderType"));
        }

        if (Validator.isNotNull(jsonObject.opt("salesClassCode"))) {
            entity.setSalesClassCode(jsonObject.getString("salesClassCode"));
        }

        if (Validator.isNotNull(jsonObject.opt("storeCode"))) {
            entity.setStoreCode(jsonObject.getString("storeCode"));
        }

        if (Validator.isNotNull(jsonObject.opt("storeSerialNo"))) {
            entity.setStoreSerialNo(jsonObject.getString("storeSerialNo"));
        }

        if (Validator.isNotNull(jsonObject.opt("tableCode"))) {
            entity.setTableCode(jsonObject.getString("tableCode"));
        }

        if (Validator.isNotNull(jsonObject.opt("userCode"))) {
            entity.setUserCode(jsonObject.getString("userCode"));
        }

        if (Validator.isNotNull(jsonObject.opt("vector"))) {
            // The vector is rebuilt from its text with new Long: a JSON number 12 reads as "12"
            // and parses, while "12.5" throws NumberFormatException, which is unchecked and ends
            // the method; version below follows the same rule.
            entity.setVector(new Long(jsonObject.getString("vector")));
        }

        if (Validator.isNotNull(jsonObject.opt("vectorNum"))) {
            entity.setVectorNum(jsonObject.getString("vectorNum"));
        }

        if (Validator.isNotNull(jsonObject.opt("version"))) {
            entity.setVersion(new Long(jsonObject.getString("version")));
        }

        // Sets _id again to the value already read at the top.
        if (Validator.isNotNull(jsonObject.opt("_id"))) {
            entity.set_id(jsonObject.getString("_id"));
        }

        return entity;
    }
}
