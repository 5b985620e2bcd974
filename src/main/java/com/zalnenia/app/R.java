package com.zalnenia.app;

public final class R {
  private R() {}

  public static final class array {
    public static final int ac_login_settings_titles = 0x7f030000;
    public static final int item_contact_items = 0x7f030001;

    private array() {}
  }

  public static final class attr {
    public static final int bottomOffset = 0x7f040043;
    public static final int frameColor = 0x7f0400ea;
    public static final int frameMargin = 0x7f0400eb;
    public static final int frameSize = 0x7f0400ec;
    public static final int frameThickness = 0x7f0400ed;
    public static final int overlayColor = 0x7f040179;
    public static final int stepAlpha = 0x7f0401ba;
    public static final int stepColor = 0x7f0401bb;
    public static final int stepMargin = 0x7f0401bc;
    public static final int title = 0x7f04020a;
    public static final int titleTextSize = 0x7f040214;
    public static final int vectorBackground = 0x7f040221;
    public static final int vectorDrawableBottom = 0x7f040222;
    public static final int vectorDrawableEnd = 0x7f040223;
    public static final int vectorDrawableStart = 0x7f040224;
    public static final int vectorDrawableTop = 0x7f040225;

    private attr() {}
  }

  public static final class bool {
    public static final int tablet = 0x7f050006;

    private bool() {}
  }

  public static final class color {
    public static final int background_white = 0x7f060021;
    public static final int black = 0x7f060022;
    public static final int black_25 = 0x7f060023;
    public static final int black_40 = 0x7f060024;
    public static final int black_button_normal = 0x7f060025;
    public static final int black_button_pressed = 0x7f060026;
    public static final int black_button_text = 0x7f060027;
    public static final int black_button_text_normal = 0x7f060028;
    public static final int black_button_text_pressed = 0x7f060029;
    public static final int black_light = 0x7f06002a;
    public static final int blue_light = 0x7f06002b;
    public static final int button_text = 0x7f060034;
    public static final int button_text_normal = 0x7f060035;
    public static final int button_text_pressed = 0x7f060036;
    public static final int button_text_selected = 0x7f060037;
    public static final int choose_value = 0x7f06003c;
    public static final int drawable_normal = 0x7f06004e;
    public static final int drawable_pressed = 0x7f06004f;
    public static final int gray = 0x7f060054;
    public static final int gray_1 = 0x7f060055;
    public static final int gray_1_red_dark = 0x7f060056;
    public static final int gray_2 = 0x7f060057;
    public static final int gray_light = 0x7f060058;
    public static final int gray_light_1 = 0x7f060059;
    public static final int gray_red = 0x7f06005a;
    public static final int light_brown = 0x7f06005d;
    public static final int red = 0x7f06008e;
    public static final int red_1 = 0x7f06008f;
    public static final int red_2 = 0x7f060090;
    public static final int red_button_drawable_normal = 0x7f060091;
    public static final int red_button_drawable_pressed = 0x7f060092;
    public static final int red_button_no_background_text = 0x7f060093;
    public static final int red_button_no_background_text_normal = 0x7f060094;
    public static final int red_button_no_background_text_pressed = 0x7f060095;
    public static final int red_button_normal = 0x7f060096;
    public static final int red_button_pressed = 0x7f060097;
    public static final int red_button_text = 0x7f060098;
    public static final int red_button_text_normal = 0x7f060099;
    public static final int red_button_text_pressed = 0x7f06009a;
    public static final int red_dark = 0x7f06009b;
    public static final int red_dark_2 = 0x7f06009c;
    public static final int toggle_normal = 0x7f0600a9;
    public static final int toggle_selected = 0x7f0600aa;
    public static final int toolbar_background = 0x7f0600ab;
    public static final int transparent = 0x7f0600ae;
    public static final int turquoise = 0x7f0600af;
    public static final int turquoise_normal = 0x7f0600b0;
    public static final int turquoise_pressed = 0x7f0600b1;
    public static final int white = 0x7f0600b2;
    public static final int white_25 = 0x7f0600b3;
    public static final int white_overlay = 0x7f0600b4;
    public static final int white_red = 0x7f0600b5;

    private color() {}
  }

  public static final class dimen {
    public static final int blue_top_height = 0x7f070051;
    public static final int button_marginBottom = 0x7f070052;
    public static final int button_min_height = 0x7f070053;
    public static final int default_drawable_padding = 0x7f07005e;
    public static final int default_margin = 0x7f07005f;
    public static final int default_padding = 0x7f070060;
    public static final int height_healthy_icon = 0x7f070092;
    public static final int height_limits_icon = 0x7f070093;
    public static final int height_policy_icon = 0x7f070094;
    public static final int height_wifi_icon = 0x7f070095;
    public static final int size_circle = 0x7f0700df;
    public static final int text_big_number = 0x7f0700e0;
    public static final int text_size_main = 0x7f0700e1;
    public static final int text_size_main_title = 0x7f0700e2;
    public static final int toolbar_height = 0x7f0700e3;
    public static final int width_healthy_icon = 0x7f0700ec;
    public static final int width_limits_icon = 0x7f0700ed;
    public static final int width_policy_icon = 0x7f0700ee;
    public static final int width_wifi_icon = 0x7f0700ef;

