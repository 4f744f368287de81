package ralrinia.baoling;

public final class R {

	public static final class anim {
		public static final int amdialog_in = 0x7f040000;

		public static final int amdialog_out = 0x7f040001;

		public static final int fade = 0x7f040002;

		public static final int hold = 0x7f040003;

		public static final int menuhide = 0x7f040004;

		public static final int menushow = 0x7f040005;

		public static final int move_down = 0x7f040006;

		public static final int move_up = 0x7f040007;

		public static final int my_rotate_action = 0x7f040008;

		public static final int my_rotate_action_1 = 0x7f040009;

		public static final int push_left_in = 0x7f04000a;

		public static final int push_left_out = 0x7f04000b;

		public static final int push_right_in = 0x7f04000c;

		public static final int push_right_out = 0x7f04000d;

		public static final int qihoo_show_in = 0x7f04000e;

		public static final int qihoo_show_out = 0x7f04000f;

		public static final int slide_left_in = 0x7f040010;

		public static final int slide_left_out = 0x7f040011;

		public static final int slide_right_in = 0x7f040012;

		public static final int slide_right_out = 0x7f040013;

		public static final int umeng_socialize_fade_in = 0x7f040014;

		public static final int umeng_socialize_fade_out = 0x7f040015;

		public static final int umeng_socialize_shareboard_animation_in = 0x7f040016;

		public static final int umeng_socialize_shareboard_animation_out = 0x7f040017;

		public static final int umeng_socialize_slide_in_from_bottom = 0x7f040018;

		public static final int umeng_socialize_slide_out_from_bottom = 0x7f040019;

		public static final int window_close_enter = 0x7f04001a;

		public static final int window_close_exit = 0x7f04001b;

		public static final int window_open_enter = 0x7f04001c;

		public static final int window_open_exit = 0x7f04001d;

		public static final int yy_right_out = 0x7f04001e;
	}

	public static final class array {
		public static final int select_question = 0x7f0c0000;
	}

	public static final class attr {
	}

	public static final class color {
		public static final int black = 0x7f070035;

		public static final int bp_content = 0x7f070003;

		public static final int bp_navbj = 0x7f070002;

		public static final int bp_seledtext = 0x7f070004;

		public static final int c1 = 0x7f070036;

		public static final int c2 = 0x7f070037;

		public static final int c3 = 0x7f070038;

		public static final int c4 = 0x7f070039;

		public static final int c5 = 0x7f07003a;

		public static final int c6 = 0x7f07003b;

		public static final int c7 = 0x7f07003c;

		public static final int contents_text = 0x7f07001a;

		public static final int darkgray = 0x7f070033;

		public static final int encode_view = 0x7f07001b;

		public static final int gesture_redpath = 0x7f070005;

		public static final int gesture_whitepath = 0x7f070006;

		public static final int help_button_view = 0x7f07001c;

		public static final int help_view = 0x7f07001d;

		public static final int lightgreen = 0x7f070034;

		public static final int otp_bindinfo_bj = 0x7f070015;

		public static final int otp_bj = 0x7f070000;

		public static final int otp_bottom_bj = 0x7f07000c;

		public static final int otp_bottom_clickbj = 0x7f07000d;

		public static final int otp_bpinfo_textClick = 0x7f070014;

		public static final int otp_circle_bj = 0x7f070007;

		public static final int otp_circle_probj = 0x7f070008;

		public static final int otp_cj_namebj = 0x7f070001;

		public static final int otp_set_click = 0x7f070013;

		public static final int otp_set_line = 0x7f070012;

		public static final int otp_set_text = 0x7f070011;

		public static final int otp_text_bindinfo = 0x7f070010;

		public static final int otp_text_chosen = 0x7f07000e;

		public static final int otp_text_color = 0x7f070018;

		public static final int otp_text_nochosen = 0x7f07000f;

		public static final int otp_title_bj = 0x7f070009;

		public static final int otp_title_bj1 = 0x7f07000a;

		public static final int otp_yy_text = 0x7f07000b;

		public static final int possible_result_points = 0x7f07001e;

		public static final int progress = 0x7f07003d;

		public static final int qihoo_line_down = 0x7f070043;

		public static final int qihoo_line_left = 0x7f070044;

		public static final int qihoo_text_content = 0x7f070041;

		public static final int qihoo_text_loading_content = 0x7f070042;

		public static final int qihoo_text_title = 0x7f070040;

		public static final int qihoo_transparent = 0x7f07003f;

		public static final int qihoo_white = 0x7f07003e;

		public static final int renren_text = 0x7f070019;

		public static final int result_image_border = 0x7f07001f;

		public static final int result_minor_text = 0x7f070020;

		public static final int result_points = 0x7f070021;

		public static final int result_text = 0x7f070022;

		public static final int result_view = 0x7f070023;

		public static final int sbc_header_text = 0x7f070024;

		public static final int sbc_header_view = 0x7f070025;

		public static final int sbc_layout_view = 0x7f070027;

		public static final int sbc_list_item = 0x7f070026;

		public static final int sbc_page_number_text = 0x7f070028;

		public static final int sbc_snippet_text = 0x7f070029;

		public static final int share_text = 0x7f07002a;

		public static final int share_view = 0x7f07002b;

		public static final int status_text = 0x7f07002d;

		public static final int status_view = 0x7f07002c;

		public static final int transparent = 0x7f07002e;

		public static final int umeng_socialize_color_group = 0x7f070046;

		public static final int umeng_socialize_comments_bg = 0x7f070045;

		public static final int umeng_socialize_divider = 0x7f070049;

		public static final int umeng_socialize_edit_bg = 0x7f070050;

		public static final int umeng_socialize_grid_divider_line = 0x7f070051;

		public static final int umeng_socialize_list_item_bgcolor = 0x7f070048;

		public static final int umeng_socialize_list_item_textcolor = 0x7f070047;

		public static final int umeng_socialize_text_friends_list = 0x7f07004c;

		public static final int umeng_socialize_text_share_content = 0x7f07004d;

		public static final int umeng_socialize_text_time = 0x7f07004a;

		public static final int umeng_socialize_text_title = 0x7f07004b;

		public static final int umeng_socialize_text_ucenter = 0x7f07004f;

		public static final int umeng_socialize_ucenter_bg = 0x7f07004e;

		public static final int viewfinder_frame = 0x7f07002f;

		public static final int viewfinder_laser = 0x7f070030;

		public static final int viewfinder_mask = 0x7f070031;

		public static final int weibot = 0x7f070016;

		public static final int white = 0x7f070032;

		public static final int yun_text_color = 0x7f070017;
	}

	public static final class dimen {
		public static final int alphabet_size = 0x7f090002;

		public static final int qihoo_activity_horizontal_margin = 0x7f090000;

		public static final int qihoo_activity_vertical_margin = 0x7f090001;

		public static final int umeng_socialize_pad_window_height = 0x7f090003;

		public static final int umeng_socialize_pad_window_width = 0x7f090004;
	}

	public static final class drawable {
		public static final int alireg_addic = 0x7f020000;

		public static final int alireg_bn0 = 0x7f020001;

		public static final int alireg_bn1 = 0x7f020002;

		public static final int black = 0x7f020122;

		public static final int black_line = 0x7f020003;

		public static final int blue = 0x7f02011f;

		public static final int body = 0x7f02011c;

		public static final int bp_down = 0x7f020004;

		public static final int bp_right = 0x7f020005;

		public static final int bp_textbj = 0x7f020006;

		public static final int btn_code_lock_default = 0x7f020007;

		public static final int composer_button = 0x7f020008;

		public static final int composer_icn_plus = 0x7f020009;

		public static final int doted_line = 0x7f02014b;

		public static final int eye_close_light = 0x7f020150;

		public static final int eye_open_light = 0x7f02014f;

		public static final int goicon = 0x7f02000a;

		public static final int gray = 0x7f02011b;

		public static final int green = 0x7f020121;

		public static final int ic_action_search = 0x7f02000b;

		public static final int ic_launcher = 0x7f02000c;

		public static final int icon = 0x7f02000d;

		public static final int index_ali_b0 = 0x7f02000e;

		public static final int index_alipay_b0 = 0x7f02000f;

		public static final int index_alipay_b1 = 0x7f020010;

		public static final int index_dgml_b0 = 0x7f020011;

		public static final int index_dgsec_b0 = 0x7f020012;

		public static final int index_icon_add0 = 0x7f020013;

		public static final int index_icon_add1 = 0x7f020014;

		public static final int index_lxzq_b0 = 0x7f020015;

		public static final int index_lzyx_b0 = 0x7f020016;

		public static final int index_qq_b0 = 0x7f020017;

		public static final int index_renren_b0 = 0x7f020018;

		public static final int index_taobao_b0 = 0x7f020019;

		public static final int index_taobao_b1 = 0x7f02001a;

		public static final int index_unicom_b0 = 0x7f02001b;

		public static final int index_yun_b0 = 0x7f02001c;

		public static final int index_yun_b1 = 0x7f02001d;

		public static final int indextext = 0x7f02012a;

		public static final int indicator_code_lock_drag_direction = 0x7f02001e;

		public static final int indicator_code_lock_point_area_green_holo = 0x7f02001f;

		public static final int indicator_code_lock_point_area_red_holo = 0x7f020020;

		public static final int info = 0x7f020021;

		public static final int infoicon = 0x7f020022;

		public static final int jieli_btn0 = 0x7f020023;

		public static final int jieli_btn1 = 0x7f020024;

		public static final int jieli_xx = 0x7f020025;

		public static final int jielib_selector = 0x7f020026;

		public static final int listview_selector = 0x7f020027;

		public static final int ml_icon = 0x7f020028;

		public static final int ml_line = 0x7f020029;

		public static final int ml_line1 = 0x7f02002a;

		public static final int ml_pass_edjt = 0x7f02002b;

		public static final int ml_tallyno = 0x7f02002c;

		public static final int ml_yyspeaker0 = 0x7f02002d;

		public static final int mo_ar_1 = 0x7f02002e;

		public static final int mo_ar_2 = 0x7f02002f;

		public static final int mo_cg_lock0 = 0x7f020030;

		public static final int mo_cg_lock1 = 0x7f020031;

		public static final int mo_loadbj = 0x7f020032;

		public static final int mo_loadcolor = 0x7f020033;

		public static final int mo_logo_b1 = 0x7f020034;

		public static final int mo_numbj = 0x7f020035;

		public static final int mo_otp0 = 0x7f020036;

		public static final int mo_otp1 = 0x7f020037;

		public static final int mo_otp2 = 0x7f020038;

		public static final int mo_otp3 = 0x7f020039;

		public static final int mo_otp4 = 0x7f02003a;

