package com.zensaria.raider;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int bottomitem_in=0x7f040000;
        public static final int dialog_enter=0x7f040001;
        public static final int dialog_exit=0x7f040002;
        public static final int topitem_in=0x7f040003;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f060001;
        public static final int gray=0x7f060006;
        public static final int gray_btn=0x7f060003;
        public static final int gray_qian=0x7f060007;
        public static final int moren=0x7f060005;
        public static final int orange=0x7f060004;
        public static final int orange_background=0x7f060002;
        public static final int orange_qian=0x7f060008;
        public static final int white=0x7f060000;
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int btn_check_off=0x7f020001;
        public static final int btn_check_on=0x7f020002;
        public static final int btn_gray=0x7f020003;
        public static final int btn_menu=0x7f020004;
        public static final int btn_shape_gray=0x7f020005;
        public static final int btn_shape_orange=0x7f020006;
        public static final int btn_style_login=0x7f020007;
        public static final int btn_xian=0x7f020008;
        public static final int cancel_icon=0x7f020009;
        public static final int checkbox_orange=0x7f02000a;
        public static final int checkbox_style_remember=0x7f02000b;
        public static final int circle_style=0x7f02000c;
        public static final int complete_icon=0x7f02000d;
        public static final int dot_current=0x7f02000e;
        public static final int function1=0x7f02000f;
        public static final int function2=0x7f020010;
        public static final int function3=0x7f020011;
        public static final int function4=0x7f020012;
        public static final int function5=0x7f020013;
        public static final int function6=0x7f020014;
        public static final int gantan_icon=0x7f020015;
        public static final int hasdetail=0x7f020016;
        public static final int help_icon=0x7f020017;
        public static final int kefu_icon=0x7f020018;
        public static final int kf_icon=0x7f020019;
        public static final int launcher=0x7f02001a;
        public static final int left_arrow=0x7f02001b;
        public static final int leftarrow=0x7f02001c;
        public static final int line=0x7f02001d;
        public static final int login_shape_gray=0x7f02001e;
        public static final int login_shape_white=0x7f02001f;
        public static final int loginlogo=0x7f020020;
        public static final int logo=0x7f020021;
        public static final int orange_circle=0x7f020022;
        public static final int orjaintou=0x7f020023;
        public static final int overtime_icon=0x7f020024;
        public static final int pre=0x7f020025;
        public static final int preparation_icon=0x7f020026;
        public static final int pro=0x7f020027;
        public static final int progress_shape=0x7f020028;
        public static final int pwd=0x7f020029;
        public static final int quit_icon=0x7f02002a;
        public static final int rect_gray_1=0x7f02002b;
        public static final int rect_gray_2=0x7f02002c;
        public static final int rect_gray_3=0x7f02002d;
        public static final int rect_gray_4=0x7f02002e;
        public static final int red_shape=0x7f02002f;
        public static final int select_checkbox=0x7f020030;
        public static final int selectedcheckbox_orange=0x7f020031;
        public static final int shape=0x7f020032;
        public static final int user=0x7f020033;
        public static final int wait_affirm_icon=0x7f020034;
        public static final int weijiedan=0x7f020035;
        public static final int wheel_bg=0x7f020036;
        public static final int wheel_val=0x7f020037;
        public static final int white_circle=0x7f020038;
        public static final int white_shape=0x7f020039;
        public static final int xlistview_arrow=0x7f02003a;
        public static final int yidaodian=0x7f02003b;
        public static final int yijiedan=0x7f02003c;
        public static final int zhuxiao=0x7f02003d;
    }
    public static final class id {
        public static final int Phone_goin=0x7f090013;
        public static final int add_sendprice=0x7f090059;
        public static final int adress=0x7f090054;
        public static final int alarm=0x7f090071;
        public static final int autologin=0x7f090076;
        public static final int beizhu=0x7f090062;
        public static final int bitian=0x7f090051;
        public static final int box=0x7f090069;
        public static final int box_price=0x7f09006a;
        public static final int btn_beican=0x7f090048;
        public static final int btn_menu=0x7f09001b;
        public static final int btn_sendorder=0x7f09003b;
        public static final int buttom=0x7f090058;
        public static final int cancel=0x7f09000b;
        public static final int cancel_btn=0x7f09004c;
        public static final int center=0x7f09003c;
        public static final int confirm=0x7f09000a;
        public static final int confirm_btn=0x7f09004a;
        public static final int count=0x7f09006b;
        public static final int count_money=0x7f09006c;
        public static final int date_selelct_layout=0x7f09004d;
        public static final int detail_cancelorder=0x7f09006e;
        public static final int detail_sureorder=0x7f09006d;
        public static final int diaolog_title_tv=0x7f09004b;
        public static final int discount=0x7f090067;
        public static final int exit_goin=0x7f090014;
        public static final int exit_layout=0x7f090008;
        public static final int function_back=0x7f090015;
        public static final int function_show=0x7f090016;
        public static final int gantan_icon=0x7f090028;
        public static final int gongneng=0x7f090019;
        public static final int gps_text=0x7f090009;
        public static final int grid_text=0x7f090050;
        public static final int gridview=0x7f09005b;
        public static final int help_back=0x7f090017;
        public static final int help_goin=0x7f090010;
        public static final int history_list=0x7f09000f;
        public static final int history_order=0x7f090012;
        public static final int hours=0x7f09004e;
        public static final int isneedinvoice=0x7f090060;
        public static final int kitchen_close=0x7f090001;
        public static final int l_menu=0x7f090021;
        public static final int li_weijie=0x7f09002a;
        public static final int li_yidaodian=0x7f090030;
        public static final int li_yijie=0x7f09002d;
        public static final int list_item_icon=0x7f090034;
        public static final int login_login_btn=0x7f090078;
        public static final int login_pwd_edit=0x7f090074;
        public static final int login_toast=0x7f090077;
        public static final int login_unremember_passwd=0x7f090079;
        public static final int login_user_edit=0x7f090073;
        public static final int main_menu_num=0x7f090024;
        public static final int main_menu_send=0x7f090023;
        public static final int main_menu_send_re=0x7f090022;
        public static final int main_menu_unsend=0x7f090025;
        public static final int menu_cancel=0x7f090000;
        public static final int menu_head=0x7f090020;
        public static final int menuname=0x7f090004;
        public static final int mins=0x7f09004f;
        public static final int money=0x7f090006;
        public static final int name=0x7f090053;
        public static final int needinvoice=0x7f090061;
        public static final int noti=0x7f090070;
        public static final int num=0x7f090005;
        public static final int order_adress=0x7f090037;
        public static final int order_beizhu=0x7f090040;
        public static final int order_channel=0x7f090039;
        public static final int order_genzhong=0x7f090029;
        public static final int order_name=0x7f09003e;
        public static final int order_no=0x7f090035;
        public static final int order_phone=0x7f09003d;
        public static final int order_price=0x7f090036;
        public static final int order_qishou=0x7f090043;
        public static final int order_qishouphone=0x7f090046;
        public static final int order_sendtime=0x7f09003f;
        public static final int order_time=0x7f090038;
        public static final int orderdate=0x7f09005d;
        public static final int orderdetail_list=0x7f090063;
        public static final int orderno=0x7f09005e;
        public static final int orderprice=0x7f090056;
        public static final int password_show=0x7f09001e;
        public static final int phone=0x7f090052;
        public static final int positiveButton=0x7f090002;
        public static final int progress_text=0x7f090007;
        public static final int qishou=0x7f09005c;
        public static final int qishouname=0x7f09005f;
        public static final int qishouphone_xian=0x7f090044;
        public static final int rejectButton=0x7f090003;
        public static final int rememberPwd=0x7f090075;
        public static final int sbeizhu=0x7f09005a;
        public static final int scr=0x7f09003a;
        public static final int send_list=0x7f090033;
        public static final int send_order=0x7f090011;
        public static final int sendtime=0x7f090055;
        public static final int slide_menu=0x7f09001f;
        public static final int store_show=0x7f09001c;
        public static final int subcount_num=0x7f090065;
        public static final int subotal_money=0x7f090066;
        public static final int subtotal=0x7f090064;
        public static final int syncPush=0x7f090072;
        public static final int tell_qishou=0x7f090047;
        public static final int test_btn=0x7f09006f;
        public static final int tishi_icon=0x7f090027;
        public static final int title_top=0x7f09000c;
        public static final int title_top_img=0x7f09000d;
        public static final int title_top_txt=0x7f09000e;
        public static final int top_layout=0x7f090049;
        public static final int txt_qishou=0x7f090042;
        public static final int txt_qishouphone=0x7f090045;
        public static final int user_back=0x7f09001a;
        public static final int username_show=0x7f09001d;
        public static final int usershow=0x7f090018;
        public static final int weijie=0x7f09002b;
        public static final int weijie_xian=0x7f09002c;
        public static final int xian=0x7f090026;
        public static final int xian_qishou=0x7f090041;
        public static final int xianjie=0x7f090068;
        public static final int xuantian=0x7f090057;
        public static final int yidaodian=0x7f090031;
        public static final int yidaodian_xian=0x7f090032;
        public static final int yijie=0x7f09002e;
        public static final int yijie_xian=0x7f09002f;
    }
    public static final class layout {
        public static final int cancel_order_dailog=0x7f030000;
        public static final int detail_orderitem=0x7f030001;
        public static final int dialog_progress=0x7f030002;
        public static final int dialog_sure=0x7f030003;
        public static final int history_order=0x7f030004;
        public static final int main_menu=0x7f030005;
        public static final int main_menu_help_function=0x7f030006;
        public static final int main_menu_help_main=0x7f030007;
        public static final int main_menu_help_user=0x7f030008;
        public static final int mainmenu_title_bar=0x7f030009;
        public static final int order_main=0x7f03000a;
        public static final int order_main_list_item=0x7f03000b;
        public static final int pharos_jiedan=0x7f03000c;
        public static final int select_wheel=0x7f03000d;
        public static final int send_gridview=0x7f03000e;
        public static final int send_order=0x7f03000f;
        public static final int take_book_orderdetail=0x7f030010;
        public static final int test=0x7f030011;
        public static final int test_activity=0x7f030012;
        public static final int userlogin=0x7f030013;
    }
    public static final class raw {
        public static final int wang=0x7f050000;
        public static final int yuyin2=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int button_login=0x7f070005;
        public static final int label_detail_beizhu=0x7f07000d;
        public static final int label_detail_confirm=0x7f070007;
        public static final int label_detail_confirm2=0x7f070008;
        public static final int label_detail_date=0x7f070009;
        public static final int label_detail_isneedinvoice=0x7f07000b;
        public static final int label_detail_needinvoiceheard=0x7f07000c;
        public static final int label_detail_orderno=0x7f07000a;
        public static final int label_login_passwd=0x7f070001;
        public static final int label_login_user=0x7f070002;
        public static final int label_remember_denglu=0x7f070004;
        public static final int label_remember_passwd=0x7f070003;
        public static final int label_unremember_passwd=0x7f070006;
        public static final int needinvoice_business=0x7f070015;
        public static final int needinvoice_false=0x7f070016;
        public static final int needinvoice_person=0x7f070014;
        public static final int xlistview_footer_hint_normal=0x7f070012;
        public static final int xlistview_footer_hint_ready=0x7f070013;
        public static final int xlistview_header_hint_loading=0x7f070010;
        public static final int xlistview_header_hint_normal=0x7f07000e;
        public static final int xlistview_header_hint_ready=0x7f07000f;
        public static final int xlistview_header_last_time=0x7f070011;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int setting_dialog=0x7f080002;
        public static final int myDialog=0x7f080003;
        public static final int dialogstyle=0x7f080004;
    }
    public static final class styleable {
        /** 
         Attributes that can be used with a ListView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #ListView_android_divider android:divider}</code></td><td></td></tr>
         <tr><td><code>{@link #ListView_android_dividerHeight android:dividerHeight}</code></td><td></td></tr>
         <tr><td><code>{@link #ListView_android_entries android:entries}</code></td><td></td></tr>
         <tr><td><code>{@link #ListView_android_footerDividersEnabled android:footerDividersEnabled}</code></td><td></td></tr>
         <tr><td><code>{@link #ListView_android_headerDividersEnabled android:headerDividersEnabled}</code></td><td></td></tr>
         <tr><td><code>{@link #ListView_android_overScrollFooter android:overScrollFooter}</code></td><td></td></tr>
         <tr><td><code>{@link #ListView_android_overScrollHeader android:overScrollHeader}</code></td><td></td></tr>
         </table>
         @see #ListView_android_divider
         @see #ListView_android_dividerHeight
         @see #ListView_android_entries
         @see #ListView_android_footerDividersEnabled
         @see #ListView_android_headerDividersEnabled
         @see #ListView_android_overScrollFooter
         @see #ListView_android_overScrollHeader
        */
        public static final int[] ListView={
            0x010100b2, 0x01010129, 0x0101012a, 0x0101022e,
            0x0101022f, 0x010102c2, 0x010102c3
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#divider}
          attribute's value can be found in the {@link #ListView} array.
        */
        public static final int ListView_android_divider=1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#dividerHeight}
          attribute's value can be found in the {@link #ListView} array.
        */
        public static final int ListView_android_dividerHeight=2;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#entries}
          attribute's value can be found in the {@link #ListView} array.
        */
        public static final int ListView_android_entries=0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#footerDividersEnabled}
          attribute's value can be found in the {@link #ListView} array.
        */
        public static final int ListView_android_footerDividersEnabled=4;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#headerDividersEnabled}
          attribute's value can be found in the {@link #ListView} array.
        */
        public static final int ListView_android_headerDividersEnabled=3;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#overScrollFooter}
          attribute's value can be found in the {@link #ListView} array.
        */
        public static final int ListView_android_overScrollFooter=6;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#overScrollHeader}
          attribute's value can be found in the {@link #ListView} array.
        */
        public static final int ListView_android_overScrollHeader=5;
        /** 
         Attributes that can be used with a ZrcAbsListView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #ZrcAbsListView_android_cacheColorHint android:cacheColorHint}</code></td><td></td></tr>
         <tr><td><code>{@link #ZrcAbsListView_android_choiceMode android:choiceMode}</code></td><td></td></tr>
         <tr><td><code>{@link #ZrcAbsListView_android_drawSelectorOnTop android:drawSelectorOnTop}</code></td><td></td></tr>
         <tr><td><code>{@link #ZrcAbsListView_android_listSelector android:listSelector}</code></td><td></td></tr>
         <tr><td><code>{@link #ZrcAbsListView_android_scrollingCache android:scrollingCache}</code></td><td></td></tr>
         <tr><td><code>{@link #ZrcAbsListView_android_smoothScrollbar android:smoothScrollbar}</code></td><td></td></tr>
         <tr><td><code>{@link #ZrcAbsListView_android_stackFromBottom android:stackFromBottom}</code></td><td></td></tr>
         <tr><td><code>{@link #ZrcAbsListView_android_transcriptMode android:transcriptMode}</code></td><td></td></tr>
         </table>
         @see #ZrcAbsListView_android_cacheColorHint
         @see #ZrcAbsListView_android_choiceMode
         @see #ZrcAbsListView_android_drawSelectorOnTop
         @see #ZrcAbsListView_android_listSelector
         @see #ZrcAbsListView_android_scrollingCache
         @see #ZrcAbsListView_android_smoothScrollbar
         @see #ZrcAbsListView_android_stackFromBottom
         @see #ZrcAbsListView_android_transcriptMode
        */
        public static final int[] ZrcAbsListView={
            0x010100fb, 0x010100fc, 0x010100fd, 0x010100fe,
            0x01010100, 0x01010101, 0x0101012b, 0x01010231
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#cacheColorHint}
          attribute's value can be found in the {@link #ZrcAbsListView} array.
        */
        public static final int ZrcAbsListView_android_cacheColorHint=5;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#choiceMode}
          attribute's value can be found in the {@link #ZrcAbsListView} array.
        */
        public static final int ZrcAbsListView_android_choiceMode=6;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#drawSelectorOnTop}
          attribute's value can be found in the {@link #ZrcAbsListView} array.
        */
        public static final int ZrcAbsListView_android_drawSelectorOnTop=1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#listSelector}
          attribute's value can be found in the {@link #ZrcAbsListView} array.
        */
        public static final int ZrcAbsListView_android_listSelector=0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#scrollingCache}
          attribute's value can be found in the {@link #ZrcAbsListView} array.
        */
        public static final int ZrcAbsListView_android_scrollingCache=3;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#smoothScrollbar}
          attribute's value can be found in the {@link #ZrcAbsListView} array.
        */
        public static final int ZrcAbsListView_android_smoothScrollbar=7;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#stackFromBottom}
          attribute's value can be found in the {@link #ZrcAbsListView} array.
        */
        public static final int ZrcAbsListView_android_stackFromBottom=2;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#transcriptMode}
          attribute's value can be found in the {@link #ZrcAbsListView} array.
        */
        public static final int ZrcAbsListView_android_transcriptMode=4;
    };
}