    private dimen() {}
  }

  public static final class drawable {
    public static final int bg_book_doctor = 0x7f080057;
    public static final int btn_black = 0x7f080058;
    public static final int btn_red = 0x7f080061;
    public static final int cursor = 0x7f080062;
    public static final int divider = 0x7f080069;
    public static final int ic_arrow = 0x7f08006a;
    public static final int ic_arrow_right_black = 0x7f08006b;
    public static final int ic_arrow_right_gray = 0x7f08006c;
    public static final int ic_back = 0x7f08006d;
    public static final int ic_back_normal = 0x7f08006e;
    public static final int ic_back_pressed = 0x7f08006f;
    public static final int ic_book_doctor = 0x7f080070;
    public static final int ic_call = 0x7f080071;
    public static final int ic_call_normal = 0x7f080072;
    public static final int ic_call_pressed = 0x7f080073;
    public static final int ic_capture = 0x7f080074;
    public static final int ic_card = 0x7f080075;
    public static final int ic_card_normal = 0x7f080076;
    public static final int ic_card_selected = 0x7f080077;
    public static final int ic_chevron = 0x7f080078;
    public static final int ic_circle = 0x7f080079;
    public static final int ic_clear = 0x7f08007a;
    public static final int ic_close = 0x7f08007b;
    public static final int ic_close_normal = 0x7f08007c;
    public static final int ic_close_pressed = 0x7f08007d;
    public static final int ic_contact = 0x7f08007e;
    public static final int ic_contact_normal = 0x7f08007f;
    public static final int ic_contact_pressed = 0x7f080080;
    public static final int ic_email = 0x7f080081;
    public static final int ic_email_normal = 0x7f080082;
    public static final int ic_email_pressed = 0x7f080083;
    public static final int ic_fingerprint = 0x7f080084;
    public static final int ic_gallery = 0x7f080085;
    public static final int ic_gallery_normal = 0x7f080086;
    public static final int ic_gallery_pressed = 0x7f080087;
    public static final int ic_healthy = 0x7f080088;
    public static final int ic_heart = 0x7f080089;
    public static final int ic_heart_normal = 0x7f08008a;
    public static final int ic_heart_notif = 0x7f08008b;
    public static final int ic_heart_selected = 0x7f08008c;
    public static final int ic_image_editing_capture = 0x7f08008d;
    public static final int ic_image_editing_close = 0x7f08008e;
    public static final int ic_image_editing_confirm = 0x7f08008f;
    public static final int ic_image_editing_crop = 0x7f080090;
    public static final int ic_image_editing_flash_off = 0x7f080091;
    public static final int ic_image_editing_flash_on = 0x7f080092;
    public static final int ic_launcher_background = 0x7f080093;
    public static final int ic_launcher_foreground = 0x7f080094;
    public static final int ic_limits = 0x7f080095;
    public static final int ic_limits_money = 0x7f080096;
    public static final int ic_limits_normal = 0x7f080097;
    public static final int ic_limits_selected = 0x7f080098;
    public static final int ic_logo_small = 0x7f080099;
    public static final int ic_money = 0x7f08009a;
    public static final int ic_more = 0x7f08009b;
    public static final int ic_more_normal = 0x7f08009c;
    public static final int ic_more_selected = 0x7f08009d;
    public static final int ic_photo = 0x7f0800a1;
    public static final int ic_photo_small = 0x7f0800a2;
    public static final int ic_photo_small_normal = 0x7f0800a3;
    public static final int ic_photo_small_pressed = 0x7f0800a4;
    public static final int ic_policy = 0x7f0800a5;
    public static final int ic_policy_large = 0x7f0800a6;
    public static final int ic_policy_normal = 0x7f0800a7;
    public static final int ic_policy_selected = 0x7f0800a8;
    public static final int ic_settings = 0x7f0800a9;
    public static final int ic_settings_normal = 0x7f0800aa;
    public static final int ic_settings_selected = 0x7f0800ab;
    public static final int ic_stat_onesignal_default = 0x7f0800ac;
    public static final int ic_submit = 0x7f0800ad;
    public static final int ic_submit_large = 0x7f0800ae;
    public static final int ic_submit_normal = 0x7f0800af;
    public static final int ic_submit_selected = 0x7f0800b0;
    public static final int ic_toggle = 0x7f0800b1;
    public static final int ic_toggle_normal = 0x7f0800b2;
    public static final int ic_toggle_selected = 0x7f0800b3;
    public static final int ic_update = 0x7f0800b4;
    public static final int ic_wifi = 0x7f0800b5;
    public static final int img_card = 0x7f0800b6;
    public static final int img_start = 0x7f0800b7;
    public static final int shape_fingerprint_background = 0x7f0800c7;
    public static final int shape_pin_text_view = 0x7f0800c8;
    public static final int shape_suggestion = 0x7f0800c9;