		public static final int mo_otp5 = 0x7f02003b;

		public static final int mo_otp6 = 0x7f02003c;

		public static final int mo_otp7 = 0x7f02003d;

		public static final int mo_otp8 = 0x7f02003e;

		public static final int mo_otp9 = 0x7f02003f;

		public static final int mo_textbg = 0x7f020040;

		public static final int mo_textbkbg = 0x7f020041;

		public static final int mo_ydd0 = 0x7f020042;

		public static final int mo_ydd1 = 0x7f020043;

		public static final int more_icon = 0x7f020044;

		public static final int more_icon_down = 0x7f020045;

		public static final int number_textbox = 0x7f020046;

		public static final int off = 0x7f02014d;

		public static final int on = 0x7f02014c;

		public static final int os_menu_button_add = 0x7f02013d;

		public static final int os_menu_button_add_hl = 0x7f02013e;

		public static final int os_menu_button_dh = 0x7f02013b;

		public static final int os_menu_button_dh_hl = 0x7f02013c;

		public static final int os_selective_menu_button = 0x7f020133;

		public static final int os_selective_menu_button_hl = 0x7f020134;

		public static final int otp_ali_accbtn = 0x7f020047;

		public static final int otp_ali_prorgbg = 0x7f020048;

		public static final int otp_am_add = 0x7f020049;

		public static final int otp_am_bindtag = 0x7f02004a;

		public static final int otp_appwidget0 = 0x7f02004b;

		public static final int otp_appwidget1 = 0x7f02004c;

		public static final int otp_appwidget2 = 0x7f02004d;

		public static final int otp_appwidget3 = 0x7f02004e;

		public static final int otp_appwidget4 = 0x7f02004f;

		public static final int otp_appwidget5 = 0x7f020050;

		public static final int otp_appwidget6 = 0x7f020051;

		public static final int otp_appwidget7 = 0x7f020052;

		public static final int otp_appwidget8 = 0x7f020053;

		public static final int otp_appwidget9 = 0x7f020054;

		public static final int otp_appwidget_bj = 0x7f020055;

		public static final int otp_bindinfo_bj = 0x7f020056;

		public static final int otp_bindinfo_bjd = 0x7f020057;

		public static final int otp_bindinfo_bju = 0x7f020058;

		public static final int otp_bindinfo_jt0 = 0x7f020059;

		public static final int otp_bindinfo_jt1 = 0x7f02005a;

		public static final int otp_bj_spinner = 0x7f02005b;

		public static final int otp_bj_spinner1 = 0x7f02005c;

		public static final int otp_bottom_auth = 0x7f02005d;

		public static final int otp_bottom_set = 0x7f02005e;

		public static final int otp_bottom_tuijian = 0x7f02005f;

		public static final int otp_bp_boughtbg = 0x7f020060;

		public static final int otp_bp_buybtn0 = 0x7f020061;

		public static final int otp_bp_buybtn1 = 0x7f020062;

		public static final int otp_bp_seltag = 0x7f020063;

		public static final int otp_btn_blue0 = 0x7f020064;

		public static final int otp_btn_blue1 = 0x7f020065;

		public static final int otp_btn_bpmbg = 0x7f020066;

		public static final int otp_btn_bpmbg1 = 0x7f020067;

		public static final int otp_cg_del = 0x7f020068;

		public static final int otp_firstgd_jd0 = 0x7f020069;

		public static final int otp_firstgd_jd1 = 0x7f02006a;

		public static final int otp_input_bpbg = 0x7f02006b;

		public static final int otp_leftbtn = 0x7f02006c;

		public static final int otp_logo_start = 0x7f02006d;

		public static final int otp_logo_tx_start = 0x7f02006e;

		public static final int otp_num_bj = 0x7f02006f;

		public static final int otp_probj = 0x7f020070;

		public static final int otp_procolor = 0x7f020071;

		public static final int otp_set_jt0 = 0x7f020072;

		public static final int otp_set_jt1 = 0x7f020073;

		public static final int otp_setic = 0x7f020074;

		public static final int otp_setting = 0x7f020075;

		public static final int otp_share = 0x7f020076;

		public static final int otp_share_bg = 0x7f020077;

		public static final int otp_share_sina = 0x7f020078;

		public static final int otp_start_ltd = 0x7f020079;

		public static final int otp_yyicon0 = 0x7f02007a;

		public static final int otp_yyicon1 = 0x7f02007b;

		public static final int otpguide_tag = 0x7f02007c;

		public static final int otpnum = 0x7f020127;

		public static final int otpset_bubg1 = 0x7f02007d;

		public static final int otpset_evbg = 0x7f02007e;

		public static final int otpset_help = 0x7f02007f;

		public static final int otpset_jt = 0x7f020080;

		public static final int otpset_line = 0x7f020081;

		public static final int otpset_scbg = 0x7f020082;

		public static final int pop_up = 0x7f020083;

		public static final int popup_bd = 0x7f020139;

		public static final int popup_bd_hl = 0x7f02013a;

		public static final int popup_qq = 0x7f020137;

		public static final int popup_qq_hl = 0x7f020138;

		public static final int popup_wx = 0x7f020135;

		public static final int popup_wx_hl = 0x7f020136;

		public static final int pricen = 0x7f020126;

		public static final int priceo = 0x7f020125;

		public static final int prob_mo_stld = 0x7f020084;

		public static final int progressbar_new = 0x7f020085;

		public static final int pwd_btn = 0x7f020086;

		public static final int qihoo_banner = 0x7f020087;

		public static final int qihoo_banner_close = 0x7f020088;

		public static final int qihoo_banner_h = 0x7f020089;

		public static final int qihoo_btn_bottom_black_normal = 0x7f02008a;

		public static final int qihoo_btn_bottom_black_pressed = 0x7f02008b;

		public static final int qihoo_btn_cancle = 0x7f02008c;

		public static final int qihoo_btn_download = 0x7f02008d;

		public static final int qihoo_btn_net_config = 0x7f02008e;

		public static final int qihoo_btn_retry = 0x7f02008f;

		public static final int qihoo_btn_setup = 0x7f020090;

		public static final int qihoo_ic_launcher = 0x7f020091;

		public static final int qihoo_icon = 0x7f020092;

		public static final int qihoo_loading = 0x7f020093;

		public static final int qihoo_loading_icon = 0x7f020094;

		public static final int qihoo_net_error = 0x7f020095;

		public static final int qihoo_net_notify_bg = 0x7f020096;

		public static final int qihoo_net_notify_line = 0x7f020097;

		public static final int qihoo_no_data = 0x7f020098;

		public static final int qihoo_refresh_normal = 0x7f020099;

		public static final int qihoo_refresh_pressed = 0x7f02009a;

		public static final int qihoo_title_bar_btn_normal = 0x7f02009b;

		public static final int qihoo_title_bar_btn_pressed = 0x7f02009c;

		public static final int qihoo_title_bar_set_btn_normal = 0x7f02009d;

		public static final int qihoo_title_bar_set_btn_pressed = 0x7f02009e;

		public static final int qihoo_title_bg = 0x7f02009f;

		public static final int qihoo_topbar_btn = 0x7f0200a0;

		public static final int red = 0x7f020120;

		public static final int round = 0x7f0200a1;

		public static final int scene_tag_add = 0x7f0200a2;

		public static final int sceneset0 = 0x7f02012b;

		public static final int sceneset1 = 0x7f02012c;

		public static final int sceneset2 = 0x7f02012d;

		public static final int sceneset3 = 0x7f02012e;

		public static final int sceneset4 = 0x7f02012f;

		public static final int sceneset5 = 0x7f020130;

		public static final int sceneset6 = 0x7f020131;

		public static final int sceneset7 = 0x7f020132;

		public static final int square = 0x7f0200a3;

		public static final int title = 0x7f02011d;

		public static final int titlec = 0x7f020124;

		public static final int titletext = 0x7f020129;

		public static final int umeng_socialize_action_back = 0x7f0200a4;

		public static final int umeng_socialize_action_back_normal = 0x7f0200a5;

		public static final int umeng_socialize_action_back_selected = 0x7f0200a6;

		public static final int umeng_socialize_action_comment_normal = 0x7f0200a7;

		public static final int umeng_socialize_action_comment_selected = 0x7f0200a8;

		public static final int umeng_socialize_action_item_bg = 0x7f0200a9;

		public static final int umeng_socialize_action_like = 0x7f0200aa;

		public static final int umeng_socialize_action_personal_icon = 0x7f0200ab;

		public static final int umeng_socialize_action_personal_normal = 0x7f0200ac;

		public static final int umeng_socialize_action_personal_selected = 0x7f0200ad;

		public static final int umeng_socialize_action_share_icon = 0x7f0200ae;

		public static final int umeng_socialize_action_share_normal = 0x7f0200af;

		public static final int umeng_socialize_action_share_selected = 0x7f0200b0;

		public static final int umeng_socialize_action_unlike = 0x7f0200b1;

		public static final int umeng_socialize_actionbar_bg = 0x7f0200b2;

		public static final int umeng_socialize_at_button = 0x7f0200b3;

		public static final int umeng_socialize_at_label_bg = 0x7f0200b4;

		public static final int umeng_socialize_at_normal = 0x7f0200b5;

		public static final int umeng_socialize_at_search_bg = 0x7f0200b6;

		public static final int umeng_socialize_at_selected = 0x7f0200b7;

		public static final int umeng_socialize_bind_bg = 0x7f0200b8;

		public static final int umeng_socialize_bind_bt = 0x7f0200b9;

		public static final int umeng_socialize_bind_select_bg = 0x7f0200ba;

		public static final int umeng_socialize_button_blue = 0x7f0200bb;

		public static final int umeng_socialize_button_grey = 0x7f0200bc;

		public static final int umeng_socialize_button_grey_blue = 0x7f0200bd;

		public static final int umeng_socialize_button_login = 0x7f0200be;

		public static final int umeng_socialize_button_login_normal = 0x7f0200bf;

		public static final int umeng_socialize_button_login_pressed = 0x7f0200c0;

		public static final int umeng_socialize_button_red = 0x7f0200c1;

		public static final int umeng_socialize_button_red_blue = 0x7f0200c2;

		public static final int umeng_socialize_button_white = 0x7f0200c3;

		public static final int umeng_socialize_button_white_blue = 0x7f0200c4;

		public static final int umeng_socialize_checked = 0x7f0200c5;

		public static final int umeng_socialize_comment_bg = 0x7f0200c6;

		public static final int umeng_socialize_comment_icon = 0x7f0200c7;

		public static final int umeng_socialize_comment_item_bg_shape = 0x7f0200c8;

		public static final int umeng_socialize_comment_normal = 0x7f0200c9;

