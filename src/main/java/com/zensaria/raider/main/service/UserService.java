/*
 * Reads and writes users through one static DAO created from RaiderDBUtil.getDB() when the class
 * loads, with every method passing straight through. getCurrentUser returns a list, and
 * AdvanceHeaderService.saveOrUpdate reads only its first element.
 */
package com.zensaria.raider.main.service;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.db.RaiderDBUtil;
import com.zensaria.raider.main.dao.UserDao;
import com.zensaria.raider.main.domain.pojo.UserInfo;

import java.util.List;

public class UserService{
    private static final Logger _log = LoggerFactory.getLogger(UserService.class);
    private static UserDao userDao = new UserDao(RaiderDBUtil.getDB());

    public UserInfo getUserByKey(String uid) {
        return userDao.getUserByKey(uid);
    }

    public UserInfo addUser(UserInfo user) {
        return userDao.addUser(user);
    }

    public UserInfo deleteUser(UserInfo user) {
        return userDao.deleteUser(user);
    }

    public void deleteAllUser() {
        userDao.deleteAllUser();
    }

    public UserInfo updateUser(UserInfo user) {
        return userDao.updateUser(user);
    }

    public List<UserInfo> getUsers() {
        return userDao.getUsers();
    }
    public UserInfo getUserByGetUid(String get_uid){
        return userDao.getUserByGetUid(get_uid);
    }
    
    public UserInfo getUserByUserCode(String userCode){
        return userDao.getUserByUserCode(userCode);
    }
    /**
     * Returns a list rather than one user. An empty list makes callers that read element 0 throw,
     * and AdvanceHeaderService.saveOrUpdate is one such caller.
     */
    public List<UserInfo> getCurrentUser(){
        
        return userDao.getCurrentUser();
    }
    /**
     * Filters on the saved-password flag by passing the literal text "true" to the DAO.
     */
    public List<UserInfo> getUsersByIsSavePwd() {
		return userDao.getUsersIsSavePwd("true");
		
	}
}
