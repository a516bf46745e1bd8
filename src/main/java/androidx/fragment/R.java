package androidx.fragment;

public final class R {
  private R() {}

  public static final class anim {
    public static int fragment_fast_out_extra_slow_in;

    private anim() {}

    static {
      fragment_fast_out_extra_slow_in = 2130771996;
    }
  }

  public static final class animator {
    public static int fragment_close_enter = 2130837507;

    public static int fragment_close_exit = 2130837508;

    public static int fragment_fade_enter = 2130837509;

    public static int fragment_fade_exit = 2130837510;

    public static int fragment_open_enter = 2130837511;

    public static int fragment_open_exit = 2130837512;

    private animator() {}
  }

  public static final class attr {
    public static int alpha;

    public static int font;

    public static int fontProviderAuthority;

    public static int fontProviderCerts;

    public static int fontProviderFetchStrategy;

    public static int fontProviderFetchTimeout;

    public static int fontProviderPackage;

    public static int fontProviderQuery;

    public static int fontStyle;

    public static int fontVariationSettings;

    public static int fontWeight;

    public static int ttcIndex;

    private attr() {}

    static {
      font = 2130903538;
      fontProviderAuthority = 2130903540;
      fontProviderCerts = 2130903541;
      fontProviderFetchStrategy = 2130903542;
      fontProviderFetchTimeout = 2130903543;
      fontProviderPackage = 2130903544;
      fontProviderQuery = 2130903545;
      fontStyle = 2130903547;
      fontVariationSettings = 2130903548;
      fontWeight = 2130903549;
      ttcIndex = 2130904230;
      alpha = 2130903085;
    }
  }

  public static final class color {
    public static int notification_action_color_filter;

    public static int notification_icon_bg_color;

    public static int ripple_material_light;

    public static int secondary_text_default_material_light;

    private color() {}

    static {
      notification_action_color_filter = 2131034838;
      notification_icon_bg_color = 2131034839;
      ripple_material_light = 2131034853;
      secondary_text_default_material_light = 2131034855;
    }
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material;

    public static int compat_button_inset_vertical_material;

    public static int compat_button_padding_horizontal_material;

    public static int compat_button_padding_vertical_material;

    public static int compat_control_corner_material;

    public static int compat_notification_large_icon_max_height;

    public static int compat_notification_large_icon_max_width;

    public static int notification_action_icon_size;

    public static int notification_action_text_size;

    public static int notification_big_circle_margin;

    public static int notification_content_margin_start;

    public static int notification_large_icon_height;

    public static int notification_large_icon_width;

    public static int notification_main_column_padding_top;

    public static int notification_media_narrow_margin;

    public static int notification_right_icon_size;

    public static int notification_right_side_padding_top;

    public static int notification_small_icon_background_padding;

    public static int notification_small_icon_size_as_large;

    public static int notification_subtext_size;

    public static int notification_top_pad;

    public static int notification_top_pad_large_text;

    private dimen() {}

    static {
      notification_right_side_padding_top = 2131100409;
      notification_right_icon_size = 2131100408;
      notification_large_icon_height = 2131100404;
      notification_large_icon_width = 2131100405;
      notification_subtext_size = 2131100412;
      notification_top_pad = 2131100413;
      notification_top_pad_large_text = 2131100414;
      notification_small_icon_size_as_large = 2131100411;
      notification_small_icon_background_padding = 2131100410;
      notification_media_narrow_margin = 2131100407;
      notification_action_icon_size = 2131100400;
      notification_action_text_size = 2131100401;
      notification_big_circle_margin = 2131100402;
      notification_content_margin_start = 2131100403;
      notification_main_column_padding_top = 2131100406;
      compat_button_inset_vertical_material = 2131099735;
      compat_button_inset_horizontal_material = 2131099734;
      compat_button_padding_vertical_material = 2131099737;
      compat_button_padding_horizontal_material = 2131099736;
      compat_notification_large_icon_max_width = 2131099740;
      compat_notification_large_icon_max_height = 2131099739;
      compat_control_corner_material = 2131099738;
    }
  }

  public static final class drawable {
    public static int notification_action_background;

    public static int notification_bg;

    public static int notification_bg_low;

    public static int notification_bg_low_normal;

    public static int notification_bg_low_pressed;

    public static int notification_bg_normal;

    public static int notification_bg_normal_pressed;

    public static int notification_icon_background;

    public static int notification_template_icon_bg;

