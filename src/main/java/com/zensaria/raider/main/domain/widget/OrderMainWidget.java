/*
 * Groups references to the order page's Android views, its ZrcListView and its list adapter in one
 * object, so code can pass a single value around instead of many controls. It has no logic of its
 * own: every member is a plain getter or setter over one private field. The expected order is that
 * setup code first finds each view and stores it through the setters, then later code reads the
 * same references back through the getters. The help-menu logic classes use the same pattern with
 * their own widget types: findViewById, then a setter, then the widget is put into a VO.
 */
package com.zensaria.raider.main.domain.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaria.raider.main.ui.activity.OrderMainListAdapter;
import com.zensaria.raider.main.widget.ZrcListView;

/**
 * 抢单页控件对象
 */
public class OrderMainWidget {

    /**
     * Every field starts null and stays null until its setter runs, so a getter called before
     * setup returns null and any call on that result fails.
     */
    private ImageView gantan_icon;
    private RelativeLayout menu_head;
    private TextView main_menu_unsend;
    private TextView main_menu_send;
    private TextView main_menu_num;
    /**
     * The one list view on the page. Its data comes through the adapter field, but the two are
     * stored separately.
     */
    private ZrcListView send_list;
    private RelativeLayout tishi_icon;
    private LinearLayout btn_menu;
    private LinearLayout help_goin;
    private TextView exit_goin;
    private LinearLayout send_order;
    private LinearLayout history_order;
    /**
     * Not a view but the list adapter. It is kept beside send_list so code that changes list data
     * and code that touches the list view can reach both through the same widget object.
     */
    private OrderMainListAdapter adapter;
    /**
     * li_yijie, li_weijie and li_yidaodian are containers. The TextViews below come in pairs that
     * match them by name: weijie/weijie_xian, yijie/yijie_xian and yidaodian/yidaodian_xian.
     */
    private RelativeLayout li_yijie;
    private RelativeLayout li_weijie;
    private RelativeLayout li_yidaodian;
    private LinearLayout order_genzhong;
    /**
     * Each _xian TextView is stored separately from its label, so code that changes one of them
     * must also update its partner itself.
     */
    private TextView weijie_xian;
    private TextView weijie;
    private TextView yijie;
    private TextView yijie_xian;
    private TextView yidaodian;
    private TextView yidaodian_xian;
    /**
     * The container for main_menu_send. It is stored in addition to the TextView itself.
     */
    private RelativeLayout main_menu_send_re;

    public LinearLayout getSend_order() {
        return send_order;
    }

    public void setSend_order(LinearLayout send_order) {
        this.send_order = send_order;
    }

    public LinearLayout getHistory_order() {
        return history_order;
    }

    public void setHistory_order(LinearLayout history_order) {
        this.history_order = history_order;
    }

    public RelativeLayout getLi_yijie() {
        return li_yijie;
    }

    public void setLi_yijie(RelativeLayout li_yijie) {
        this.li_yijie = li_yijie;
    }

    public RelativeLayout getLi_weijie() {
        return li_weijie;
    }

    public void setLi_weijie(RelativeLayout li_weijie) {
        this.li_weijie = li_weijie;
    }

    public RelativeLayout getLi_yidaodian() {
        return li_yidaodian;
    }

    public void setLi_yidaodian(RelativeLayout li_yidaodian) {
        this.li_yidaodian = li_yidaodian;
    }

    public LinearLayout getOrder_genzhong() {
        return order_genzhong;
    }

    public void setOrder_genzhong(LinearLayout order_genzhong) {
        this.order_genzhong = order_genzhong;
    }

    public TextView getWeijie_xian() {
        return weijie_xian;
    }

    public void setWeijie_xian(TextView weijie_xian) {
        this.weijie_xian = weijie_xian;
    }

    public TextView getWeijie() {
        return weijie;
    }

    public void setWeijie(TextView weijie) {
        this.weijie = weijie;
    }

    public TextView getYijie() {
        return yijie;
    }

    public void setYijie(TextView yijie) {
        this.yijie = yijie;
    }

    public TextView getYijie_xian() {
        return yijie_xian;
    }

    public void setYijie_xian(TextView yijie_xian) {
        this.yijie_xian = yijie_xian;
    }

    public TextView getYidaodian() {
        return yidaodian;
    }

    public void setYidaodian(TextView yidaodian) {
        this.yidaodian = yidaodian;
    }

    public TextView getYidaodian_xian() {
        return yidaodian_xian;
    }

    public void setYidaodian_xian(TextView yidaodian_xian) {
        this.yidaodian_xian = yidaodian_xian;
    }

    public RelativeLayout getMain_menu_send_re() {
        return main_menu_send_re;
    }

    public void setMain_menu_send_re(RelativeLayout main_menu_send_re) {
        this.main_menu_send_re = main_menu_send_re;
    }

    /**
     * Setters store the reference they are given. Any later change to the view, such as its text
     * or visibility, is seen by every holder of this widget.
     */
    public void setGantan_icon(ImageView gantan_icon) {
        this.gantan_icon = gantan_icon;
    }

    public ImageView getGantan_icon() {
        return gantan_icon;
    }

    public void setMain_menu_num(TextView main_menu_num) {
        this.main_menu_num = main_menu_num;
    }

    public TextView getMain_menu_num() {
        return main_menu_num;
    }

    public void setMain_menu_send(TextView main_menu_send) {
        this.main_menu_send = main_menu_send;
    }

    public TextView getMain_menu_send() {
        return main_menu_send;
    }

    public void setMain_menu_unsend(TextView main_menu_unsend) {
        this.main_menu_unsend = main_menu_unsend;
    }

    public TextView getMain_menu_unsend() {
        return main_menu_unsend;
    }

    public void setMenu_head(RelativeLayout menu_head) {
        this.menu_head = menu_head;
    }

    public RelativeLayout getMenu_head() {
        return menu_head;
    }

    /**
     * Storing the list view here does not attach an adapter to it.
     */
    public void setSend_list(ZrcListView send_list) {
        this.send_list = send_list;
    }

    public ZrcListView getSend_list() {
        return send_list;
    }

    public void setTishi_icon(RelativeLayout tishi_icon) {
        this.tishi_icon = tishi_icon;
    }

    public RelativeLayout getTishi_icon() {
        return tishi_icon;
    }

    public LinearLayout getBtn_menu() {
        return btn_menu;
    }

    public void setBtn_menu(LinearLayout btn_menu) {
        this.btn_menu = btn_menu;
    }

    public LinearLayout getHelp_goin() {
        return help_goin;
    }

    public void setHelp_goin(LinearLayout help_goin) {
        this.help_goin = help_goin;
    }

    public TextView getExit_goin() {
        return exit_goin;
    }

    public void setExit_goin(TextView exit_goin) {
        this.exit_goin = exit_goin;
    }

    public OrderMainListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only records the adapter. Calling this does not call setAdapter on send_list; that link has
     * to be made on the list view itself.
     */
    public void setAdapter(OrderMainListAdapter adapter) {
        this.adapter = adapter;
    }

}