		public static final int umeng_socialize_comment_selected = 0x7f0200ca;

		public static final int umeng_socialize_commnet_header_bg = 0x7f0200cb;

		public static final int umeng_socialize_default_avatar = 0x7f0200cc;

		public static final int umeng_socialize_divider_line = 0x7f0200cd;

		public static final int umeng_socialize_douban_off = 0x7f0200ce;

		public static final int umeng_socialize_douban_on = 0x7f0200cf;

		public static final int umeng_socialize_facebook = 0x7f0200d0;

		public static final int umeng_socialize_fetch_image = 0x7f0200d1;

		public static final int umeng_socialize_fetch_image_disabled = 0x7f0200d2;

		public static final int umeng_socialize_fetch_location = 0x7f0200d3;

		public static final int umeng_socialize_fetch_location_disabled = 0x7f0200d4;

		public static final int umeng_socialize_follow_check = 0x7f0200d5;

		public static final int umeng_socialize_follow_off = 0x7f0200d6;

		public static final int umeng_socialize_follow_on = 0x7f0200d7;

		public static final int umeng_socialize_gmail = 0x7f0200d8;

		public static final int umeng_socialize_google = 0x7f0200d9;

		public static final int umeng_socialize_input_bar = 0x7f0200da;

		public static final int umeng_socialize_light_bar_bg = 0x7f0200db;

		public static final int umeng_socialize_light_bar_bg_pad = 0x7f0200dc;

		public static final int umeng_socialize_location_grey = 0x7f0200dd;

		public static final int umeng_socialize_location_ic = 0x7f0200de;

		public static final int umeng_socialize_location_mark = 0x7f0200df;

		public static final int umeng_socialize_location_off = 0x7f0200e0;

		public static final int umeng_socialize_location_on = 0x7f0200e1;

		public static final int umeng_socialize_nav_bar_bg = 0x7f0200e2;

		public static final int umeng_socialize_nav_bar_bg_pad = 0x7f0200e3;

		public static final int umeng_socialize_oauth_check = 0x7f0200e4;

		public static final int umeng_socialize_oauth_check_off = 0x7f0200e5;

		public static final int umeng_socialize_oauth_check_on = 0x7f0200e6;

		public static final int umeng_socialize_pulltorefresh_arrow = 0x7f0200e7;

		public static final int umeng_socialize_pv = 0x7f0200e8;

		public static final int umeng_socialize_qq_login = 0x7f0200e9;

		public static final int umeng_socialize_qq_off = 0x7f0200ea;

		public static final int umeng_socialize_qq_on = 0x7f0200eb;

		public static final int umeng_socialize_qzone_off = 0x7f0200ec;

		public static final int umeng_socialize_qzone_on = 0x7f0200ed;

		public static final int umeng_socialize_refersh = 0x7f0200ee;

		public static final int umeng_socialize_renren_off = 0x7f0200ef;

		public static final int umeng_socialize_renren_on = 0x7f0200f0;

		public static final int umeng_socialize_search_icon = 0x7f0200f1;

		public static final int umeng_socialize_shape_bt = 0x7f0200f2;

		public static final int umeng_socialize_shape_cyan = 0x7f0200f3;

		public static final int umeng_socialize_shape_hollow_grey = 0x7f0200f4;

		public static final int umeng_socialize_shape_red = 0x7f0200f5;

		public static final int umeng_socialize_shape_solid_black = 0x7f0200f6;

		public static final int umeng_socialize_shape_solid_grey = 0x7f0200f7;

		public static final int umeng_socialize_shape_yellow = 0x7f0200f8;

		public static final int umeng_socialize_share_music = 0x7f0200f9;

		public static final int umeng_socialize_share_pic = 0x7f0200fa;

		public static final int umeng_socialize_share_to_button = 0x7f0200fb;

		public static final int umeng_socialize_share_transparent_corner = 0x7f0200fc;

		public static final int umeng_socialize_share_video = 0x7f0200fd;

		public static final int umeng_socialize_shareboard_item_background = 0x7f0200fe;

		public static final int umeng_socialize_sidebar_normal = 0x7f0200ff;

		public static final int umeng_socialize_sidebar_selected = 0x7f020100;

		public static final int umeng_socialize_sidebar_selector = 0x7f020101;

		public static final int umeng_socialize_sina_off = 0x7f020102;

		public static final int umeng_socialize_sina_on = 0x7f020103;

		public static final int umeng_socialize_slate_bg = 0x7f020104;

		public static final int umeng_socialize_sms = 0x7f020105;

		public static final int umeng_socialize_title_back_bt = 0x7f020106;

		public static final int umeng_socialize_title_back_bt_normal = 0x7f020107;

		public static final int umeng_socialize_title_back_bt_selected = 0x7f020108;

		public static final int umeng_socialize_title_right_bt = 0x7f020109;

		public static final int umeng_socialize_title_right_bt_normal = 0x7f02010a;

		public static final int umeng_socialize_title_right_bt_selected = 0x7f02010b;

		public static final int umeng_socialize_title_tab_button_left = 0x7f02010c;

		public static final int umeng_socialize_title_tab_button_right = 0x7f02010d;

		public static final int umeng_socialize_title_tab_left_normal = 0x7f02010e;

		public static final int umeng_socialize_title_tab_left_pressed = 0x7f02010f;

		public static final int umeng_socialize_title_tab_right_normal = 0x7f020110;

		public static final int umeng_socialize_title_tab_right_pressed = 0x7f020111;

		public static final int umeng_socialize_twitter = 0x7f020112;

		public static final int umeng_socialize_tx_off = 0x7f020113;

		public static final int umeng_socialize_tx_on = 0x7f020114;

		public static final int umeng_socialize_ucenter_hbg = 0x7f020115;

		public static final int umeng_socialize_wechat = 0x7f020116;

		public static final int umeng_socialize_window_shadow_pad = 0x7f020117;

		public static final int umeng_socialize_wxcircle = 0x7f020118;

		public static final int umeng_socialize_x_button = 0x7f020119;

		public static final int vip = 0x7f020151;

		public static final int white = 0x7f02011e;

		public static final int white_line = 0x7f02011a;

		public static final int yellow = 0x7f020123;

		public static final int yun_item_384 = 0x7f020147;

		public static final int yun_item_384_hl = 0x7f020148;

		public static final int yun_item_rr_hl = 0x7f020144;

		public static final int yun_item_rr_n = 0x7f020143;

		public static final int yun_item_wx_hl = 0x7f020142;

		public static final int yun_item_wx_n = 0x7f020141;

		public static final int yun_item_wy_hl = 0x7f020146;

		public static final int yun_item_wy_n = 0x7f020145;

		public static final int yun_item_zfb_hl = 0x7f020140;

		public static final int yun_item_zfb_n = 0x7f02013f;

		public static final int yun_menu_settings = 0x7f02014e;

		public static final int yun_menu_sucli = 0x7f020149;

		public static final int yun_menu_uncli = 0x7f02014a;

		public static final int yyytext = 0x7f020128;
	}

	public static final class id {
		public static final int PinChangeLayout = 0x7f080236;

		public static final int RadioButton1 = 0x7f080014;

		public static final int RadioButton2 = 0x7f080015;

		public static final int RadioButton3 = 0x7f080016;

		public static final int RadioGroup01 = 0x7f080013;

		public static final int accountArea = 0x7f080233;

		public static final int alibind_edac = 0x7f080022;

		public static final int alibind_txhelp1 = 0x7f080023;

		public static final int alibind_txhelp2 = 0x7f080024;

		public static final int alibind_txhelp3 = 0x7f080025;

		public static final int alibind_txhelp4 = 0x7f080026;

		public static final int animated_layout = 0x7f080252;

		public static final int app_button_container = 0x7f080204;

		public static final int auto_focus = 0x7f080000;

		public static final int back_button = 0x7f080087;

		public static final int base_layout_header = 0x7f08025e;

		public static final int bindPhoneNameText = 0x7f080247;

		public static final int bottom_panel = 0x7f08025d;

		public static final int bp_et1 = 0x7f080060;

		public static final int bp_et2 = 0x7f08005e;

		public static final int bp_et3 = 0x7f08005f;

		public static final int bp_ettb = 0x7f080052;

		public static final int bp_go_btn = 0x7f08004e;

		public static final int bp_itemll = 0x7f080050;

		public static final int bp_ivright = 0x7f08005c;

		public static final int bp_llal = 0x7f080053;

		public static final int bp_llaliinfo = 0x7f080063;

		public static final int bp_lltb = 0x7f080051;

		public static final int bp_rl_usersselinfo1 = 0x7f08005a;

		public static final int bp_rlal = 0x7f080054;

		public static final int bp_rlali2 = 0x7f080058;

		public static final int bp_rlspn = 0x7f080061;

		public static final int bp_spinner = 0x7f080062;

		public static final int bp_sv = 0x7f08004f;

		public static final int bp_tv = 0x7f080064;

		public static final int bp_tv_usersselinfo1 = 0x7f08005b;

		public static final int bp_usersl = 0x7f08005d;

		public static final int bp_userssel_rlm = 0x7f080055;

		public static final int bp_userssel_rlm1 = 0x7f080059;

		public static final int bpinfo_page1_tl1 = 0x7f0800c4;

		public static final int bpinfo_page1_tl2 = 0x7f0800c5;

		public static final int bpinfo_page1_tv1 = 0x7f0800c3;

		public static final int bpinfo_page1_tv2 = 0x7f0800c6;

		public static final int bpinfo_page2_tv = 0x7f0800c7;

		public static final int bpinfo_page3_tv = 0x7f0800c8;

		public static final int bpusers_iv = 0x7f080057;

		public static final int bpusers_tv = 0x7f080056;

		public static final int bt_init_pwd = 0x7f080216;

		public static final int btn = 0x7f08001c;

		public static final int btn1 = 0x7f080048;

		public static final int btn2 = 0x7f080049;

		public static final int bysnmlet1 = 0x7f0801e3;

		public static final int bysnmlet2 = 0x7f0801e4;

		public static final int bysnmlet3 = 0x7f0801e5;

		public static final int bysnmljt1 = 0x7f080083;

		public static final int bysnmljt2 = 0x7f080084;

		public static final int bysnmljt3 = 0x7f080096;

		public static final int bysnmlvf = 0x7f080082;

		public static final int company = 0x7f08024e;

		public static final int declare0 = 0x7f080071;

		public static final int declare30 = 0x7f080072;

		public static final int declare31 = 0x7f080073;

		public static final int declare32 = 0x7f080074;

		public static final int declare33 = 0x7f080075;

		public static final int decode = 0x7f080001;

		public static final int decode_failed = 0x7f080002;

		public static final int decode_succeeded = 0x7f080003;

