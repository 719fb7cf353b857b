/*
 * Reads and writes advance order sub-items through one static DAO created from
 * RaiderDBUtil.getDB() when the class loads. Apart from pass-through calls, addAdvanceSubItem
 * inserts a sub-item or updates the stored row when its uid already exists.
 * findAdvanceItemsByAdvanceItemCode is the lookup that AdvanceItemService and AdvanceHeaderService
 * use to load the sub-items of a grouped item.
 */
package com.zensaria.raider.main.service;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.db.RaiderDBUtil;
import com.zensaria.raider.main.dao.AdvanceSubItemDao;
import com.zensaria.raider.main.domain.pojo.AdvanceSubitemInfo;

import java.util.List;

public class AdvanceSubItemService {
    private static final Logger _log = LoggerFactory.getLogger(AdvanceSubItemService.class);
    private static AdvanceSubItemDao advanceSubItemDao = new AdvanceSubItemDao(RaiderDBUtil.getDB());

    public AdvanceSubitemInfo getAdvanceSubitemByKey(String uid) {
        return advanceSubItemDao.getAdvanceSubitemByKey(uid);
    }

    public AdvanceSubitemInfo addAdvanceSubitem(AdvanceSubitemInfo advanceSubitem) {
        return advanceSubItemDao.addAdvanceSubitem(advanceSubitem);
    }

    public AdvanceSubitemInfo deleteAdvanceSubitem(AdvanceSubitemInfo advanceSubitem) {
        return advanceSubItemDao.deleteAdvanceSubitem(advanceSubitem);
    }

    public void deleteAllAdvanceSubitem() {
        advanceSubItemDao.deleteAllAdvanceSubitem();
    }

    public void deleteAdvanceSubitemBeforeToday() {
        advanceSubItemDao.deleteAdvanceSubitemBeforeToday();
    }

    public AdvanceSubitemInfo updateAdvanceSubitem(AdvanceSubitemInfo advanceSubitem) {
        return advanceSubItemDao.updateAdvanceSubitem(advanceSubitem);
    }

    public List<AdvanceSubitemInfo> getAdvanceSubitems() {
        return advanceSubItemDao.getAdvanceSubitems();
    }
    public AdvanceSubitemInfo getAdvanceSubitemByGetUid(String get_uid){
        return advanceSubItemDao.getAdvanceSubitemByGetUid(get_uid);
    }
    /**
     * 预订单回来以后的子项添加
     */
    public AdvanceSubitemInfo addAdvanceSubItem(AdvanceSubitemInfo advanceSubItem){
    	AdvanceSubitemInfo advanceSubItemInfo = null;
    	// The lookup is skipped for a null uid, so such a sub-item always takes the insert path.
    	if(advanceSubItem.getUid()!=null){
    		advanceSubItemInfo = advanceSubItemDao.getAdvanceSubitemByKey(advanceSubItem.getUid());
    	}
    	if(advanceSubItemInfo == null){
			  // An insert failure is logged at info level and leaves the result null, so the
			  // caller gets null instead of an exception.
			  try
				{
	        		advanceSubItemInfo = advanceSubItemDao.addAdvanceSubitem(advanceSubItem);
				}catch(Exception e)
				{
				    _log.info(e,e);
				}
    	}else{
			// Writes the incoming field values over the row already stored.
			advanceSubItemInfo = updateAdvanceSubitem(advanceSubItem);
		}
    	return advanceSubItemInfo;
}

    /**
     * Callers pass an advance item's uid here to get the sub-items stored under that item.
     */
    public List<AdvanceSubitemInfo> findAdvanceItemsByAdvanceItemCode(String advanceItemCode){
        return advanceSubItemDao.findAdvanceItemsByAdvanceItemCode(advanceItemCode);
    }
}