    private drawable() {}
  }

  public static final class font {
    public static final int f_ser_pro_a_bold = 0x7f090000;
    public static final int f_ser_pro_a_demi = 0x7f090001;
    public static final int fs_me_pro_bold = 0x7f090002;
    public static final int fs_me_pro_regular = 0x7f090003;
    public static final int neris_light = 0x7f090004;
    public static final int sf_ui_display_regular = 0x7f090005;

    private font() {}
  }

  public static final class id {
    public static final int ac_info_button_action = 0x7f0a0006;
    public static final int ac_info_button_later = 0x7f0a0007;
    public static final int ac_info_image_banner = 0x7f0a0008;
    public static final int ac_info_image_icon = 0x7f0a0009;
    public static final int ac_info_text_subtitle = 0x7f0a000a;
    public static final int ac_info_text_title = 0x7f0a000b;
    public static final int ac_login_settings_recycler_view = 0x7f0a000c;
    public static final int ac_main_button_card = 0x7f0a000d;
    public static final int ac_main_button_healthy = 0x7f0a000e;
    public static final int ac_main_button_limits = 0x7f0a000f;
    public static final int ac_main_button_more = 0x7f0a0010;
    public static final int ac_main_button_policy = 0x7f0a0011;
    public static final int ac_main_button_settings = 0x7f0a0012;
    public static final int ac_main_button_submit = 0x7f0a0013;
    public static final int ac_main_layout_fragments = 0x7f0a0014;
    public static final int ac_pin_button_clear = 0x7f0a0015;
    public static final int ac_pin_button_keyboard_0 = 0x7f0a0016;
    public static final int ac_pin_button_keyboard_1 = 0x7f0a0017;
    public static final int ac_pin_button_keyboard_2 = 0x7f0a0018;
    public static final int ac_pin_button_keyboard_3 = 0x7f0a0019;
    public static final int ac_pin_button_keyboard_4 = 0x7f0a001a;
    public static final int ac_pin_button_keyboard_5 = 0x7f0a001b;
    public static final int ac_pin_button_keyboard_6 = 0x7f0a001c;
    public static final int ac_pin_button_keyboard_7 = 0x7f0a001d;
    public static final int ac_pin_button_keyboard_8 = 0x7f0a001e;
    public static final int ac_pin_button_keyboard_9 = 0x7f0a001f;
    public static final int ac_pin_button_skip = 0x7f0a0020;
    public static final int ac_pin_keyboard_root = 0x7f0a0021;
    public static final int ac_pin_text_view_info = 0x7f0a0022;
    public static final int ac_pin_text_view_pin_1 = 0x7f0a0023;
    public static final int ac_pin_text_view_pin_2 = 0x7f0a0024;
    public static final int ac_pin_text_view_pin_3 = 0x7f0a0025;
    public static final int ac_pin_text_view_pin_4 = 0x7f0a0026;
    public static final int ac_pin_text_view_title = 0x7f0a0027;
    public static final int ac_settings_recycler_view = 0x7f0a0028;
    public static final int ac_web_kiosk_mode_container = 0x7f0a0029;
    public static final int ac_web_kiosk_mode_switch = 0x7f0a002a;
    public static final int ac_web_kiosk_mode_text = 0x7f0a002b;
    public static final int all_web_fragment_container = 0x7f0a0063;
    public static final int animation_view = 0x7f0a0065;
    public static final int decrementHour = 0x7f0a0081;
    public static final int decrementMinute = 0x7f0a0082;
    public static final int dialog_book_doctor_cancel_button = 0x7f0a008a;
    public static final int dialog_book_doctor_continue_button = 0x7f0a008b;
    public static final int dialog_book_doctor_message_text_view = 0x7f0a008c;
    public static final int dlg_contact_button_call = 0x7f0a008f;
    public static final int dlg_contact_button_close = 0x7f0a0090;
    public static final int dlg_contact_button_email = 0x7f0a0091;
    public static final int dlg_edit_input = 0x7f0a0092;
    public static final int dlg_fingerprint_button_cancel = 0x7f0a0093;
    public static final int dlg_fingerprint_button_enter_pin = 0x7f0a0094;
    public static final int dlg_fingerprint_button_use_fingerprint = 0x7f0a0095;
    public static final int dlg_fingerprint_button_use_pin = 0x7f0a0096;
    public static final int dlg_fingerprint_divider_cancel = 0x7f0a0097;
    public static final int dlg_fingerprint_divider_enter_pin = 0x7f0a0098;
    public static final int dlg_fingerprint_divider_use_fingerprint = 0x7f0a0099;
    public static final int dlg_fingerprint_divider_use_pin = 0x7f0a009a;
    public static final int dlg_fingerprint_text_view_info = 0x7f0a009b;
    public static final int dlg_receipt_button_camera = 0x7f0a009c;
    public static final int dlg_receipt_button_close = 0x7f0a009d;
    public static final int dlg_receipt_button_gallery = 0x7f0a009e;
    public static final int document_editing_close_image_button = 0x7f0a009f;
    public static final int document_editing_crop_button = 0x7f0a00a0;
    public static final int document_editing_done_button = 0x7f0a00a1;
    public static final int document_editing_finder_view = 0x7f0a00a2;
    public static final int document_editing_image_view = 0x7f0a00a3;
    public static final int document_scanner_capture_button = 0x7f0a00a4;
    public static final int document_scanner_close_image_button = 0x7f0a00a5;
    public static final int document_scanner_finder_view = 0x7f0a00a6;
    public static final int document_scanner_flash_button = 0x7f0a00a7;
    public static final int document_scanner_preview_view = 0x7f0a00a8;
    public static final int document_scanner_suggestion_text_view = 0x7f0a00a9;
    public static final int fr_card_button_see = 0x7f0a00be;
    public static final int fr_card_image_card = 0x7f0a00bf;
    public static final int fr_card_text_title = 0x7f0a00c0;
    public static final int fr_healthy_button_cancel = 0x7f0a00c1;
    public static final int fr_healthy_button_save = 0x7f0a00c2;
    public static final int fr_healthy_button_start = 0x7f0a00c3;
    public static final int fr_healthy_icon = 0x7f0a00c4;
    public static final int fr_healthy_text_text = 0x7f0a00c5;
    public static final int fr_healthy_text_title = 0x7f0a00c6;
    public static final int fr_limits_button_see = 0x7f0a00c7;
    public static final int fr_limits_icon = 0x7f0a00c8;
    public static final int fr_limits_text_title = 0x7f0a00c9;
    public static final int fr_more_recycler_view = 0x7f0a00ca;
    public static final int fr_policy_button_see = 0x7f0a00cb;
    public static final int fr_policy_icon = 0x7f0a00cc;
    public static final int fr_policy_text_title = 0x7f0a00cd;
    public static final int fr_settings_recycler_view = 0x7f0a00ce;
    public static final int fr_submit_button_claim = 0x7f0a00cf;
    public static final int fr_submit_text_1 = 0x7f0a00d0;
    public static final int fr_submit_text_2 = 0x7f0a00d1;
    public static final int fr_submit_text_3 = 0x7f0a00d2;
    public static final int fr_submit_text_title = 0x7f0a00d3;
    public static final int fr_submit_view_arrow_1 = 0x7f0a00d4;
    public static final int fr_submit_view_arrow_2 = 0x7f0a00d5;
    public static final int fr_web_button_reload = 0x7f0a00d6;
    public static final int fr_web_layout_error = 0x7f0a00d7;
    public static final int fr_web_web_view = 0x7f0a00d8;
    public static final int hourPicker = 0x7f0a00e0;
    public static final int incrementHour = 0x7f0a00e5;
    public static final int incrementMinute = 0x7f0a00e6;
    public static final int item_book_doctor_button = 0x7f0a00e9;
    public static final int item_contact_button_contact = 0x7f0a00ea;
    public static final int item_more_text_view = 0x7f0a00eb;
    public static final int item_settings_setting_text_view = 0x7f0a00ec;
    public static final int item_settings_text_view_info = 0x7f0a00ed;
    public static final int item_title_title = 0x7f0a00ee;
    public static final int minutePicker = 0x7f0a00fc;
    public static final int overlay = 0x7f0a010b;
    public static final int p_toolbar_web_back = 0x7f0a010c;
    public static final int p_toolbar_web_button_lang_en = 0x7f0a010d;
    public static final int p_toolbar_web_button_lang_et = 0x7f0a010e;
    public static final int p_toolbar_web_button_lang_lt = 0x7f0a010f;
    public static final int p_toolbar_web_button_lang_lv = 0x7f0a0110;
    public static final int p_toolbar_web_button_lang_ru = 0x7f0a0111;
    public static final int p_toolbar_web_contact = 0x7f0a0112;
    public static final int p_toolbar_web_lang_container = 0x7f0a0113;
    public static final int p_toolbar_web_logo = 0x7f0a0114;
    public static final int p_toolbar_web_step_view = 0x7f0a0115;
    public static final int p_toolbar_web_title = 0x7f0a0116;
    public static final int partial_layout_choose_button_icon = 0x7f0a011a;
    public static final int partial_layout_choose_button_text_title = 0x7f0a011b;
    public static final int partial_layout_choose_button_text_value = 0x7f0a011c;
    public static final int partial_layout_name_button_logout = 0x7f0a011d;
    public static final int partial_layout_name_linear_layout_name = 0x7f0a011e;
    public static final int partial_layout_name_text_view_name = 0x7f0a011f;
    public static final int rlAlarmActivity = 0x7f0a0128;
    public static final int scan_layout_scan = 0x7f0a012c;
    public static final int timer = 0x7f0a0172;
    public static final int timer_container = 0x7f0a0173;
    public static final int toolbar = 0x7f0a0177;
    public static final int toolbar_title = 0x7f0a0178;
    public static final int user_layout = 0x7f0a0187;
    public static final int web_toolbar = 0x7f0a0190;
    public static final int workHealthyButtons = 0x7f0a0192;