		public static final int done_button = 0x7f080088;

		public static final int edittext1 = 0x7f080017;

		public static final int email_tv = 0x7f080046;

		public static final int encode_failed = 0x7f080004;

		public static final int encode_succeeded = 0x7f080005;

		public static final int et_confirmpwd = 0x7f080211;

		public static final int et_mail = 0x7f080213;

		public static final int et_newpwd = 0x7f080210;

		public static final int et_oldpwd = 0x7f080212;

		public static final int flipper = 0x7f08024c;

		public static final int guidetag_iv = 0x7f080085;

		public static final int header = 0x7f08019a;

		public static final int header_layout2 = 0x7f080253;

		public static final int helpLayout1 = 0x7f080248;

		public static final int helpLayout2 = 0x7f080249;

		public static final int helpLayout3 = 0x7f08024a;

		public static final int helpLayout4 = 0x7f08024b;

		public static final int help_contents = 0x7f080086;

		public static final int help_hint = 0x7f080245;

		public static final int hot = 0x7f08024d;

		public static final int idnumber_tv = 0x7f080045;

		public static final int indexmlauths = 0x7f08015f;

		public static final int indexmlauthstv = 0x7f08015e;

		public static final int indexmlbinds = 0x7f08015c;

		public static final int indexmlbindstv = 0x7f08015b;

		public static final int indexmlll6 = 0x7f080159;

		public static final int indexmlll7 = 0x7f08015a;

		public static final int indexmlll8 = 0x7f08015d;

		public static final int indexmlll9 = 0x7f080160;

		public static final int indexmlselfauths = 0x7f080162;

		public static final int indexmlselfauthstv = 0x7f080161;

		public static final int initpwd_edit_close = 0x7f080224;

		public static final int initpwd_edit_confirm = 0x7f080225;

		public static final int initpwd_edit_et = 0x7f080223;

		public static final int iscroll = 0x7f08024f;

		public static final int iscroll02 = 0x7f080250;

		public static final int iv_eye = 0x7f080214;

		public static final int jump_layout = 0x7f080251;

		public static final int launch_product_query = 0x7f080006;

		public static final int left_panel = 0x7f08025b;

		public static final int listView = 0x7f08017a;

		public static final int ll0 = 0x7f08001b;

		public static final int ll_account_info = 0x7f0801f4;

		public static final int ll_code = 0x7f0801f5;

		public static final int ll_confirmpwd = 0x7f08021f;

		public static final int ll_email = 0x7f080220;

		public static final int ll_list = 0x7f0801f6;

		public static final int ll_mail = 0x7f08021e;

		public static final int ll_newpwd = 0x7f08021d;

		public static final int ll_pending = 0x7f0801f7;

		public static final int ll_scene = 0x7f08020d;

		public static final int ll_share_loading = 0x7f0800da;

		public static final int ll_share_sina = 0x7f0800d7;

		public static final int ll_togglepwd = 0x7f08021c;

		public static final int mailArea = 0x7f080241;

		public static final int mailArrowIcon = 0x7f08023b;

		public static final int mailBindIcon = 0x7f08023e;

		public static final int mailInput = 0x7f080246;

		public static final int mailLayout = 0x7f080237;

		public static final int memberGuideClose = 0x7f08022f;

		public static final int memberIcon = 0x7f08022c;

		public static final int memberLayout = 0x7f08022b;

		public static final int member_guide = 0x7f080097;

		public static final int menu_settings = 0x7f08020a;

		public static final int mlmenull = 0x7f080098;

		public static final int newPinAgainArea = 0x7f080240;

		public static final int newPinAgainInput = 0x7f080244;

		public static final int newPinInput = 0x7f080243;

		public static final int oldPinInput = 0x7f080242;

		public static final int otp_acc_ll = 0x7f080153;

		public static final int otp_actgroup = 0x7f0800a6;

		public static final int otp_actgroup_ll_b = 0x7f0800a8;

		public static final int otp_actgroup_ll_t = 0x7f0800a7;

		public static final int otp_addscene = 0x7f08000c;

		public static final int otp_addscene_cg_ll = 0x7f080010;

		public static final int otp_addscene_cg_rl = 0x7f080012;

		public static final int otp_addscene_rl1 = 0x7f08000d;

		public static final int otp_addscene_rlbottom = 0x7f080011;

		public static final int otp_addscene_title_tv = 0x7f08000e;

		public static final int otp_addscene_title_tv2 = 0x7f08000f;

		public static final int otp_ali_rl0 = 0x7f0801e7;

		public static final int otp_ali_rl1 = 0x7f080151;

		public static final int otp_ali_title_tv = 0x7f080152;

		public static final int otp_alibind_input_ll = 0x7f080021;

		public static final int otp_alibind_next_tv = 0x7f080027;

		public static final int otp_alibind_rl1 = 0x7f08001d;

		public static final int otp_alibind_title_btn = 0x7f08001f;

		public static final int otp_alibind_title_ll = 0x7f08001e;

		public static final int otp_alibind_title_tv = 0x7f080020;

		public static final int otp_am_add_iv = 0x7f08002e;

		public static final int otp_am_add_ll = 0x7f08002d;

		public static final int otp_am_rl0 = 0x7f080028;

		public static final int otp_am_rl1 = 0x7f080029;

		public static final int otp_am_sv = 0x7f08002b;

		public static final int otp_am_title_tv = 0x7f08002a;

		public static final int otp_am_users_ll = 0x7f08002c;

		public static final int otp_amdialog_add_iv = 0x7f080033;

		public static final int otp_amdialog_add_ll = 0x7f080032;

		public static final int otp_amdialog_exit_iv = 0x7f080034;

		public static final int otp_amdialog_rl0 = 0x7f08002f;

		public static final int otp_amdialog_sv = 0x7f080030;

		public static final int otp_amdialog_users_ll = 0x7f080031;

		public static final int otp_appwdconf_cg_ll = 0x7f080037;

		public static final int otp_appwdconf_cg_rl = 0x7f080038;

		public static final int otp_appwdconf_next_tv = 0x7f080039;

		public static final int otp_appwdconf_rl = 0x7f080035;

		public static final int otp_appwdconf_rl1 = 0x7f080036;

		public static final int otp_bottom_ll = 0x7f0800b1;

		public static final int otp_bottom_ll1 = 0x7f0800b2;

		public static final int otp_bottom_ll3 = 0x7f0800b4;

		public static final int otp_bottom_rl = 0x7f0800b0;

		public static final int otp_bottom_tv1 = 0x7f0800b3;

		public static final int otp_bottom_tv3 = 0x7f0800b5;

		public static final int otp_bp_btn = 0x7f08006c;

		public static final int otp_bp_btn1 = 0x7f08006d;

		public static final int otp_bp_ll = 0x7f08006b;

		public static final int otp_bp_rllogo = 0x7f0801e8;

		public static final int otp_bpbug_dw_rl0 = 0x7f0800b6;

		public static final int otp_bpinfo_btncom = 0x7f0800bb;

		public static final int otp_bpinfo_ll = 0x7f0800ba;

		public static final int otp_bpinfo_ll_btn = 0x7f0800be;

		public static final int otp_bpinfo_ll_ctr = 0x7f0800bd;

		public static final int otp_bpinfo_rl = 0x7f0800b8;

		public static final int otp_bpinfo_rl0 = 0x7f0800b7;

		public static final int otp_bpinfo_rl1 = 0x7f0800bc;

		public static final int otp_bpinfo_titletv = 0x7f0800b9;

		public static final int otp_bpinfo_tvcon = 0x7f0800c0;

		public static final int otp_bpinfo_tvif = 0x7f0800bf;

		public static final int otp_bpinfo_tvpro = 0x7f0800c1;

		public static final int otp_bpinfo_vPager = 0x7f0800c2;

		public static final int otp_circleProgressbar = 0x7f08009a;

		public static final int otp_dg_rl1 = 0x7f080076;

		public static final int otp_dgml_rl1 = 0x7f080077;

		public static final int otp_fb_btn = 0x7f080080;

		public static final int otp_fb_ll0 = 0x7f08007b;

		public static final int otp_fb_rl0 = 0x7f080078;

		public static final int otp_fb_sv0 = 0x7f08007a;

		public static final int otp_fb_title = 0x7f080079;

		public static final int otp_fb_tv1 = 0x7f08007c;

		public static final int otp_fb_tv2 = 0x7f08007e;

		public static final int otp_fd_ed = 0x7f08007d;

		public static final int otp_fd_ed1 = 0x7f08007f;

		public static final int otp_firstgd_cg_ll = 0x7f08014d;

		public static final int otp_firstgd_cg_rl = 0x7f08014e;

		public static final int otp_firstgd_next_tv = 0x7f08014f;

		public static final int otp_firstgd_rl1 = 0x7f080149;

		public static final int otp_firstgd_title_btn = 0x7f08014b;

		public static final int otp_firstgd_title_ll = 0x7f08014a;

		public static final int otp_firstgd_title_tv = 0x7f08014c;

		public static final int otp_index = 0x7f080089;

		public static final int otp_index_cg_ll = 0x7f08008f;

		public static final int otp_index_cg_rl = 0x7f080091;

		public static final int otp_index_rl1 = 0x7f08008a;

		public static final int otp_index_rlbottom = 0x7f080090;

		public static final int otp_index_title_tv = 0x7f08008b;

		public static final int otp_index_title_tv1 = 0x7f08008d;

		public static final int otp_index_title_tv2 = 0x7f08008e;

		public static final int otp_index_title_tvback = 0x7f08008c;

		public static final int otp_inpass_btn = 0x7f0800ce;

		public static final int otp_inpass_ed1 = 0x7f0800cd;

		public static final int otp_inpass_fgt_rl = 0x7f0800cb;

		public static final int otp_inpass_fgt_tv = 0x7f0800cf;

		public static final int otp_inpass_logo_iv = 0x7f0800cc;

		public static final int otp_inpass_rl = 0x7f0800ca;

		public static final int otp_inpass_rl0 = 0x7f0800c9;

		public static final int otp_leftb_ll = 0x7f080068;

		public static final int otp_ltdq_pro = 0x7f0801e6;

		public static final int otp_ltdq_rl0 = 0x7f080081;

		public static final int otp_ltdq_rl1 = 0x7f080092;

		public static final int otp_lxzq_rl0 = 0x7f080093;

		public static final int otp_lxzq_rl1 = 0x7f080094;

		public static final int otp_lzyx_rl1 = 0x7f080095;

		public static final int otp_rr_rl1 = 0x7f080147;

		public static final int otp_rtpass_btn = 0x7f0800d5;

		public static final int otp_rtpass_ed1 = 0x7f0800d4;

