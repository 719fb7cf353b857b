/*
 * Maps rows of the MOBILE_USER table to and from UserInfo objects over a SQLiteDatabase that the
 * caller supplies. Every read goes through setAttribute, which copies each named column the cursor
 * has and that holds a value. Every write goes through setContentValues, which puts only the
 * fields that are set, so an update leaves the other columns as they were. Lookups by uid or
 * userCode return the last matching row or null. List queries return rows newest activeDate first,
 * and each cursor is closed once its rows are read.
 */
package com.zensaria.raider.main.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrilio.core.base.util.DateUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.domain.pojo.UserInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class UserDao
{
    /**
     * Only setAttribute writes to it, when a stored activeDate string fails to parse.
     */
    private static final Logger _log = LoggerFactory.getLogger(UserDao.class);
    /**
     * Handed in by the constructor and used as is. Nothing here opens or closes it or starts a
     * transaction, so the caller owns its lifetime.
     */
    private SQLiteDatabase      db = null;

    
    /**
     * 基础参数设定
     * 
     * @param db
     */
    public UserDao(final SQLiteDatabase db)
    {
        this.db = db;
    }

    /**
     * 根据cursor返回值设定VO中的内容
     * 
     * @param cursor
     */
    private UserInfo setAttribute(final Cursor cursor)
    {
        // Fields start unset and are filled only for columns the cursor has and whose string
        // Validator.isNotNull accepts. Cursor.getColumnIndex gives -1 for an absent name, so a
        // query with fewer columns still yields a partial object instead of failing.
        UserInfo user = new UserInfo();
        if ((cursor.getColumnIndex("activeDate") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("activeDate"))))
        {
            try
            {
                // activeDate is kept as text and parsed with the same DateUtil format that
                // setContentValues writes with, so the two must keep the same pattern for a value
                // to survive a write and a read.
                user.setActiveDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(cursor.getString(cursor.getColumnIndex("activeDate"))));
            } catch (ParseException e)
            {
                // A bad date is logged and printed, then skipped: activeDate stays unset and the
                // rest of the row is still read.
                UserDao._log.error(e, e);
                e.printStackTrace();
            }
        }
        if ((cursor.getColumnIndex("appId") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("appId"))))
        {
            user.setAppId(cursor.getString(cursor.getColumnIndex("appId")));
        }
        if ((cursor.getColumnIndex("isAutoLogin") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("isAutoLogin"))))
        {
            user.setIsAutoLogin(cursor.getString(cursor.getColumnIndex("isAutoLogin")));
        }
        if ((cursor.getColumnIndex("isSavePwd") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("isSavePwd"))))
        {
            user.setIsSavePwd(cursor.getString(cursor.getColumnIndex("isSavePwd")));
        }
        if ((cursor.getColumnIndex("menuCode") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("menuCode"))))
        {
            user.setMenuCode(cursor.getString(cursor.getColumnIndex("menuCode")));
        }
        if ((cursor.getColumnIndex("roles") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("roles"))))
        {
            user.setRoles(cursor.getString(cursor.getColumnIndex("roles")));
        }
        if ((cursor.getColumnIndex("storeCode") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("storeCode"))))
        {
            user.setStoreCode(cursor.getString(cursor.getColumnIndex("storeCode")));
        }

        if ((cursor.getColumnIndex("uid") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("uid"))))
        {
            user.setUid(cursor.getString(cursor.getColumnIndex("uid")));
        }
        if ((cursor.getColumnIndex("userAccount") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("userAccount"))))
        {
            user.setUserAccount(cursor.getString(cursor.getColumnIndex("userAccount")));
        }
        if ((cursor.getColumnIndex("userCode") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("userCode"))))
        {
            user.setUserCode(cursor.getString(cursor.getColumnIndex("userCode")));
        }
        if ((cursor.getColumnIndex("userPassword") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("userPassword"))))
        {
            user.setUserPassword(cursor.getString(cursor.getColumnIndex("userPassword")));
        }
        if ((cursor.getColumnIndex("isLogin") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("isLogin"))))
        {
            user.setIsLogin(cursor.getString(cursor.getColumnIndex("isLogin")));
        }
        if ((cursor.getColumnIndex("storeName") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("storeName"))))
        {
            user.setStoreName(cursor.getString(cursor.getColumnIndex("storeName")));
        }
        if ((cursor.getColumnIndex("storePhone") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("storePhone"))))
        {
            user.setStorePhone(cursor.getString(cursor.getColumnIndex("storePhone")));
        }
        if ((cursor.getColumnIndex("storeAddress") > -1) && Validator.isNotNull(cursor.getString(cursor.getColumnIndex("storeAddress"))))
        {
            user.setStoreAddress(cursor.getString(cursor.getColumnIndex("storeAddress")));
        }
        return user;
    }

    /**
     * 取得各个项目的设定
     * 
     * @param user
     */
    private ContentValues setContentValues(final UserInfo user)
    {
        // Only fields that pass Validator.isNotNull go in, so a field left out is not written. On
        // insert, SQLite gives that column its default or NULL; on update, the old value stays.
        // With no field set the values are empty, so insert with a null nullColumnHack returns -1
        // and addUser returns null.
        final ContentValues values = new ContentValues();

        if (Validator.isNotNull(user.getActiveDate()))
        {
            // Formatted with the pattern that setAttribute parses with.
            values.put("activeDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(user.getActiveDate()));
        }
        if (Validator.isNotNull(user.getAppId()))
        {
            values.put("appId", user.getAppId());
        }
        if (Validator.isNotNull(user.getIsAutoLogin()))
        {
            values.put("isAutoLogin", user.getIsAutoLogin());
        }
        if (Validator.isNotNull(user.getIsLogin()))
        {
            values.put("isLogin", user.getIsLogin()); 
        }
        if (Validator.isNotNull(user.getIsSavePwd()))
        {
            values.put("isSavePwd", user.getIsSavePwd());
        }
        if (Validator.isNotNull(user.getMenuCode()))
        {
            values.put("menuCode", user.getMenuCode());
        }
        if (Validator.isNotNull(user.getRoles()))
        {
            values.put("roles", user.getRoles());
        }
        if (Validator.isNotNull(user.getStoreCode()))
        {
            values.put("storeCode", user.getStoreCode());
        }

        if (Validator.isNotNull(user.getUid()))
        {
            values.put("uid", user.getUid());
        }
        if (Validator.isNotNull(user.getUserAccount()))
        {
            values.put("userAccount", user.getUserAccount());
        }
        if (Validator.isNotNull(user.getUserCode()))
        {
            values.put("userCode", user.getUserCode());
        }
        if (Validator.isNotNull(user.getUserPassword()))
        {
            values.put("userPassword", user.getUserPassword());
        }
        if (Validator.isNotNull(user.getStoreName()))
        {
            values.put("storeName", user.getStoreName());
        }
        if (Validator.isNotNull(user.getStorePhone()))
        {
            values.put("storePhone", user.getStorePhone());
        }
        if (Validator.isNotNull(user.getStoreAddress()))
        {
            values.put("storeAddress", user.getStoreAddress());
        }
        return values;
    }
    
    
    
    /** 
     * 取得指定索引的用户 
     * @param key
     */
    public UserInfo getUserByKey(final String key)
    {
        // If several rows share the uid, the loop keeps the last one read; with no match the
        // method returns null.
        final Cursor cursor = db.query("MOBILE_USER", null, " uid=? ", new String[] { key }, null, null, null);
        UserInfo user = null;
        while (cursor.moveToNext())
        {
            user = this.setAttribute(cursor);
        }
        cursor.close();
        return user;
    }

    /**
     * @Title: addUser
     * @Description: 新增用户信息
     */
    public UserInfo addUser(final UserInfo user)
    {
        final ContentValues values = this.setContentValues(user);
        // SQLiteDatabase.insert returns the new row id or -1 on error, so any result below 1 is
        // reported as null. On success the same object that was passed in is returned, not a
        // reread row.
        final long result = this.db.insert("MOBILE_USER", null, values);
        if (result < 1)
        {
            return null;
        }
        return user;
    }

    /**
     * @Title: deleteUser
     * @Description: 删除指定用户信息
     */
    public UserInfo deleteUser(final UserInfo user)
    {
        // The count of deleted rows is ignored, so the argument comes back even when no row had
        // that uid.
        this.db.delete("MOBILE_USER", "uid = ?", new String[] { user.getUid() });
        return user;
    }

    /**
     * @Title: updateUser
     * @Description: 更新指定用户信息
     */
    public UserInfo updateUser(final UserInfo user)
    {

        final ContentValues values = this.setContentValues(user);
        // Matches by uid and never inserts: when no row has that uid, update returns 0 and the
        // method returns null. Only the fields set on user are changed.
        final int result = this.db.update("MOBILE_USER", values, "uid = ?", new String[] { user.getUid() });
        if (result < 1)
        {
            return null;
        }
        return user;
    }

    /**
     * @Title: getUsers
     * @Description: 取得所有用户信息
     */
    public List<UserInfo> getUsers()
    {
        final List<UserInfo> userList = new ArrayList<UserInfo>();
        // The latest activeDate comes first, and an empty table gives an empty list rather than
        // null.
        final String sql = " select * from MOBILE_USER order by activeDate desc";
        final Cursor cursor = this.db.rawQuery(sql, null);
        while (cursor.moveToNext())
        {
            final UserInfo user = this.setAttribute(cursor);
            userList.add(user);
        }
        cursor.close();
        return userList;
    }
    
    public UserInfo getUserByGetUid(String uid)
    {
        final StringBuffer sql = new StringBuffer("select * from MOBILE_USER ")
                .append("where 1=1 ");
        sql.append("and uid = ? ");
        Cursor cursor = this.db.rawQuery(sql.toString(), new String[]{ uid });
        UserInfo user = null;
        while (cursor.moveToNext())
        {
            user = this.setAttribute(cursor);
        }
        cursor.close();
        return user;
    }

    public UserInfo getUserByUserCode(String userCode)
    {
        final StringBuffer sql = new StringBuffer("select * from MOBILE_USER ").append("where 1=1 ");
        // Same lookup as getUserByGetUid but on userCode; several users with one code yield the
        // last row read.
        sql.append("and userCode = ? ");
        final Cursor cursor = this.db.rawQuery(sql.toString(), new String[]{ userCode });
        UserInfo user = null;
        while (cursor.moveToNext())
        {
            user = this.setAttribute(cursor);
        }
        cursor.close();
        return user;
    }
   
    /**
     * 取得是否记住密码的用户 
     * @param istrue
     */
    public List<UserInfo> getUsersIsSavePwd(final  String istrue)
    {
        final List<UserInfo> userList = new ArrayList<UserInfo>();
        // isSavePwd is stored as a string, so istrue must match the stored text exactly. Rows are
        // sorted as in getUsers.
        final String sql = " select * from MOBILE_USER where isSavePwd=? order by activeDate desc";
        final Cursor cursor = this.db.rawQuery(sql,  new String[] { istrue });
        while (cursor.moveToNext())
        {
            final UserInfo user = this.setAttribute(cursor);
            userList.add(user);
        }
        cursor.close();
        return userList;
    }

      
    /**
     * 删除所有的User
     */
    public void deleteAllUser()
    {
        // A null where clause removes every row of MOBILE_USER.
        this.db.delete("MOBILE_USER", null, null);
    }

   
    
    /** 
     * 取得当前的用户 
     */
    public List<UserInfo> getCurrentUser() {
        final List<UserInfo> userList = new ArrayList<UserInfo>();
        // Runs the same query as getUsers and returns every user, not just one, with the latest
        // activeDate at index 0.
        final String sql = " select * from MOBILE_USER order by activeDate desc";
        final Cursor cursor = this.db.rawQuery(sql, null);
        while (cursor.moveToNext())
        {
            final UserInfo user = this.setAttribute(cursor);
            userList.add(user);
        }
        cursor.close();
        return userList;
    }
    
    
}