    private id() {}
  }

  public static final class layout {
    public static final int activity_alarm = 0x7f0d001c;
    public static final int activity_document_editing = 0x7f0d001d;
    public static final int activity_document_scanner = 0x7f0d001e;
    public static final int activity_info = 0x7f0d001f;
    public static final int activity_login_settings = 0x7f0d0020;
    public static final int activity_main = 0x7f0d0021;
    public static final int activity_pin = 0x7f0d0022;
    public static final int activity_scan = 0x7f0d0023;
    public static final int activity_start = 0x7f0d0024;
    public static final int activity_web = 0x7f0d0025;
    public static final int dialog_book_doctor = 0x7f0d0035;
    public static final int dialog_contact = 0x7f0d0036;
    public static final int dialog_edit = 0x7f0d0037;
    public static final int dialog_fingerprint = 0x7f0d0038;
    public static final int dialog_loader = 0x7f0d0039;
    public static final int dialog_receipt = 0x7f0d003a;
    public static final int fragment_card = 0x7f0d003b;
    public static final int fragment_healthy = 0x7f0d003c;
    public static final int fragment_limits = 0x7f0d003d;
    public static final int fragment_more = 0x7f0d003e;
    public static final int fragment_policy = 0x7f0d003f;
    public static final int fragment_settings = 0x7f0d0040;
    public static final int fragment_submit = 0x7f0d0041;
    public static final int fragment_web = 0x7f0d0042;
    public static final int item_book_doctor = 0x7f0d0043;
    public static final int item_choose = 0x7f0d0044;
    public static final int item_contact = 0x7f0d0045;
    public static final int item_more = 0x7f0d0046;
    public static final int item_settings = 0x7f0d0047;
    public static final int item_title = 0x7f0d0048;
    public static final int partial_image_view_arrow = 0x7f0d0052;
    public static final int partial_layout_choose_button = 0x7f0d0053;
    public static final int partial_layout_name = 0x7f0d0054;
    public static final int partial_toolbar = 0x7f0d0055;
    public static final int partial_toolbar_web = 0x7f0d0056;
    public static final int partial_view_divider = 0x7f0d0057;
    public static final int partial_view_divider_no_margin = 0x7f0d0058;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0e0000;
    public static final int ic_launcher_round = 0x7f0e0001;