		public static final int otp_rtpass_mail_tv = 0x7f0800d3;

		public static final int otp_rtpass_rl = 0x7f0800d1;

		public static final int otp_rtpass_rl0 = 0x7f0800d0;

		public static final int otp_rtpass_tv0 = 0x7f0800d2;

		public static final int otp_scenesel_rl = 0x7f080148;

		public static final int otp_set_about_iv1 = 0x7f0800e0;

		public static final int otp_set_about_iv_jt1 = 0x7f0800e4;

		public static final int otp_set_about_iv_jt2 = 0x7f0800e6;

		public static final int otp_set_about_rl = 0x7f0800de;

		public static final int otp_set_about_rl0 = 0x7f0800dd;

		public static final int otp_set_about_rl1 = 0x7f0800e3;

		public static final int otp_set_about_rl2 = 0x7f0800e5;

		public static final int otp_set_about_sv0 = 0x7f0800df;

		public static final int otp_set_about_tv1 = 0x7f0800e1;

		public static final int otp_set_about_tv2 = 0x7f0800e2;

		public static final int otp_set_gesture_lpv_lock = 0x7f0800ea;

		public static final int otp_set_gesture_rl = 0x7f0800e8;

		public static final int otp_set_gesture_rl0 = 0x7f0800e7;

		public static final int otp_set_gesture_tv1 = 0x7f0800e9;

		public static final int otp_set_help_iv2 = 0x7f0800ee;

		public static final int otp_set_help_iv3 = 0x7f0800ef;

		public static final int otp_set_help_ll1 = 0x7f0800f0;

		public static final int otp_set_help_rl = 0x7f0800ec;

		public static final int otp_set_help_rl0 = 0x7f0800eb;

		public static final int otp_set_help_sv0 = 0x7f0800ed;

		public static final int otp_set_iv_jt1 = 0x7f080102;

		public static final int otp_set_iv_jt2 = 0x7f080104;

		public static final int otp_set_iv_jt3 = 0x7f080106;

		public static final int otp_set_iv_jt4 = 0x7f080108;

		public static final int otp_set_iv_jt5 = 0x7f08010a;

		public static final int otp_set_iv_jt6 = 0x7f08010c;

		public static final int otp_set_iv_jt7 = 0x7f08010e;

		public static final int otp_set_iv_jt8 = 0x7f080110;

		public static final int otp_set_iv_jt9 = 0x7f080112;

		public static final int otp_set_pass_btn2 = 0x7f08011b;

		public static final int otp_set_pass_ed1 = 0x7f080118;

		public static final int otp_set_pass_ed2 = 0x7f080119;

		public static final int otp_set_pass_ll0 = 0x7f080116;

		public static final int otp_set_pass_rl = 0x7f080114;

		public static final int otp_set_pass_rl0 = 0x7f080113;

		public static final int otp_set_pass_rl2 = 0x7f08011a;

		public static final int otp_set_pass_sv0 = 0x7f080115;

		public static final int otp_set_pass_tv1 = 0x7f080117;

		public static final int otp_set_passmail_btn1 = 0x7f0800f9;

		public static final int otp_set_passmail_btn2 = 0x7f0800fd;

		public static final int otp_set_passmail_ed1 = 0x7f0800f8;

		public static final int otp_set_passmail_ed2 = 0x7f0800fc;

		public static final int otp_set_passmail_ll0 = 0x7f0800f6;

		public static final int otp_set_passmail_ll00 = 0x7f0800f4;

		public static final int otp_set_passmail_ll1 = 0x7f0800fa;

		public static final int otp_set_passmail_rl = 0x7f0800f2;

		public static final int otp_set_passmail_sv0 = 0x7f0800f3;

		public static final int otp_set_passmail_tv00 = 0x7f0800f5;

		public static final int otp_set_passmail_tvfirst = 0x7f0800f7;

		public static final int otp_set_passmail_tvsec = 0x7f0800fb;

		public static final int otp_set_passmailmail_rl0 = 0x7f0800f1;

		public static final int otp_set_passnv_iv_jt1 = 0x7f080120;

		public static final int otp_set_passnv_iv_jt2 = 0x7f080122;

		public static final int otp_set_passnv_iv_jt3 = 0x7f080124;

		public static final int otp_set_passnv_rl = 0x7f08011d;

		public static final int otp_set_passnv_rl0 = 0x7f08011c;

		public static final int otp_set_passnv_rl1 = 0x7f08011f;

		public static final int otp_set_passnv_rl2 = 0x7f080121;

		public static final int otp_set_passnv_rl3 = 0x7f080123;

		public static final int otp_set_passnv_sv0 = 0x7f08011e;

		public static final int otp_set_rl = 0x7f0800ff;

		public static final int otp_set_rl0 = 0x7f0800fe;

		public static final int otp_set_rl1 = 0x7f080101;

		public static final int otp_set_rl2 = 0x7f080103;

		public static final int otp_set_rl3 = 0x7f080109;

		public static final int otp_set_rl4 = 0x7f08010b;

		public static final int otp_set_rl5 = 0x7f08010d;

		public static final int otp_set_rl6 = 0x7f08010f;

		public static final int otp_set_rl7 = 0x7f080111;

		public static final int otp_set_rl_phone = 0x7f080107;

		public static final int otp_set_rl_time = 0x7f080105;

		public static final int otp_set_sv0 = 0x7f080100;

		public static final int otp_share_rl = 0x7f0800d6;

		public static final int otp_show_rl = 0x7f080065;

		public static final int otp_tenpay_rl1 = 0x7f080066;

		public static final int otp_tenpay_title_tv = 0x7f080067;

		public static final int otp_ty_buttinit = 0x7f080069;

		public static final int otp_ty_forclick_bottom_ll = 0x7f080070;

		public static final int otp_ty_forclick_top_ll = 0x7f08006f;

		public static final int otp_ty_num_iv1 = 0x7f08009d;

		public static final int otp_ty_num_iv2 = 0x7f08009e;

		public static final int otp_ty_num_iv3 = 0x7f08009f;

		public static final int otp_ty_num_iv4 = 0x7f0800a0;

		public static final int otp_ty_num_iv5 = 0x7f0800a1;

		public static final int otp_ty_num_iv6 = 0x7f0800a2;

		public static final int otp_ty_num_ll = 0x7f08009c;

		public static final int otp_ty_num_rl = 0x7f08009b;

		public static final int otp_ty_pro_num_rl = 0x7f08006a;

		public static final int otp_ty_rl_info_sdin = 0x7f08006e;

		public static final int otp_ty_yy_iv = 0x7f0800a4;

		public static final int otp_ty_yy_ll = 0x7f0800a3;

		public static final int otp_ty_yy_tv = 0x7f0800a5;

		public static final int otp_tybindinfo_jt_iv = 0x7f0800ac;

		public static final int otp_tybindinfo_ll = 0x7f0800ab;

		public static final int otp_tybindinfo_ll1 = 0x7f0800af;

		public static final int otp_tybindinfo_rl = 0x7f0800a9;

		public static final int otp_tybindinfo_rl1 = 0x7f0800aa;

		public static final int otpiv_1 = 0x7f08003d;

		public static final int otpiv_2 = 0x7f08003e;

		public static final int otpiv_3 = 0x7f08003f;

		public static final int otpiv_4 = 0x7f080040;

		public static final int otpiv_5 = 0x7f080041;

		public static final int otpiv_6 = 0x7f080042;

		public static final int otpiv_icon = 0x7f08003a;

		public static final int otpll = 0x7f08003b;

		public static final int otpll_num = 0x7f08003c;

		public static final int otpmlivyy0 = 0x7f0801e1;

		public static final int otpmlivyy1 = 0x7f0801e2;

		public static final int otpmlllyy0 = 0x7f0801dc;

		public static final int otpmlllyy11 = 0x7f0801de;

		public static final int otpmlrlyy = 0x7f0801db;

		public static final int otpmltvyy0 = 0x7f0801dd;

		public static final int otpmltvyy11 = 0x7f0801e0;

		public static final int otpmltvyy2 = 0x7f0801df;

		public static final int otppagerl = 0x7f080150;

		public static final int otptv = 0x7f080043;

		public static final int passip_btn = 0x7f0801ef;

		public static final int passip_et_confirm = 0x7f0801ee;

		public static final int passip_et_new = 0x7f0801ed;

		public static final int passip_et_old = 0x7f0801ec;

		public static final int passip_ll_confirm = 0x7f0801eb;

		public static final int passip_ll_new = 0x7f0801ea;

		public static final int passip_ll_old = 0x7f0801e9;

		public static final int pb_share = 0x7f0800db;

		public static final int pd_rl0 = 0x7f08004a;

		public static final int pd_rl1 = 0x7f08004b;

		public static final int pd_tv1 = 0x7f08004c;

		public static final int pd_tvinfo = 0x7f08004d;

		public static final int phone_tv = 0x7f080047;

		public static final int pinArrowIcon = 0x7f08023a;

		public static final int pinPart1 = 0x7f080230;

		public static final int pinPart2 = 0x7f080231;

		public static final int pinPart3 = 0x7f080232;

		public static final int popup_button_1 = 0x7f080207;

		public static final int popup_button_2 = 0x7f080208;

		public static final int popup_button_3 = 0x7f080209;

		public static final int progressBar = 0x7f080227;

		public static final int progress_bar_parent = 0x7f0801a9;

		public static final int pull_to_icon = 0x7f080128;

		public static final int pull_to_refresh_header = 0x7f080125;

		public static final int pull_to_refresh_image = 0x7f080127;

		public static final int pull_to_refresh_progress = 0x7f080126;

		public static final int pull_to_refresh_text = 0x7f080129;

		public static final int pull_to_refresh_updated_at = 0x7f08012a;

		public static final int qihoo_item_app_name = 0x7f08012c;

		public static final int qihoo_item_content = 0x7f08012d;

		public static final int qihoo_item_download = 0x7f08012f;

		public static final int qihoo_item_download_count = 0x7f08012e;

		public static final int qihoo_item_img = 0x7f08012b;

		public static final int qihoo_item_size = 0x7f080131;

		public static final int qihoo_iv_devider = 0x7f080130;

		public static final int qihoo_iv_download_appIcon = 0x7f080133;

		public static final int qihoo_ll_download1 = 0x7f080132;

		public static final int qihoo_ll_download2 = 0x7f080135;

		public static final int qihoo_ll_download_notification = 0x7f080136;

		public static final int qihoo_loading = 0x7f08013a;

		public static final int qihoo_loading_text = 0x7f080141;

		public static final int qihoo_net_config = 0x7f08013e;

		public static final int qihoo_no_data = 0x7f08013b;

		public static final int qihoo_no_net = 0x7f08013d;