    public static int notification_template_icon_low_bg;

    public static int notification_tile_bg;

    public static int notify_panel_notification_icon_bg;

    private drawable() {}

    static {
      notification_action_background = 2131165411;
      notification_bg = 2131165412;
      notification_bg_low = 2131165413;
      notification_bg_low_normal = 2131165414;
      notification_bg_low_pressed = 2131165415;
      notification_bg_normal = 2131165416;
      notification_bg_normal_pressed = 2131165417;
      notification_icon_background = 2131165418;
      notification_template_icon_bg = 2131165419;
      notification_template_icon_low_bg = 2131165420;
      notification_tile_bg = 2131165421;
      notify_panel_notification_icon_bg = 2131165422;
    }
  }

  public static final class id {
    public static int accessibility_action_clickable_span;

    public static int accessibility_custom_action_0;

    public static int accessibility_custom_action_1;

    public static int accessibility_custom_action_10;

    public static int accessibility_custom_action_11;

    public static int accessibility_custom_action_12;

    public static int accessibility_custom_action_13;

    public static int accessibility_custom_action_14;

    public static int accessibility_custom_action_15;

    public static int accessibility_custom_action_16;

    public static int accessibility_custom_action_17;

    public static int accessibility_custom_action_18;

    public static int accessibility_custom_action_19;

    public static int accessibility_custom_action_2;

    public static int accessibility_custom_action_20;

    public static int accessibility_custom_action_21;

    public static int accessibility_custom_action_22;

    public static int accessibility_custom_action_23;

    public static int accessibility_custom_action_24;

    public static int accessibility_custom_action_25;

    public static int accessibility_custom_action_26;

    public static int accessibility_custom_action_27;

    public static int accessibility_custom_action_28;

    public static int accessibility_custom_action_29;

    public static int accessibility_custom_action_3;

    public static int accessibility_custom_action_30;

    public static int accessibility_custom_action_31;

    public static int accessibility_custom_action_4;

    public static int accessibility_custom_action_5;

    public static int accessibility_custom_action_6;

    public static int accessibility_custom_action_7;

    public static int accessibility_custom_action_8;

    public static int accessibility_custom_action_9;

    public static int action_container;

    public static int action_divider;

    public static int action_image;

    public static int action_text;

    public static int actions;

    public static int async;

    public static int blocking;

    public static int chronometer;

    public static int dialog_button;

    public static int forever;

    public static int fragment_container_view_tag;

    public static int icon;

    public static int icon_group;

    public static int info;

    public static int italic;

    public static int line1;

    public static int line3;

    public static int normal;

    public static int notification_background;

    public static int notification_main_column;

    public static int notification_main_column_container;

    public static int right_icon;

    public static int right_side;

    public static int special_effects_controller_view_tag;

    public static int tag_accessibility_actions;

    public static int tag_accessibility_clickable_spans;

    public static int tag_accessibility_heading;

    public static int tag_accessibility_pane_title;

    public static int tag_screen_reader_focusable;

    public static int tag_transition_group;

    public static int tag_unhandled_key_event_manager;

    public static int tag_unhandled_key_listeners;

    public static int text;

    public static int text2;

    public static int time;

    public static int title;

    public static int view_tree_lifecycle_owner;

    public static int view_tree_saved_state_registry_owner;

    public static int view_tree_view_model_store_owner;

    public static int visible_removing_fragment_view_tag;

    private id() {}

