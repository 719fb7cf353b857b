/*
 * Converts an advance subitem record between its pojo form and a flat JSONObject with one key per
 * field. pojoTojson copies each field that passes Validator.isNotNull and writes dates as text in
 * the Strs.Y_M_D_H_M_S pattern. jsonToPojo reads the keys back and parses dates with that same
 * pattern, so a date it formats can be parsed again. Neither method keeps state between calls
 * apart from the shared logger, so one instance can serve any number of conversions.
 */
package com.zensaria.raider.main.domain.dto;

import com.velrilio.core.base.util.DateUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.common.BaseDtoUtil;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.domain.pojo.AdvanceSubitemInfo;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <dl>
 * <dd>description : AdvanceSubitemDto util类</dd>
 * </dl>
 *
 */
public class AdvanceSubitemDtoUtil extends BaseDtoUtil<AdvanceSubitemInfo> {

    /**
     * Static logger shared by every instance; jsonToPojo records date parse failures here instead
     * of throwing them.
     */
    private static final Logger _log = LoggerFactory.getLogger(AdvanceSubitemDtoUtil.class);

    @Override
    public JSONObject pojoTojson(AdvanceSubitemInfo entity) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // uid goes in without a check; org.json removes the key when the value is null, so a
        // record without a uid produces an object with no uid key.
        jsonObject.put("uid", entity.getUid());

        if (Validator.isNotNull(entity.getAdvanceItemCode())) {
            jsonObject.put("advanceItemCode", entity.getAdvanceItemCode());
        }

        if (Validator.isNotNull(entity.getAdvanceOrderCode())) {
            jsonObject.put("advanceOrderCode", entity.getAdvanceOrderCode());
        }

        if (Validator.isNotNull(entity.getAmountPrice())) {
            jsonObject.put("amountPrice", entity.getAmountPrice());
        }

        // A null createDate is skipped.
        if (Validator.isNotNull(entity.getCreateDate())) {
            jsonObject.put("createDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(entity.getCreateDate()));
        }

        if (Validator.isNotNull(entity.getDescription())) {
            jsonObject.put("description", entity.getDescription());
        }

        if (Validator.isNotNull(entity.getMenuItemCode())) {
            jsonObject.put("menuItemCode", entity.getMenuItemCode());
        }

        if (Validator.isNotNull(entity.getMenuItemNum())) {
            // The menu item count is written under the key productNum.
            jsonObject.put("productNum", entity.getMenuItemNum());
        }

        // modifyDate has the same rule as createDate.
        if (Validator.isNotNull(entity.getModifyDate())) {
            jsonObject.put("modifyDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(entity.getModifyDate()));
        }

        if (Validator.isNotNull(entity.getNetAmountPrice())) {
            jsonObject.put("netAmountPrice", entity.getNetAmountPrice());
        }

        if (Validator.isNotNull(entity.getNetUnitPrice())) {
            jsonObject.put("netUnitPrice", entity.getNetUnitPrice());
        }

        if (Validator.isNotNull(entity.getProductCode())) {
            jsonObject.put("productCode", entity.getProductCode());
        }

        if (Validator.isNotNull(entity.getProductName())) {
            jsonObject.put("productName", entity.getProductName());
        }

        // Puts uid a second time under the same key; put replaces the earlier entry with the same
        // value, so the object still holds one uid.
        if (Validator.isNotNull(entity.getUid())) {
            jsonObject.put("uid", entity.getUid());
        }

        if (Validator.isNotNull(entity.getUnitPrice())) {
            jsonObject.put("unitPrice", entity.getUnitPrice());
        }

        if (Validator.isNotNull(entity.getVersion())) {
            jsonObject.put("version", entity.getVersion());
        }

        return jsonObject;
    }

    @Override
    public AdvanceSubitemInfo jsonToPojo(JSONObject jsonObject) throws JSONException {
        AdvanceSubitemInfo entity = new AdvanceSubitemInfo();

        // getString throws JSONException when uid is absent, so uid is the one required key; every
        // other key is read through opt, which gives null for a missing key.
        entity.setUid(jsonObject.getString("uid"));

        if (Validator.isNotNull(jsonObject.opt("advanceItemCode"))) {
            entity.setAdvanceItemCode(jsonObject.getString("advanceItemCode"));
        }

        if (Validator.isNotNull(jsonObject.opt("advanceOrderCode"))) {
            entity.setAdvanceOrderCode(jsonObject.getString("advanceOrderCode"));
        }

        if (Validator.isNotNull(jsonObject.opt("amountPrice"))) {
            // Prices stay as strings in this pojo; getString turns a JSON number such as 12.5 into
            // the text "12.5".
            entity.setAmountPrice(jsonObject.getString("amountPrice"));
        }

        if (Validator.isNotNull(jsonObject.opt("createDate"))) {
            try {
                entity.setCreateDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(jsonObject.getString("createDate")));
            } catch (ParseException e) {
                _log.error(e, e);
            }
        }

        if (Validator.isNotNull(jsonObject.opt("description"))) {
            entity.setDescription(jsonObject.getString("description"));
        }

        if (Validator.isNotNull(jsonObject.opt("menuItemCode"))) {
            entity.setMenuItemCode(jsonObject.getString("menuItemCode"));
        }

        if (Validator.isNotNull(jsonObject.opt("menuItemNum"))) {
            // Float.valueOf turns "2" into 2.0f, but text that is not a number throws
            // NumberFormatException, which is unchecked, not caught here and ends the method.
            entity.setMenuItemNum(Float.valueOf(jsonObject.getString("menuItemNum")));
        }

        if (Validator.isNotNull(jsonObject.opt("modifyDate"))) {
            try {
                entity.setModifyDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(jsonObject.getString("modifyDate")));
            } catch (ParseException e) {
                _log.error(e, e);
            }
        }

        if (Validator.isNotNull(jsonObject.opt("netAmountPrice"))) {
            entity.setNetAmountPrice(jsonObject.getString("netAmountPrice"));
        }

        if (Validator.isNotNull(jsonObject.opt("netUnitPrice"))) {
            entity.setNetUnitPrice(jsonObject.getString("netUnitPrice"));
        }

        if (Validator.isNotNull(jsonObject.opt("productCode"))) {
            entity.setProductCode(jsonObject.getString("productCode"));
        }

        if (Validator.isNotNull(jsonObject.opt("productName"))) {
            entity.setProductName(jsonObject.getString("productName"));
        }

        // uid was already set by the required read at the top; this sets the same value again.
        if (Validator.isNotNull(jsonObject.opt("uid"))) {
            entity.setUid(jsonObject.getString("uid"));
        }

        if (Validator.isNotNull(jsonObject.opt("unitPrice"))) {
            entity.setUnitPrice(jsonObject.getString("unitPrice"));
        }

        if (Validator.isNotNull(jsonObject.opt("version"))) {
            entity.setVersion(jsonObject.getString("version"));
        }

        return entity;
    }

}