    private mipmap() {}
  }

  public static final class string {
    public static final int ac_alarm_cancel = 0x7f10001b;
    public static final int ac_alarm_number_picker_formatter = 0x7f10001c;
    public static final int ac_alarm_save = 0x7f10001d;
    public static final int ac_alarm_setting_description = 0x7f10001e;
    public static final int ac_alarm_setting_text = 0x7f10001f;
    public static final int ac_info_btn_banner_action = 0x7f100020;
    public static final int ac_info_btn_later = 0x7f100021;
    public static final int ac_info_btn_update_action = 0x7f100022;
    public static final int ac_info_title_feature = 0x7f100023;
    public static final int ac_info_title_update = 0x7f100024;
    public static final int ac_login_settings_change_pin = 0x7f100025;
    public static final int ac_login_settings_info = 0x7f100026;
    public static final int ac_login_settings_remove_pin = 0x7f100027;
    public static final int ac_login_settings_title = 0x7f100028;
    public static final int ac_login_settings_use_fingerprint = 0x7f100029;
    public static final int ac_main_menu_card = 0x7f10002a;
    public static final int ac_main_menu_healthy = 0x7f10002b;
    public static final int ac_main_menu_limits = 0x7f10002c;
    public static final int ac_main_menu_more = 0x7f10002d;
    public static final int ac_main_menu_policy = 0x7f10002e;
    public static final int ac_main_menu_settings = 0x7f10002f;
    public static final int ac_main_menu_submit = 0x7f100030;
    public static final int ac_main_title_more = 0x7f100031;
    public static final int ac_picture_choose_file_choose = 0x7f100032;
    public static final int ac_pin_error_weak_pin = 0x7f100033;
    public static final int ac_pin_forgot_pin = 0x7f100034;
    public static final int ac_pin_info = 0x7f100035;
    public static final int ac_pin_info_enter = 0x7f100036;
    public static final int ac_pin_info_enter_previous_pin = 0x7f100037;
    public static final int ac_pin_skip = 0x7f100038;
    public static final int ac_pin_title_change = 0x7f100039;
    public static final int ac_pin_title_create = 0x7f10003a;
    public static final int ac_pin_title_enter = 0x7f10003b;
    public static final int ac_pin_title_repeat = 0x7f10003c;
    public static final int ac_pin_wrong_pin = 0x7f10003d;
    public static final int ac_scan_error_save_image = 0x7f10003e;
    public static final int ac_scan_no_camera = 0x7f10003f;
    public static final int ac_scan_permission = 0x7f100040;
    public static final int ac_scan_title = 0x7f100041;
    public static final int ac_web_file_error = 0x7f100042;
    public static final int ac_web_file_permission = 0x7f100043;
    public static final int ac_web_kiosk_mode = 0x7f100044;
    public static final int all_error_no_email = 0x7f100045;
    public static final int all_error_no_phone = 0x7f100046;
    public static final int all_lang_en = 0x7f100047;
    public static final int all_lang_et = 0x7f100048;
    public static final int all_lang_lt = 0x7f100049;
    public static final int all_lang_lv = 0x7f10004a;
    public static final int all_lang_ru = 0x7f10004b;
    public static final int all_lang_short_en = 0x7f10004c;
    public static final int all_lang_short_et = 0x7f10004d;
    public static final int all_lang_short_lt = 0x7f10004e;
    public static final int all_lang_short_lv = 0x7f10004f;
    public static final int all_lang_short_ru = 0x7f100050;
    public static final int all_logout_message = 0x7f100051;
    public static final int all_logout_no = 0x7f100052;
    public static final int all_logout_yes = 0x7f100053;
    public static final int api_error_connection_error_on_logout = 0x7f100055;
    public static final int api_error_failed_logout = 0x7f100056;
    public static final int api_error_server_error_on_logout = 0x7f100057;
    public static final int app_name = 0x7f100058;
    public static final int camera_permission_error = 0x7f10005c;
    public static final int com_crashlytics_android_build_id = 0x7f10005f;
    public static final int contact_email = 0x7f100061;
    public static final int contact_phone = 0x7f100062;
    public static final int default_text_line_spacing = 0x7f100063;
    public static final int default_web_client_id = 0x7f100064;
    public static final int dialog_book_doctor_cancel = 0x7f100066;
    public static final int dialog_book_doctor_continue = 0x7f100067;
    public static final int dialog_book_doctor_message = 0x7f100068;
    public static final int dlg_contact_btn_call = 0x7f100069;
    public static final int dlg_contact_title = 0x7f10006a;
    public static final int dlg_fingerprint_cancel = 0x7f10006b;
    public static final int dlg_fingerprint_create_info = 0x7f10006c;
    public static final int dlg_fingerprint_enter_pin = 0x7f10006d;
    public static final int dlg_fingerprint_error = 0x7f10006e;
    public static final int dlg_fingerprint_scan_info = 0x7f10006f;
    public static final int dlg_fingerprint_success = 0x7f100070;
    public static final int dlg_fingerprint_title = 0x7f100071;
    public static final int dlg_fingerprint_use_fingerprint = 0x7f100072;
    public static final int dlg_fingerprint_use_pin = 0x7f100073;
    public static final int dlg_kiosk_btn_negative = 0x7f100074;
    public static final int dlg_kiosk_btn_positive = 0x7f100075;
    public static final int dlg_kiosk_error_too_long = 0x7f100076;
    public static final int dlg_kiosk_error_too_short = 0x7f100077;
    public static final int dlg_kiosk_hint = 0x7f100078;
    public static final int dlg_kiosk_msg_turn_off = 0x7f100079;
    public static final int dlg_kiosk_msg_turn_on = 0x7f10007a;
    public static final int dlg_kiosk_title_turn_off = 0x7f10007b;
    public static final int dlg_kiosk_title_turn_on = 0x7f10007c;
    public static final int dlg_kiosk_wrong_password = 0x7f10007d;
    public static final int dlg_max_pin_enter_count_exceeded_message = 0x7f10007e;
    public static final int dlg_max_pin_enter_count_exceeded_positive_button = 0x7f10007f;
    public static final int dlg_notifications_btn_positive = 0x7f100080;
    public static final int dlg_notifications_msg = 0x7f100081;
    public static final int dlg_receipt_btn_camera = 0x7f100082;
    public static final int dlg_receipt_btn_gallery = 0x7f100083;
    public static final int dlg_receipt_msg = 0x7f100084;
    public static final int dlg_receipt_title = 0x7f100085;
    public static final int document_capture_error_camera_closed = 0x7f100086;
    public static final int document_capture_error_capture_failed = 0x7f100087;
    public static final int document_capture_error_file_io = 0x7f100088;
    public static final int document_capture_error_image_capture_error = 0x7f100089;
    public static final int document_capture_error_invalid_camera = 0x7f10008a;
    public static final int document_capture_error_unknown = 0x7f10008b;
    public static final int document_capture_suggestion_for_capture = 0x7f10008c;
    public static final int document_capture_suggestion_for_document_size = 0x7f10008d;
    public static final int document_editing_capture = 0x7f10008e;
    public static final int document_editing_confirm = 0x7f10008f;
    public static final int document_editing_confirm_message = 0x7f100090;
    public static final int document_editing_confirm_negative_button = 0x7f100091;
    public static final int document_editing_confirm_positive_button = 0x7f100092;
    public static final int document_editing_confirm_title = 0x7f100093;
    public static final int document_editing_crop = 0x7f100094;
    public static final int document_editing_flashlight_off = 0x7f100095;
    public static final int document_editing_flashlight_on = 0x7f100096;
    public static final int firebase_database_url = 0x7f100099;
    public static final int fr_card_see_card = 0x7f10009a;
    public static final int fr_card_title = 0x7f10009b;
    public static final int fr_healthy_learn = 0x7f10009c;
    public static final int fr_healthy_look = 0x7f10009d;
    public static final int fr_healthy_title = 0x7f10009e;
    public static final int fr_limits_see_limits = 0x7f10009f;
    public static final int fr_limits_title = 0x7f1000a0;
    public static final int fr_policy_see_policy = 0x7f1000a1;
    public static final int fr_policy_title = 0x7f1000a2;
    public static final int fr_settings_allowed = 0x7f1000a3;
    public static final int fr_settings_email = 0x7f1000a4;
    public static final int fr_settings_email_subject = 0x7f1000a5;
    public static final int fr_settings_email_text = 0x7f1000a6;
    public static final int fr_settings_error_permission = 0x7f1000a7;
    public static final int fr_settings_logout = 0x7f1000a8;
    public static final int fr_submit_claim = 0x7f1000a9;
    public static final int fr_submit_fill = 0x7f1000aa;
    public static final int fr_submit_receive_money = 0x7f1000ab;
    public static final int fr_submit_take_photos = 0x7f1000ac;
    public static final int fr_submit_title = 0x7f1000ad;
    public static final int fr_web_error_message = 0x7f1000ae;
    public static final int fr_web_error_reload = 0x7f1000af;
    public static final int fr_web_error_title = 0x7f1000b0;
    public static final int gcm_defaultSenderId = 0x7f1000b1;
    public static final int google_api_key = 0x7f1000b2;
    public static final int google_app_id = 0x7f1000b3;
    public static final int google_crash_reporting_api_key = 0x7f1000b4;
    public static final int google_storage_bucket = 0x7f1000b5;
    public static final int item_choose_title_language = 0x7f1000b7;
    public static final int item_choose_title_login_settings = 0x7f1000b8;
    public static final int item_title_client_support = 0x7f1000b9;
    public static final int item_title_settings = 0x7f1000ba;
    public static final int notif_alarm_setting_description = 0x7f1000c5;
    public static final int project_id = 0x7f1000cb;
    public static final int screen_overlay_error = 0x7f1000cc;
    public static final int settings_book_doctor_book_now = 0x7f1000ce;
    public static final int settings_book_doctor_title = 0x7f1000cf;
    public static final int settings_contact_contact_us = 0x7f1000d0;
    public static final int settings_contact_faq = 0x7f1000d1;
    public static final int settings_contact_report_problem = 0x7f1000d2;
    public static final int settings_item_camera = 0x7f1000d3;
    public static final int settings_item_kiosk_mode = 0x7f1000d4;
    public static final int settings_item_push_notifications = 0x7f1000d5;
    public static final int settings_item_push_notifications_denied = 0x7f1000d6;
    public static final int settings_item_save_profile_info = 0x7f1000d7;
    public static final int settings_item_version = 0x7f1000d8;
    public static final int settings_item_work_healthy = 0x7f1000d9;
    public static final int settings_item_your_devices = 0x7f1000da;
    public static final int web_view_error_failed_ssl_handshake = 0x7f1000dc;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 0x7f110006;
    public static final int BaseButtonBold = 0x7f1100c4;
    public static final int BaseButtonFSerProADemi = 0x7f1100c5;
    public static final int BaseButtonRegular = 0x7f1100c6;
    public static final int BaseWidget = 0x7f1100c7;
    public static final int BaseWidget_FSMeProBold = 0x7f1100c8;
    public static final int BaseWidget_FSMeProRegular = 0x7f1100c9;
    public static final int BaseWidget_FSerProABold = 0x7f1100ca;
    public static final int BaseWidget_FSerProADemi = 0x7f1100cb;
    public static final int BaseWidget_NerisLight = 0x7f1100cc;
    public static final int BaseWidget_SFUIDisplayRegular = 0x7f1100cd;
    public static final int BlackButton = 0x7f1100ce;
    public static final int ChooseButton = 0x7f1100d2;
    public static final int DefaultNumberPickerTheme = 0x7f1100d3;
    public static final int FullscreenDialog = 0x7f1100d4;
    public static final int ImageCaptureButton = 0x7f1100d5;
    public static final int ImageEditingButton = 0x7f1100d6;
    public static final int KeyboardButton = 0x7f1100d7;
    public static final int LanguageButton = 0x7f1100d8;
    public static final int MainMenuButton = 0x7f1100d9;
    public static final int MainText = 0x7f1100da;
    public static final int PinTextView = 0x7f1100db;
    public static final int RedButton = 0x7f1100ea;
    public static final int RedButton_Centered = 0x7f1100eb;
    public static final int RedButton_NoBackground = 0x7f1100ec;
    public static final int Switch = 0x7f1100fe;
    public static final int Title = 0x7f110194;
    public static final int TitleSmall = 0x7f110195;
    public static final int TurquoiseButton = 0x7f110196;