    static {
      chronometer = 2131230846;
      accessibility_custom_action_9 = 2131230767;
      accessibility_custom_action_8 = 2131230766;
      accessibility_custom_action_7 = 2131230765;
      accessibility_custom_action_6 = 2131230764;
      accessibility_custom_action_5 = 2131230763;
      accessibility_custom_action_4 = 2131230762;
      accessibility_custom_action_31 = 2131230761;
      accessibility_custom_action_30 = 2131230760;
      accessibility_custom_action_3 = 2131230759;
      accessibility_custom_action_29 = 2131230758;
      accessibility_custom_action_28 = 2131230757;
      accessibility_custom_action_27 = 2131230756;
      accessibility_custom_action_26 = 2131230755;
      accessibility_custom_action_25 = 2131230754;
      accessibility_custom_action_24 = 2131230753;
      accessibility_custom_action_23 = 2131230752;
      accessibility_custom_action_22 = 2131230751;
      accessibility_custom_action_21 = 2131230750;
      accessibility_custom_action_20 = 2131230749;
      accessibility_custom_action_2 = 2131230748;
      accessibility_custom_action_19 = 2131230747;
      accessibility_custom_action_18 = 2131230746;
      accessibility_custom_action_17 = 2131230745;
      accessibility_custom_action_16 = 2131230744;
      accessibility_custom_action_15 = 2131230743;
      accessibility_custom_action_14 = 2131230742;
      accessibility_custom_action_13 = 2131230741;
      accessibility_custom_action_12 = 2131230740;
      accessibility_custom_action_11 = 2131230739;
      accessibility_custom_action_10 = 2131230738;
      accessibility_custom_action_1 = 2131230737;
      accessibility_custom_action_0 = 2131230736;
      accessibility_action_clickable_span = 2131230735;
      time = 2131231213;
      title = 2131231214;
      text = 2131231197;
      text2 = 2131231198;
      right_side = 2131231103;
      right_icon = 2131231102;
      blocking = 2131230822;
      action_container = 2131230788;
      action_image = 2131230791;
      action_text = 2131230797;
      actions = 2131230798;
      forever = 2131230939;
      view_tree_saved_state_registry_owner = 2131231264;
      view_tree_lifecycle_owner = 2131231262;
      view_tree_view_model_store_owner = 2131231265;
      notification_main_column = 2131231069;
      notification_background = 2131231068;
      action_divider = 2131230790;
      tag_unhandled_key_event_manager = 2131231194;
      fragment_container_view_tag = 2131230941;
      line3 = 2131230982;
      tag_screen_reader_focusable = 2131231191;
      tag_accessibility_actions = 2131231184;
      tag_accessibility_heading = 2131231186;
      tag_accessibility_pane_title = 2131231187;
      tag_transition_group = 2131231193;
      tag_unhandled_key_listeners = 2131231195;
      visible_removing_fragment_view_tag = 2131231267;
      special_effects_controller_view_tag = 2131231161;
      italic = 2131230970;
      icon_group = 2131230959;
      icon = 2131230958;
      info = 2131230967;
      normal = 2131231066;
      line1 = 2131230981;
      dialog_button = 2131230883;
      notification_main_column_container = 2131231070;
      tag_accessibility_clickable_spans = 2131231185;
      async = 2131230812;
    }
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum;

    private integer() {}

    static {
      status_bar_notification_info_maxnum = 2131296322;
    }
  }

  public static final class layout {
    public static int custom_dialog;

    public static int notification_action;

    public static int notification_action_tombstone;

    public static int notification_template_custom_big;

    public static int notification_template_icon_group;

    public static int notification_template_part_chronometer;

    public static int notification_template_part_time;

    private layout() {}

    static {
      custom_dialog = 2131427357;
      notification_action = 2131427430;
      notification_action_tombstone = 2131427431;
      notification_template_custom_big = 2131427432;
      notification_template_icon_group = 2131427433;
      notification_template_part_chronometer = 2131427434;
      notification_template_part_time = 2131427435;
    }
  }

  public static final class string {
    public static int status_bar_notification_info_overflow;

    private string() {}

    static {
      status_bar_notification_info_overflow = 2131755183;
    }
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification;

    public static int TextAppearance_Compat_Notification_Info;

    public static int TextAppearance_Compat_Notification_Line2;

    public static int TextAppearance_Compat_Notification_Time;

    public static int TextAppearance_Compat_Notification_Title;

    public static int Widget_Compat_NotificationActionContainer;

    public static int Widget_Compat_NotificationActionText;

    private style() {}

    static {
      Widget_Compat_NotificationActionText = 2131821353;
      Widget_Compat_NotificationActionContainer = 2131821352;
      TextAppearance_Compat_Notification_Title = 2131820997;
      TextAppearance_Compat_Notification_Line2 = 2131820995;
      TextAppearance_Compat_Notification_Time = 2131820996;
      TextAppearance_Compat_Notification_Info = 2131820994;
      TextAppearance_Compat_Notification = 2131820993;
    }
  }

  public static final class styleable {
    public static int[] ColorStateListItem;

    public static int ColorStateListItem_alpha;

    public static int ColorStateListItem_android_alpha;

    public static int ColorStateListItem_android_color;

    public static int ColorStateListItem_android_lStar;

    public static int ColorStateListItem_lStar;

    public static int[] FontFamily;

    public static int[] FontFamilyFont;

    public static int FontFamilyFont_android_font;

