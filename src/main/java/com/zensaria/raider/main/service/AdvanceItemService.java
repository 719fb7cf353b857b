/*
 * Reads and writes advance order items through one static DAO created from RaiderDBUtil.getDB()
 * when the class loads. Besides pass-through calls it offers an insert-or-update chosen by uid
 * lookup. It also offers a query by advance order code that attaches sub-items to grouped items
 * through AdvanceSubItemService.
 */
package com.zensaria.raider.main.service;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.db.RaiderDBUtil;
import com.zensaria.raider.main.dao.AdvanceItemDao;
import com.zensaria.raider.main.domain.pojo.AdvanceItemInfo;

import java.util.List;

public class AdvanceItemService {
    private static final Logger _log = LoggerFactory.getLogger(AdvanceItemService.class);
    private static AdvanceItemDao advanceItemDao = new AdvanceItemDao(RaiderDBUtil.getDB());

    public AdvanceItemInfo getAdvanceItemByKey(String uid) {
        return advanceItemDao.getAdvanceItemByKey(uid);
    }

    public AdvanceItemInfo addAdvanceItem(AdvanceItemInfo advanceItem) {
        return advanceItemDao.addAdvanceItem(advanceItem);
    }

    public AdvanceItemInfo deleteAdvanceItem(AdvanceItemInfo advanceItem) {
        return advanceItemDao.deleteAdvanceItem(advanceItem);
    }

    public void deleteAllAdvanceItem() {
        advanceItemDao.deleteAllAdvanceItem();
    }

    public void deleteAdvanceItemBeforeToday() {
        advanceItemDao.deleteAdvanceItemBeforeToday();
    }

    public AdvanceItemInfo updateAdvanceItem(AdvanceItemInfo advanceItem) {
        return advanceItemDao.updateAdvanceItem(advanceItem);
    }

    public List<AdvanceItemInfo> getAdvanceItems() {
        return advanceItemDao.getAdvanceItems();
    }
    public AdvanceItemInfo getAdvanceItemByGetUid(String get_uid){
        return advanceItemDao.getAdvanceItemByGetUid(get_uid);
    }
    /**
     * Inserts when no item with this uid is stored, otherwise updates; DAO exceptions are not
     * caught here, unlike the header service's insert path.
     */
    public AdvanceItemInfo saveOrUpdate(AdvanceItemInfo advanceItem){
        return  (getAdvanceItemByKey(advanceItem.getUid()) == null) ? advanceItemDao.addAdvanceItem(advanceItem):updateAdvanceItem(advanceItem);
       
    }
    public List<AdvanceItemInfo> findAdvanceitemsByAdvanceOderCode(String advanceOrderCode){
        List<AdvanceItemInfo> findAdvanceitemsByAdvanceOderCode = advanceItemDao.findAdvanceitemsByAdvanceOderCode(advanceOrderCode);
        // Sub-items are set on the returned item objects themselves. Only items whose group text
        // parses as true in any letter case get a lookup, keyed by the item's uid; other items are
        // left unchanged.
        for (AdvanceItemInfo advanceItem : findAdvanceitemsByAdvanceOderCode) {
            if(Boolean.parseBoolean(advanceItem.getGroup())){
                AdvanceSubItemService subItemService = new AdvanceSubItemService ();
                advanceItem.setAdvanceSubItems(subItemService.findAdvanceItemsByAdvanceItemCode(advanceItem.getUid()));
            }
        }
        return findAdvanceitemsByAdvanceOderCode;
    }

}