		public static final int qihoo_no_net_layout = 0x7f08013c;

		public static final int qihoo_pb_download_progress_bar = 0x7f080139;

		public static final int qihoo_progress_layout = 0x7f08013f;

		public static final int qihoo_progressbar = 0x7f080140;

		public static final int qihoo_top_bar_back = 0x7f080143;

		public static final int qihoo_top_bar_layout = 0x7f080142;

		public static final int qihoo_top_bar_title = 0x7f080144;

		public static final int qihoo_topbar = 0x7f080145;

		public static final int qihoo_tv_download_description = 0x7f080138;

		public static final int qihoo_tv_download_progress_text = 0x7f080134;

		public static final int qihoo_tv_download_title = 0x7f080137;

		public static final int qihoo_union_app_lv = 0x7f080146;

		public static final int quit = 0x7f080007;

		public static final int regainIcon = 0x7f08023d;

		public static final int regainLayout = 0x7f080239;

		public static final int regainRelativeLayout = 0x7f080235;

		public static final int restart_preview = 0x7f080008;

		public static final int result = 0x7f080258;

		public static final int return_scan_result = 0x7f080009;

		public static final int right_panel = 0x7f08025c;

		public static final int rl_activation = 0x7f0801f8;

		public static final int rl_copy = 0x7f0801f9;

		public static final int rl_hintuser = 0x7f08021b;

		public static final int rl_info = 0x7f0801fa;

		public static final int rl_mail = 0x7f08020e;

		public static final int rl_pwdset = 0x7f08020f;

		public static final int rl_refresh = 0x7f0801fb;

		public static final int rl_remove = 0x7f0801fc;

		public static final int rl_reset_server = 0x7f080217;

		public static final int rl_share = 0x7f0801fd;

		public static final int rl_share_sina = 0x7f0800d8;

		public static final int rl_sina_tvinfo = 0x7f0800d9;

		public static final int rl_status = 0x7f0801fe;

		public static final int rl_vipset = 0x7f080219;

		public static final int rl_yunphone = 0x7f080218;

		public static final int rl_yunpwd = 0x7f08021a;

		public static final int rotating_panel = 0x7f080205;

		public static final int save = 0x7f080215;

		public static final int search_book_contents_failed = 0x7f08000a;

		public static final int search_book_contents_succeeded = 0x7f08000b;

		public static final int search_text = 0x7f080179;

		public static final int section = 0x7f080174;

		public static final int seekPhoneIcon = 0x7f08023c;

		public static final int seekPhoneLayout = 0x7f080238;

		public static final int seekPhoneRelativeLayout = 0x7f080234;

		public static final int selective_menu_button = 0x7f080206;

		public static final int shake_bottom = 0x7f080257;

		public static final int shake_left = 0x7f080254;

		public static final int shake_right = 0x7f080256;

		public static final int shake_top = 0x7f080255;

		public static final int slideBar = 0x7f08017b;

		public static final int start_ll0 = 0x7f080154;

		public static final int start_ll1 = 0x7f080155;

		public static final int start_ll2 = 0x7f080156;

		public static final int start_tv0 = 0x7f080158;

		public static final int start_wait = 0x7f080157;

		public static final int status_text = 0x7f080259;

		public static final int text = 0x7f080019;

		public static final int title = 0x7f080177;

		public static final int toolbar = 0x7f08025a;

		public static final int tv1 = 0x7f080018;

		public static final int tv2 = 0x7f08001a;

		public static final int tv_account = 0x7f0801ff;

		public static final int tv_otpCode = 0x7f080200;

		public static final int tv_serial = 0x7f080201;

		public static final int tv_service_phone = 0x7f080202;

		public static final int tv_setting_reset = 0x7f080221;

		public static final int tv_setting_vip = 0x7f080222;

		public static final int tv_share_loading = 0x7f0800dc;

		public static final int tv_time = 0x7f080203;

		public static final int ty_mlmenull = 0x7f080099;

		public static final int ty_tvinfo1 = 0x7f0800ad;

		public static final int ty_tvinfo2 = 0x7f0800ae;

		public static final int umeng_socialize_action_comment_im = 0x7f080165;

		public static final int umeng_socialize_action_comment_tv = 0x7f080166;

		public static final int umeng_socialize_action_like_tv = 0x7f08016a;

		public static final int umeng_socialize_action_pv_im = 0x7f080172;

		public static final int umeng_socialize_action_pv_tv = 0x7f080173;

		public static final int umeng_socialize_action_share_im = 0x7f08016d;

		public static final int umeng_socialize_action_share_tv = 0x7f08016e;

		public static final int umeng_socialize_action_user_center_im = 0x7f080170;

		public static final int umeng_socialize_action_user_center_tv = 0x7f080171;

		public static final int umeng_socialize_alert_body = 0x7f08017e;

		public static final int umeng_socialize_alert_button = 0x7f080180;

		public static final int umeng_socialize_alert_footer = 0x7f08017f;

		public static final int umeng_socialize_avatar_imv = 0x7f080175;

		public static final int umeng_socialize_bind_cancel = 0x7f080187;

		public static final int umeng_socialize_bind_douban = 0x7f080185;

		public static final int umeng_socialize_bind_no_tip = 0x7f080186;

		public static final int umeng_socialize_bind_qzone = 0x7f080181;

		public static final int umeng_socialize_bind_renren = 0x7f080184;

		public static final int umeng_socialize_bind_sina = 0x7f080183;

		public static final int umeng_socialize_bind_tel = 0x7f080182;

		public static final int umeng_socialize_comment_avatar = 0x7f08018a;

		public static final int umeng_socialize_comment_bt = 0x7f080164;

		public static final int umeng_socialize_comment_item = 0x7f080188;

		public static final int umeng_socialize_comment_item_content = 0x7f08018c;

		public static final int umeng_socialize_comment_item_has_location = 0x7f08018e;

		public static final int umeng_socialize_comment_item_name = 0x7f08018b;

		public static final int umeng_socialize_comment_item_profile_gp = 0x7f080189;

		public static final int umeng_socialize_comment_item_time = 0x7f08018d;

		public static final int umeng_socialize_comment_list = 0x7f080198;

		public static final int umeng_socialize_comment_list_progress = 0x7f080199;

		public static final int umeng_socialize_comment_more_root = 0x7f080192;

		public static final int umeng_socialize_comment_write = 0x7f080197;

		public static final int umeng_socialize_content = 0x7f080193;

		public static final int umeng_socialize_divider = 0x7f0801da;

		public static final int umeng_socialize_first_area = 0x7f08019e;

		public static final int umeng_socialize_first_area_title = 0x7f08019d;

		public static final int umeng_socialize_follow = 0x7f0801a6;

		public static final int umeng_socialize_follow_check = 0x7f0801a7;

		public static final int umeng_socialize_follow_layout = 0x7f0801b9;

		public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0801a4;

		public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0801a1;

		public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0801a3;

		public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0801a2;

		public static final int umeng_socialize_funcation_area = 0x7f080163;

		public static final int umeng_socialize_ic = 0x7f0801ce;

		public static final int umeng_socialize_icon = 0x7f0801d7;

		public static final int umeng_socialize_info = 0x7f080191;

		public static final int umeng_socialize_like_bt = 0x7f080167;

		public static final int umeng_socialize_like_bt_progress = 0x7f08016b;

		public static final int umeng_socialize_like_bt_show = 0x7f080168;

		public static final int umeng_socialize_like_icon = 0x7f080169;

		public static final int umeng_socialize_line_edit = 0x7f080196;

		public static final int umeng_socialize_line_serach = 0x7f080178;

		public static final int umeng_socialize_load_error = 0x7f0801cc;

		public static final int umeng_socialize_location_ic = 0x7f0801af;

		public static final int umeng_socialize_location_progressbar = 0x7f0801b0;

		public static final int umeng_socialize_loginAddr = 0x7f0801d3;

		public static final int umeng_socialize_loginButton = 0x7f0801d2;

		public static final int umeng_socialize_loginNm = 0x7f0801d0;

		public static final int umeng_socialize_login_switch = 0x7f0801d1;

		public static final int umeng_socialize_map = 0x7f08018f;

		public static final int umeng_socialize_map_invisable = 0x7f080190;

		public static final int umeng_socialize_msg = 0x7f0801d8;

		public static final int umeng_socialize_pb = 0x7f080195;

		public static final int umeng_socialize_post_comment_bottom_area = 0x7f0801ab;

		public static final int umeng_socialize_post_comment_edittext = 0x7f0801b2;

		public static final int umeng_socialize_post_comment_fetch_img = 0x7f0801ac;

		public static final int umeng_socialize_post_comment_location = 0x7f0801ad;

		public static final int umeng_socialize_post_comment_previewImg = 0x7f0801ae;

		public static final int umeng_socialize_post_comment_titlebar = 0x7f0801aa;

		public static final int umeng_socialize_post_cws_ic = 0x7f0801b3;

		public static final int umeng_socialize_post_cws_selected = 0x7f0801b4;

		public static final int umeng_socialize_post_fetch_image = 0x7f0801b8;

		public static final int umeng_socialize_post_ws_area = 0x7f0801b1;

		public static final int umeng_socialize_progress = 0x7f08017c;

		public static final int umeng_socialize_second_area = 0x7f0801a0;

		public static final int umeng_socialize_second_area_title = 0x7f08019f;

		public static final int umeng_socialize_share_area = 0x7f0801d4;

		public static final int umeng_socialize_share_at = 0x7f0801bb;

		public static final int umeng_socialize_share_bottom_area = 0x7f0801b7;

		public static final int umeng_socialize_share_bt = 0x7f08016c;

		public static final int umeng_socialize_share_config_area = 0x7f0801d6;

		public static final int umeng_socialize_share_edittext = 0x7f0801bf;

		public static final int umeng_socialize_share_location = 0x7f0801ba;

		public static final int umeng_socialize_share_previewImg = 0x7f0801bc;

		public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0801be;

		public static final int umeng_socialize_share_previewImg_remove = 0x7f0801bd;

		public static final int umeng_socialize_share_root = 0x7f0801b5;

		public static final int umeng_socialize_share_titlebar = 0x7f0801b6;

		public static final int umeng_socialize_share_tv = 0x7f0801d5;

		public static final int umeng_socialize_share_word_num = 0x7f0801c0;

		public static final int umeng_socialize_shareboard_image = 0x7f0801c1;

		public static final int umeng_socialize_shareboard_pltform_name = 0x7f0801c2;

		public static final int umeng_socialize_spinner_img = 0x7f0801c3;

		public static final int umeng_socialize_spinner_txt = 0x7f0801c4;

		public static final int umeng_socialize_text = 0x7f080194;