    public static int FontFamilyFont_android_fontStyle;

    public static int FontFamilyFont_android_fontVariationSettings;

    public static int FontFamilyFont_android_fontWeight;

    public static int FontFamilyFont_android_ttcIndex;

    public static int FontFamilyFont_font;

    public static int FontFamilyFont_fontStyle;

    public static int FontFamilyFont_fontVariationSettings;

    public static int FontFamilyFont_fontWeight;

    public static int FontFamilyFont_ttcIndex;

    public static int FontFamily_fontProviderAuthority;

    public static int FontFamily_fontProviderCerts;

    public static int FontFamily_fontProviderFetchStrategy;

    public static int FontFamily_fontProviderFetchTimeout;

    public static int FontFamily_fontProviderPackage;

    public static int FontFamily_fontProviderQuery;

    public static int FontFamily_fontProviderSystemFontFamily;

    public static int[] Fragment;

    public static int[] FragmentContainerView;

    public static int FragmentContainerView_android_name;

    public static int FragmentContainerView_android_tag;

    public static int Fragment_android_id;

    public static int Fragment_android_name;

    public static int Fragment_android_tag;

    public static int[] GradientColor;

    public static int[] GradientColorItem;

    public static int GradientColorItem_android_color;

    public static int GradientColorItem_android_offset;

    public static int GradientColor_android_centerColor;

    public static int GradientColor_android_centerX;

    public static int GradientColor_android_centerY;

    public static int GradientColor_android_endColor;

    public static int GradientColor_android_endX;

    public static int GradientColor_android_endY;

    public static int GradientColor_android_gradientRadius;

    public static int GradientColor_android_startColor;

    public static int GradientColor_android_startX;

    public static int GradientColor_android_startY;

    public static int GradientColor_android_tileMode;

    public static int GradientColor_android_type;

    private styleable() {}

    static {
      GradientColorItem_android_offset = 1;
      GradientColorItem_android_color = 0;
      Fragment_android_tag = 2;
      Fragment_android_id = 1;
      Fragment_android_name = 0;
      FragmentContainerView_android_tag = 1;
      FragmentContainerView_android_name = 0;
      GradientColor_android_tileMode = 6;
      GradientColor_android_gradientRadius = 5;
      GradientColor_android_centerY = 4;
      GradientColor_android_centerX = 3;
      GradientColor_android_type = 2;
      GradientColor_android_endY = 11;
      GradientColor_android_endX = 10;
      GradientColor_android_startY = 9;
      GradientColor_android_startX = 8;
      GradientColor_android_centerColor = 7;
      GradientColor_android_endColor = 1;
      GradientColor_android_startColor = 0;
      FontFamilyFont_fontWeight = 8;
      FontFamilyFont_fontVariationSettings = 7;
      FontFamilyFont_fontStyle = 6;
      FontFamilyFont_font = 5;
      FontFamilyFont_ttcIndex = 9;
      FontFamilyFont_android_fontVariationSettings = 4;
      FontFamilyFont_android_ttcIndex = 3;
      FontFamilyFont_android_fontStyle = 2;
      FontFamilyFont_android_fontWeight = 1;
      FontFamilyFont_android_font = 0;
      FontFamily_fontProviderSystemFontFamily = 6;
      FontFamily_fontProviderQuery = 5;
      FontFamily_fontProviderPackage = 4;
      FontFamily_fontProviderFetchTimeout = 3;
      FontFamily_fontProviderFetchStrategy = 2;
      FontFamily_fontProviderCerts = 1;
      FontFamily_fontProviderAuthority = 0;
      ColorStateListItem_android_lStar = 2;
      ColorStateListItem_android_alpha = 1;
      ColorStateListItem_android_color = 0;
      ColorStateListItem_lStar = 4;
      ColorStateListItem_alpha = 3;
      Fragment = new int[] { 16842755, 16842960, 16842961 };
      FragmentContainerView = new int[] { 16842755, 16842961 };
      GradientColor = new int[] {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
        16844048, 16844049, 16844050, 16844051
      };
      GradientColorItem = new int[] { 16843173, 16844052 };
      FontFamily = new int[] {
        2130903540, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546
      };
      FontFamilyFont = new int[] {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130903538, 2130903547, 2130903548,
        2130903549, 2130904230
      };
      ColorStateListItem = new int[] { 16843173, 16843551, 16844359, 2130903085, 2130903641 };
    }
  }
}
