package androidx.work;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font = 2130903311;
    public static final int fontProviderAuthority = 2130903313;
    public static final int fontProviderCerts = 2130903314;
    public static final int fontProviderFetchStrategy = 2130903315;
    public static final int fontProviderFetchTimeout = 2130903316;
    public static final int fontProviderPackage = 2130903317;
    public static final int fontProviderQuery = 2130903318;
    public static final int fontStyle = 2130903319;
    public static final int fontWeight = 2130903321;

    private attr() {}
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2130968576;

    public static final int enable_system_alarm_service_default = 2130968579;

    public static final int enable_system_job_service_default = 2130968580;

    public static final int workmanager_test_configuration = 2130968582;

    private bool() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131034474;

    public static final int notification_icon_bg_color = 2131034475;

    public static final int ripple_material_light = 2131034531;

    public static final int secondary_text_default_material_light = 2131034544;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131099730;

    public static final int compat_button_inset_vertical_material = 2131099731;

    public static final int compat_button_padding_horizontal_material = 2131099732;

    public static final int compat_button_padding_vertical_material = 2131099733;

    public static final int compat_control_corner_material = 2131099734;

    public static final int notification_action_icon_size = 2131099883;

    public static final int notification_action_text_size = 2131099884;

    public static final int notification_big_circle_margin = 2131099885;

    public static final int notification_content_margin_start = 2131099886;

    public static final int notification_large_icon_height = 2131099887;

    public static final int notification_large_icon_width = 2131099888;

    public static final int notification_main_column_padding_top = 2131099889;

    public static final int notification_media_narrow_margin = 2131099890;

    public static final int notification_right_icon_size = 2131099891;

    public static final int notification_right_side_padding_top = 2131099892;

    public static final int notification_small_icon_background_padding = 2131099893;

    public static final int notification_small_icon_size_as_large = 2131099894;

    public static final int notification_subtext_size = 2131099895;

    public static final int notification_top_pad = 2131099896;

    public static final int notification_top_pad_large_text = 2131099897;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 2131165648;

    public static final int notification_bg = 2131165649;

    public static final int notification_bg_low = 2131165650;

    public static final int notification_bg_low_normal = 2131165651;

    public static final int notification_bg_low_pressed = 2131165652;

    public static final int notification_bg_normal = 2131165653;

    public static final int notification_bg_normal_pressed = 2131165654;

    public static final int notification_icon_background = 2131165655;

    public static final int notification_template_icon_bg = 2131165656;

    public static final int notification_template_icon_low_bg = 2131165657;

    public static final int notification_tile_bg = 2131165658;

    public static final int notify_panel_notification_icon_bg = 2131165659;

    private drawable() {}
  }

  public static final class id {
    public static final int action_container = 2131230811;

    public static final int action_divider = 2131230813;

    public static final int action_image = 2131230814;

    public static final int action_text = 2131230820;

    public static final int actions = 2131230821;

    public static final int async = 2131230850;

    public static final int blocking = 2131230863;

    public static final int chronometer = 2131230987;

    public static final int forever = 2131231146;

    public static final int icon = 2131231169;

    public static final int icon_group = 2131231172;

    public static final int info = 2131231316;

    public static final int italic = 2131231320;

    public static final int line1 = 2131231495;

    public static final int line3 = 2131231496;

    public static final int normal = 2131231691;

    public static final int notification_background = 2131231692;

    public static final int notification_main_column = 2131231693;

    public static final int notification_main_column_container = 2131231694;

    public static final int right_icon = 2131231765;

    public static final int right_side = 2131231767;

    public static final int text = 2131231874;

    public static final int text2 = 2131231876;

    public static final int time = 2131231892;

    public static final int title = 2131231895;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131296271;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 2131427628;

    public static final int notification_action_tombstone = 2131427629;

    public static final int notification_template_custom_big = 2131427636;

    public static final int notification_template_icon_group = 2131427637;

    public static final int notification_template_part_chronometer = 2131427641;

    public static final int notification_template_part_time = 2131427642;

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131689797;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131755289;

    public static final int TextAppearance_Compat_Notification_Info = 2131755290;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131755292;

    public static final int TextAppearance_Compat_Notification_Time = 2131755295;

    public static final int TextAppearance_Compat_Notification_Title = 2131755297;

    public static final int Widget_Compat_NotificationActionContainer = 2131755466;

    public static final int Widget_Compat_NotificationActionText = 2131755467;

    private style() {}
  }

  public static final class styleable {
    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamily = new int[] {
      2130903313,
      2130903314,
      2130903315,
      2130903316,
      2130903317,
      2130903318
    };

    public static final int[] FontFamilyFont = new int[] {
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130903311,
      2130903319,
      2130903320,
      2130903321,
      2130903825
    };

    private styleable() {}
  }
}