		public static final int umeng_socialize_text_view = 0x7f080176;

		public static final int umeng_socialize_tipinfo = 0x7f08017d;

		public static final int umeng_socialize_title = 0x7f08019b;

		public static final int umeng_socialize_title_bar_leftBt = 0x7f0801c5;

		public static final int umeng_socialize_title_bar_middleTv = 0x7f0801c6;

		public static final int umeng_socialize_title_bar_middle_tab = 0x7f0801c7;

		public static final int umeng_socialize_title_bar_rightBt = 0x7f0801ca;

		public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0801cb;

		public static final int umeng_socialize_title_middle_left = 0x7f0801c8;

		public static final int umeng_socialize_title_middle_right = 0x7f0801c9;

		public static final int umeng_socialize_title_tv = 0x7f0801cf;

		public static final int umeng_socialize_titlebar = 0x7f0801a5;

		public static final int umeng_socialize_toggle = 0x7f0801d9;

		public static final int umeng_socialize_ucenter_info = 0x7f0801cd;

		public static final int umeng_socialize_user_center_bt = 0x7f08016f;

		public static final int umeng_xp_ScrollView = 0x7f08019c;

		public static final int user_tv = 0x7f080044;

		public static final int vipArea = 0x7f080229;

		public static final int vpn_icon = 0x7f08022a;

		public static final int webView = 0x7f0801a8;

		public static final int yunActivateMessageText = 0x7f08022e;

		public static final int yunActivateTitleText = 0x7f08022d;

		public static final int yunChangeButton = 0x7f08023f;

		public static final int yunCodeArea = 0x7f080226;

		public static final int yun_ico = 0x7f08020b;

		public static final int yun_item_share_cancel = 0x7f0801f0;

		public static final int yun_item_share_content = 0x7f0801f1;

		public static final int yun_item_share_layout = 0x7f0801f2;

		public static final int yun_item_share_surplus = 0x7f0801f3;

		public static final int yun_open = 0x7f08020c;

		public static final int yun_seconds = 0x7f080228;
	}

	public static final class layout {
		public static final int activity_initpwd = 0x7f030061;

		public static final int activity_otpscene = 0x7f030060;

		public static final int activity_otpset = 0x7f03005e;

		public static final int addscene = 0x7f030000;

		public static final int al_question = 0x7f030001;

		public static final int alertdialog = 0x7f030002;

		public static final int alertdialog2 = 0x7f030003;

		public static final int alibind = 0x7f030004;

		public static final int alireg = 0x7f030005;

		public static final int amdialog = 0x7f030006;

		public static final int appwdconf = 0x7f030007;

		public static final int appwidget = 0x7f030008;

		public static final int bindmode = 0x7f030009;

		public static final int bpalertdialog = 0x7f03000a;

		public static final int bpmaterial1 = 0x7f03000b;

		public static final int bpmaterialitem1 = 0x7f03000c;

		public static final int caishowotp = 0x7f03000d;

		public static final int declare = 0x7f03000e;

		public static final int dgsecshowotp = 0x7f03000f;

		public static final int dgzwshowotp = 0x7f030010;

		public static final int dxict_showotp = 0x7f030011;

		public static final int feedback = 0x7f030012;

		public static final int general_showotp = 0x7f030013;

		public static final int guide = 0x7f030014;

		public static final int help_zxing = 0x7f030015;

		public static final int index_new = 0x7f030016;

		public static final int initagent = 0x7f030017;

		public static final int initbysn = 0x7f030018;

		public static final int initpwd_edit = 0x7f030062;

		public static final int ltdq_showotp = 0x7f030019;

		public static final int lxzq_showotp = 0x7f03001a;

		public static final int lzyx_showotp = 0x7f03001b;

		public static final int memberguide = 0x7f03001c;

		public static final int menu_layout = 0x7f03001d;

		public static final int menu_ty_layout = 0x7f03001e;

		public static final int otp = 0x7f03001f;

		public static final int otp_actgroup = 0x7f030020;

		public static final int otp_bindinfo = 0x7f030021;

		public static final int otp_bottom = 0x7f030022;

		public static final int otp_bpbug_dw = 0x7f030023;

		public static final int otp_bpinfo1 = 0x7f030024;

		public static final int otp_bpinfo_page1 = 0x7f030025;

		public static final int otp_bpinfo_page2 = 0x7f030026;

		public static final int otp_bpinfo_page3 = 0x7f030027;

		public static final int otp_inpass = 0x7f030028;

		public static final int otp_rtpass = 0x7f030029;

		public static final int otp_share = 0x7f03002a;

		public static final int otpset_about = 0x7f03002b;

		public static final int otpset_gesture = 0x7f03002c;

		public static final int otpset_help = 0x7f03002d;

		public static final int otpset_mail = 0x7f03002e;

		public static final int otpset_new = 0x7f03002f;

		public static final int otpset_pass = 0x7f030030;

		public static final int otpset_passnv = 0x7f030031;

		public static final int passip = 0x7f03005c;

		public static final int pull_to_refresh_header = 0x7f030032;

		public static final int qihoo_app_item = 0x7f030033;

		public static final int qihoo_download_notification = 0x7f030034;

		public static final int qihoo_loading = 0x7f030035;

		public static final int qihoo_top_bar = 0x7f030036;

		public static final int qihoo_union_list = 0x7f030037;

		public static final int rrshowotp = 0x7f030038;

		public static final int scenesel = 0x7f030039;

		public static final int showotp = 0x7f03003a;

		public static final int showotp_new = 0x7f03003b;

		public static final int start = 0x7f03003c;

		public static final int stat = 0x7f03003d;

		public static final int umeng_socialize_actionbar = 0x7f03003e;

		public static final int umeng_socialize_at_item = 0x7f03003f;

		public static final int umeng_socialize_at_overlay = 0x7f030040;

		public static final int umeng_socialize_at_view = 0x7f030041;

		public static final int umeng_socialize_base_alert_dialog = 0x7f030042;

		public static final int umeng_socialize_base_alert_dialog_button = 0x7f030043;

		public static final int umeng_socialize_bind_select_dialog = 0x7f030044;

		public static final int umeng_socialize_comment_content = 0x7f030045;

		public static final int umeng_socialize_comment_detail = 0x7f030046;

		public static final int umeng_socialize_comment_detail_nomap = 0x7f030047;

		public static final int umeng_socialize_comment_item = 0x7f030048;

		public static final int umeng_socialize_comment_more = 0x7f030049;

		public static final int umeng_socialize_comment_view = 0x7f03004a;

		public static final int umeng_socialize_composer_header = 0x7f03004b;

		public static final int umeng_socialize_failed_load_page = 0x7f03004c;

		public static final int umeng_socialize_full_alert_dialog = 0x7f03004d;

		public static final int umeng_socialize_full_alert_dialog_item = 0x7f03004e;

		public static final int umeng_socialize_full_curtain = 0x7f03004f;

		public static final int umeng_socialize_oauth_dialog = 0x7f030050;

		public static final int umeng_socialize_post_comment = 0x7f030051;

		public static final int umeng_socialize_post_comment_platform = 0x7f030052;

		public static final int umeng_socialize_post_share = 0x7f030053;

		public static final int umeng_socialize_pull_to_refresh_header = 0x7f030054;

		public static final int umeng_socialize_shareboard_item = 0x7f030055;

		public static final int umeng_socialize_simple_spinner_item = 0x7f030056;

		public static final int umeng_socialize_titile_bar = 0x7f030057;

		public static final int umeng_socialize_titile_bar_comment = 0x7f030058;

		public static final int umeng_socialize_ucenter = 0x7f030059;

		public static final int umeng_socialize_ucenter_platform_item = 0x7f03005a;

		public static final int yun_item_share_layout = 0x7f03005d;

		public static final int yun_menu = 0x7f03005f;

		public static final int yunotpset = 0x7f030064;

		public static final int yunshowotp = 0x7f030063;

		public static final int yy = 0x7f03005b;
	}

	public static final class menu {
		public static final int nav_menu = 0x7f0d0000;
	}

	public static final class raw {
		public static final int eight = 0x7f060000;

		public static final int five = 0x7f060001;

		public static final int four = 0x7f060002;

		public static final int nine = 0x7f060003;

		public static final int one = 0x7f060004;

		public static final int seven = 0x7f060005;

		public static final int six = 0x7f060006;

		public static final int three = 0x7f060007;

		public static final int two = 0x7f060008;

		public static final int zero = 0x7f060009;
	}

	public static final class string {
		public static final int CheckBox1 = 0x7f0a0083;

		public static final int CheckBox2 = 0x7f0a0084;

		public static final int CheckBox3 = 0x7f0a0085;

		public static final int EditText1 = 0x7f0a0087;

		public static final int EditText2 = 0x7f0a0088;

		public static final int EditText3 = 0x7f0a0089;

		public static final int EditText4 = 0x7f0a008a;

		public static final int Preference1 = 0x7f0a0086;

		public static final int PreferenceScreen2 = 0x7f0a008b;

		public static final int app_name = 0x7f0a0046;

		public static final int bind_type_line1 = 0x7f0a0043;

		public static final int bind_type_line2 = 0x7f0a0044;

		public static final int bind_type_line3 = 0x7f0a0045;

		public static final int bpinfo = 0x7f0a0011;

		public static final int code_delay = 0x7f0a0013;

		public static final int code_init = 0x7f0a0014;

		public static final int confirm_install = 0x7f0a0081;

		public static final int confirm_install_hint = 0x7f0a0080;

		public static final int error_label = 0x7f0a0024;

		public static final int error_message = 0x7f0a0020;

		public static final int finish_init_button = 0x7f0a0022;

		public static final int first_ges = 0x7f0a0017;

		public static final int getDKeyCode = 0x7f0a0031;

		public static final int hand_binding_type = 0x7f0a002c;

		public static final int help = 0x7f0a0012;

		public static final int index_label = 0x7f0a0019;

		public static final int info = 0x7f0a004d;

		public static final int info1 = 0x7f0a0056;

		public static final int info10 = 0x7f0a005f;

		public static final int info11 = 0x7f0a0060;

		public static final int info12 = 0x7f0a0061;

		public static final int info13 = 0x7f0a0062;

		public static final int info14 = 0x7f0a0063;

		public static final int info15 = 0x7f0a0064;

		public static final int info16 = 0x7f0a0065;

		public static final int info17 = 0x7f0a0066;

		public static final int info18 = 0x7f0a0067;

		public static final int info19 = 0x7f0a0068;

		public static final int info2 = 0x7f0a0057;

		public static final int info20 = 0x7f0a0069;

		public static final int info21 = 0x7f0a006a;

		public static final int info22 = 0x7f0a006b;