    private style() {}
  }

  public static final class styleable {
    public static final int ScanLayout_bottomOffset = 0x00000000;
    public static final int ScanLayout_frameColor = 0x00000001;
    public static final int ScanLayout_frameMargin = 0x00000002;
    public static final int ScanLayout_frameSize = 0x00000003;
    public static final int ScanLayout_frameThickness = 0x00000004;
    public static final int ScanLayout_overlayColor = 0x00000005;
    public static final int ScanLayout_title = 0x00000006;
    public static final int ScanLayout_titleTextSize = 0x00000007;
    public static final int StepView_stepAlpha = 0x00000000;
    public static final int StepView_stepColor = 0x00000001;
    public static final int StepView_stepMargin = 0x00000002;
    public static final int VectorAppCompatButton_vectorDrawableBottom = 0x00000000;
    public static final int VectorAppCompatButton_vectorDrawableEnd = 0x00000001;
    public static final int VectorAppCompatButton_vectorDrawableStart = 0x00000002;
    public static final int VectorAppCompatButton_vectorDrawableTop = 0x00000003;
    public static final int VectorAppCompatEditText_vectorDrawableBottom = 0x00000000;
    public static final int VectorAppCompatEditText_vectorDrawableEnd = 0x00000001;
    public static final int VectorAppCompatEditText_vectorDrawableStart = 0x00000002;
    public static final int VectorAppCompatEditText_vectorDrawableTop = 0x00000003;
    public static final int VectorAppCompatImageView_vectorBackground = 0x00000000;
    public static final int VectorAppCompatTextView_vectorDrawableBottom = 0x00000000;
    public static final int VectorAppCompatTextView_vectorDrawableEnd = 0x00000001;
    public static final int VectorAppCompatTextView_vectorDrawableStart = 0x00000002;
    public static final int VectorAppCompatTextView_vectorDrawableTop = 0x00000003;

    public static final int[] ScanLayout = {
      0x7f040043, 0x7f0400ea, 0x7f0400eb, 0x7f0400ec,
      0x7f0400ed, 0x7f040179, 0x7f04020a, 0x7f040214
    };

    public static final int[] StepView = {
      0x7f0401ba, 0x7f0401bb, 0x7f0401bc
    };

    public static final int[] VectorAppCompatButton = {
      0x7f040222, 0x7f040223, 0x7f040224, 0x7f040225
    };

    public static final int[] VectorAppCompatEditText = {
      0x7f040222, 0x7f040223, 0x7f040224, 0x7f040225
    };

    public static final int[] VectorAppCompatImageView = {
      0x7f040221
    };

    public static final int[] VectorAppCompatTextView = {
      0x7f040222, 0x7f040223, 0x7f040224, 0x7f040225
    };

    private styleable() {}
  }

  public static final class xml {
    public static final int data_extraction_rules = 0x7f130000;
    public static final int file_provider_paths = 0x7f130001;
    public static final int full_backup_content = 0x7f130002;

    private xml() {}
  }
}
