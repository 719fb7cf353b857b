/*
 * Holds the state of the order screen that OrderMainActivity and OrderMainHandler share: their
 * references, four lists of AdvanceHeaderInfo, the active user, a button message, and paging
 * values for four order lists. Every member is a plain getter or setter, so all change happens
 * through calls made from outside. The lists start empty and the active user starts as a blank
 * UserInfo, so readers get non-null values until a setter passes null.
 */
package com.zensaria.raider.main.domain.bo;

import com.zensaria.raider.common.BaseBo;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.main.ui.activity.OrderMainActivity;
import com.zensaria.raider.main.ui.handler.OrderMainHandler;

import java.util.ArrayList;
import java.util.List;

public class OrderMainBo implements BaseBo
{

    /**
     * An ordinary instance field despite the capital first letter; it is null until
     * setOrderMenuBtnMessage is called.
     */
    private String                    OrderMenuBtnMessage;

    /**
     * Both references stay null until setActivity and setHandler are called, so code reaching them
     * through getters must run after that.
     */
    private OrderMainActivity         activity;
    private OrderMainHandler          handler;

    /** 详细信息一览 */
    private List<AdvanceHeaderInfo>   orderList       = new ArrayList<AdvanceHeaderInfo>();
    /**
     * The getters hand out these list objects themselves, not copies. A caller that adds to or
     * clears a returned list therefore changes the state held here, while a setter swaps in a
     * different list object.
     */
    private List<AdvanceHeaderInfo>   orderListSend   = new ArrayList<AdvanceHeaderInfo>();
    private List<AdvanceHeaderInfo>   orderListUnsend = new ArrayList<AdvanceHeaderInfo>();
    /**
     * Holds AdvanceHeaderInfo entries like the other lists, not a number; a count comes from its
     * size.
     */
    private List<AdvanceHeaderInfo>   advanceHeaderSize = new ArrayList<AdvanceHeaderInfo>();

    /**
     * Starts as an empty UserInfo rather than null, so it can be read before setActiveuser is
     * called.
     */
    private UserInfo                  activeuser      = new UserInfo();

    /** 切换订单使用参数 */
    private int                       pageIndexDaichuli      = 0;
    /**
     * Each of the four lists has a pair: an index starting at 0 and a go value starting at 10.
     * Nothing in this class changes them after that, so they move only through the setters.
     */
    private int                       pageGoDaichuli         = 10;

    private int                       pageIndexWeijie      = 0;
    private int                       pageGoWeijie         = 10;
    
    private int                       pageIndexYijie      = 0;
    private int                       pageGoYijie         = 10;
    
    private int                       pageIndexYidaodian      = 0;
    private int                       pageGoYidaodian         = 10;


    public String getOrderMenuBtnMessage()
    {
        return this.OrderMenuBtnMessage;
    }

    public void setOrderMenuBtnMessage(String orderMenuBtnMessage)
    {
        this.OrderMenuBtnMessage = orderMenuBtnMessage;
    }

    public OrderMainActivity getActivity()
    {
        return this.activity;
    }

    public void setActivity(OrderMainActivity activity)
    {
        this.activity = activity;
    }

    public OrderMainHandler getHandler()
    {
        return this.handler;
    }

    public void setHandler(OrderMainHandler handler)
    {
        this.handler = handler;
    }

    public List<AdvanceHeaderInfo> getOrderList()
    {
        return this.orderList;
    }

    public void setOrderList(List<AdvanceHeaderInfo> orderList)
    {
        this.orderList = orderList;
    }

    public List<AdvanceHeaderInfo> getOrderListSend()
    {
        return this.orderListSend;
    }

    public void setOrderListSend(List<AdvanceHeaderInfo> orderListSend)
    {
        this.orderListSend = orderListSend;
    }

    public List<AdvanceHeaderInfo> getOrderListUnsend()
    {
        return this.orderListUnsend;
    }

    public void setOrderListUnsend(List<AdvanceHeaderInfo> orderListUnsend)
    {
        this.orderListUnsend = orderListUnsend;
    }

    public UserInfo getActiveuser()
    {
        return this.activeuser;
    }

    public void setActiveuser(UserInfo activeuser)
    {
        this.activeuser = activeuser;
    }

    public List<AdvanceHeaderInfo> getAdvanceHeaderSize()
    {
        return this.advanceHeaderSize;
    }

    public void setAdvanceHeaderSize(List<AdvanceHeaderInfo> advanceHeaderSize)
    {
        this.advanceHeaderSize = advanceHeaderSize;
    }

  

    public int getPageIndexDaichuli()
    {
        return this.pageIndexDaichuli;
    }

    public void setPageIndexDaichuli(int pageIndexDaichuli)
    {
        this.pageIndexDaichuli = pageIndexDaichuli;
    }

    public int getPageGoDaichuli()
    {
        return this.pageGoDaichuli;
    }

    public void setPageGoDaichuli(int pageGoDaichuli)
    {
        this.pageGoDaichuli = pageGoDaichuli;
    }

    public int getPageIndexWeijie()
    {
        return this.pageIndexWeijie;
    }

    public void setPageIndexWeijie(int pageIndexWeijie)
    {
        this.pageIndexWeijie = pageIndexWeijie;
    }

    public int getPageGoWeijie()
    {
        return this.pageGoWeijie;
    }

   
    public void setPageGoWeijie(int pageGoWeijie)
    {
        this.pageGoWeijie = pageGoWeijie;
    }

    public int getPageIndexYidaodian()
    {
        return this.pageIndexYidaodian;
    }

    public void setPageIndexYidaodian(int pageIndexYidaodian)
    {
        this.pageIndexYidaodian = pageIndexYidaodian;
    }

    public int getPageGoYidaodian()
    {
        return this.pageGoYidaodian;
    }

    
    public void setPageGoYidaodian(int pageGoYidaodian)
    {
        this.pageGoYidaodian = pageGoYidaodian;
    }

    public int getPageIndexYijie()
    {
        return this.pageIndexYijie;
    }

    public void setPageIndexYijie(int pageIndexYijie)
    {
        this.pageIndexYijie = pageIndexYijie;
    }

    public int getPageGoYijie()
    {
        return this.pageGoYijie;
    }

    public void setPageGoYijie(int pageGoYijie)
    {
        this.pageGoYijie = pageGoYijie;
    }
}