		public static final int info23 = 0x7f0a006c;

		public static final int info24 = 0x7f0a006d;

		public static final int info25 = 0x7f0a006e;

		public static final int info26 = 0x7f0a006f;

		public static final int info27 = 0x7f0a0070;

		public static final int info28 = 0x7f0a0071;

		public static final int info29 = 0x7f0a0072;

		public static final int info3 = 0x7f0a0058;

		public static final int info30 = 0x7f0a0073;

		public static final int info31 = 0x7f0a0074;

		public static final int info32 = 0x7f0a0075;

		public static final int info33 = 0x7f0a0076;

		public static final int info34 = 0x7f0a0077;

		public static final int info35 = 0x7f0a0078;

		public static final int info36 = 0x7f0a0079;

		public static final int info37 = 0x7f0a007a;

		public static final int info38 = 0x7f0a007b;

		public static final int info39 = 0x7f0a007c;

		public static final int info4 = 0x7f0a0059;

		public static final int info40 = 0x7f0a007d;

		public static final int info41 = 0x7f0a007e;

		public static final int info5 = 0x7f0a005a;

		public static final int info6 = 0x7f0a005b;

		public static final int info7 = 0x7f0a005c;

		public static final int info8 = 0x7f0a005d;

		public static final int info9 = 0x7f0a005e;

		public static final int initSuccess_message = 0x7f0a0021;

		public static final int init_binding_type = 0x7f0a002a;

		public static final int init_error_message = 0x7f0a0026;

		public static final int init_line1 = 0x7f0a003a;

		public static final int init_line2 = 0x7f0a003b;

		public static final int init_line3 = 0x7f0a003c;

		public static final int init_line4 = 0x7f0a003d;

		public static final int init_line5 = 0x7f0a003e;

		public static final int init_linexxx = 0x7f0a0039;

		public static final int init_message = 0x7f0a001c;

		public static final int init_tbline1 = 0x7f0a003f;

		public static final int init_tbline2 = 0x7f0a0040;

		public static final int init_tbline3 = 0x7f0a0041;

		public static final int init_tbline4 = 0x7f0a0042;

		public static final int init_title = 0x7f0a0038;

		public static final int initerror_label = 0x7f0a0027;

		public static final int initing_message = 0x7f0a0025;

		public static final int initsuccess_label = 0x7f0a0023;

		public static final int lockscreen_access_pattern_cell_added = 0x7f0a000e;

		public static final int lockscreen_access_pattern_cleared = 0x7f0a000d;

		public static final int lockscreen_access_pattern_detected = 0x7f0a000f;

		public static final int lockscreen_access_pattern_start = 0x7f0a000c;

		public static final int manager_line1 = 0x7f0a0035;

		public static final int manager_line2 = 0x7f0a0036;

		public static final int manager_line3 = 0x7f0a0037;

		public static final int net_binding_type = 0x7f0a002b;

		public static final int noshow_info = 0x7f0a001f;

		public static final int notInit = 0x7f0a0028;

		public static final int otpmenu1 = 0x7f0a004e;

		public static final int otpmenu2 = 0x7f0a004f;

		public static final int otpmenu3 = 0x7f0a0050;

		public static final int otpmenu4 = 0x7f0a0051;

		public static final int otpmenu5 = 0x7f0a0052;

		public static final int otpmenu6 = 0x7f0a0053;

		public static final int otpmenu7 = 0x7f0a0054;

		public static final int otpmenu8 = 0x7f0a0055;

		public static final int pininfo = 0x7f0a0010;

		public static final int product_information = 0x7f0a0082;

		public static final int prompt_ges = 0x7f0a0018;

		public static final int pull_to_refresh_pull_label = 0x7f0a008c;

		public static final int pull_to_refresh_refreshing_label = 0x7f0a008e;

		public static final int pull_to_refresh_release_label = 0x7f0a008d;

		public static final int pull_to_refresh_tap_label = 0x7f0a008f;

		public static final int qihoo_action_settings = 0x7f0a0001;

		public static final int qihoo_app_name = 0x7f0a0000;

		public static final int qihoo_download_10_thousand = 0x7f0a000b;

		public static final int qihoo_download_count = 0x7f0a000a;

		public static final int qihoo_loading = 0x7f0a0008;

		public static final int qihoo_loading_installed_all = 0x7f0a0006;

		public static final int qihoo_loading_net_config = 0x7f0a0009;

		public static final int qihoo_loading_no_data = 0x7f0a0004;

		public static final int qihoo_loading_no_net = 0x7f0a0007;

		public static final int qihoo_loading_not_in_union = 0x7f0a0005;

		public static final int qihoo_title = 0x7f0a0003;

		public static final int qihoo_title_back = 0x7f0a0002;

		public static final int quit = 0x7f0a0047;

		public static final int remote_call_failed = 0x7f0a007f;

		public static final int safety_line1 = 0x7f0a0032;

		public static final int safety_line2 = 0x7f0a0033;

		public static final int safety_line3 = 0x7f0a0034;

		public static final int serial_hand_step_1 = 0x7f0a0030;

		public static final int serial_step_1 = 0x7f0a002e;

		public static final int serial_step_2 = 0x7f0a002f;

		public static final int show_yes = 0x7f0a001d;

		public static final int start_message = 0x7f0a0015;

		public static final int start_update = 0x7f0a0016;

		public static final int str1 = 0x7f0a0049;

		public static final int str2 = 0x7f0a004a;

		public static final int str3 = 0x7f0a004b;

		public static final int str4 = 0x7f0a004c;

		public static final int tb_init = 0x7f0a001e;

		public static final int title = 0x7f0a0048;

		public static final int umeng_example_home_btn_plus = 0x7f0a00bc;

		public static final int umeng_socialize_back = 0x7f0a0093;

		public static final int umeng_socialize_comment = 0x7f0a0091;

		public static final int umeng_socialize_comment_detail = 0x7f0a0092;

		public static final int umeng_socialize_friends = 0x7f0a0095;

		public static final int umeng_socialize_login = 0x7f0a00a0;

		public static final int umeng_socialize_login_qq = 0x7f0a009f;

		public static final int umeng_socialize_msg_hor = 0x7f0a009b;

		public static final int umeng_socialize_msg_min = 0x7f0a009a;

		public static final int umeng_socialize_msg_sec = 0x7f0a0099;

		public static final int umeng_socialize_near_At = 0x7f0a0094;

		public static final int umeng_socialize_network_break_alert = 0x7f0a0090;

		public static final int umeng_socialize_send = 0x7f0a0096;

		public static final int umeng_socialize_share_content = 0x7f0a009e;

		public static final int umeng_socialize_text_add_custom_platform = 0x7f0a00bb;

		public static final int umeng_socialize_text_authorize = 0x7f0a00a2;

		public static final int umeng_socialize_text_choose_account = 0x7f0a00a1;

		public static final int umeng_socialize_text_comment_hint = 0x7f0a00a6;

		public static final int umeng_socialize_text_douban_key = 0x7f0a00b8;

		public static final int umeng_socialize_text_friend_list = 0x7f0a00a7;

		public static final int umeng_socialize_text_login_fail = 0x7f0a00a5;

		public static final int umeng_socialize_text_qq_key = 0x7f0a00b5;

		public static final int umeng_socialize_text_qq_zone_key = 0x7f0a00b6;

		public static final int umeng_socialize_text_renren_key = 0x7f0a00b7;

		public static final int umeng_socialize_text_sina_key = 0x7f0a00b4;

		public static final int umeng_socialize_text_tencent_key = 0x7f0a00b3;

		public static final int umeng_socialize_text_tencent_no_connection = 0x7f0a00a9;

		public static final int umeng_socialize_text_tencent_no_install = 0x7f0a00ac;

		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0a00aa;

		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0a00ab;

		public static final int umeng_socialize_text_ucenter = 0x7f0a00a4;

		public static final int umeng_socialize_text_unauthorize = 0x7f0a00a3;

		public static final int umeng_socialize_text_visitor = 0x7f0a00a8;

		public static final int umeng_socialize_text_waitting = 0x7f0a00ad;

		public static final int umeng_socialize_text_waitting_message = 0x7f0a00b2;

		public static final int umeng_socialize_text_waitting_qq = 0x7f0a00b0;

		public static final int umeng_socialize_text_waitting_redirect = 0x7f0a00b1;

		public static final int umeng_socialize_text_waitting_share = 0x7f0a00bd;

		public static final int umeng_socialize_text_waitting_weixin = 0x7f0a00ae;

		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0a00af;

		public static final int umeng_socialize_text_weixin_circle_key = 0x7f0a00ba;

		public static final int umeng_socialize_text_weixin_key = 0x7f0a00b9;

		public static final int umeng_socialize_tip_blacklist = 0x7f0a0097;

		public static final int umeng_socialize_tip_loginfailed = 0x7f0a0098;

		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0a009c;

		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0a009d;

		public static final int welcome_label = 0x7f0a001a;

		public static final int welcome_title = 0x7f0a001b;

		public static final int yesInit = 0x7f0a0029;

		public static final int your_serial_id = 0x7f0a002d;
	}

	public static final class style {
		public static final int AnimationActivity = 0x7f0b0005;

		public static final int ThemeActivity = 0x7f0b0004;

		public static final int ThemeStartActivity = 0x7f0b0006;

		public static final int Theme_UMDefault = 0x7f0b0010;

		public static final int Theme_UMDialog = 0x7f0b000f;

		public static final int amDialog = 0x7f0b0002;

		public static final int amDialogAnimation = 0x7f0b0003;

		public static final int qihoo_AppBaseTheme = 0x7f0b0000;

		public static final int qihoo_AppTheme = 0x7f0b0001;

		public static final int umeng_socialize_action_bar_item_im = 0x7f0b0008;

		public static final int umeng_socialize_action_bar_item_tv = 0x7f0b0009;

		public static final int umeng_socialize_action_bar_itemlayout = 0x7f0b0007;

		public static final int umeng_socialize_dialog_anim_fade = 0x7f0b000d;

		public static final int umeng_socialize_dialog_animations = 0x7f0b000c;

		public static final int umeng_socialize_divider = 0x7f0b0011;

		public static final int umeng_socialize_edit_padding = 0x7f0b0013;

		public static final int umeng_socialize_list_item = 0x7f0b0012;

		public static final int umeng_socialize_popup_dialog = 0x7f0b000b;

		public static final int umeng_socialize_popup_dialog_anim = 0x7f0b000a;

		public static final int umeng_socialize_shareboard_animation = 0x7f0b000e;
	}

	public static final class styleable {
		public static final int[] ViewfinderView = new int[0];
	}

	public static final class xml {
		public static final int appwdconf = 0x7f050000;
	}
}
