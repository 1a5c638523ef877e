package hu.ralnovik.fluxx;

public final class R {
  private R() {}

  public static final class attr {
    public static final int amplitudeRatio = 0x7f040033;
    public static final int behindWaveColor = 0x7f040066;
    public static final int frontWaveColor = 0x7f0401d9;
    public static final int showWave = 0x7f040399;
    public static final int waveLengthRatio = 0x7f04048b;
    public static final int waveShape_ = 0x7f040490;
    public static final int waveShiftRatio = 0x7f040491;
    public static final int waveWaterLevel = 0x7f040493;

    private attr() {}
  }
  public static final class color {
    public static final int black = 0x7f060021;
    public static final int chronometer = 0x7f06002f;
    public static final int developer_background = 0x7f060064;
    public static final int developer_gray = 0x7f060065;
    public static final int developer_text = 0x7f060066;
    public static final int developer_textholder = 0x7f060067;
    public static final int gold = 0x7f060070;
    public static final int green_115 = 0x7f060071;
    public static final int green_80 = 0x7f060072;
    public static final int green_menu = 0x7f060073;
    public static final int loading_holder1 = 0x7f060076;
    public static final int loading_holder2 = 0x7f060077;
    public static final int logo_background = 0x7f060078;
    public static final int measured_holder = 0x7f060218;
    public static final int measured_text = 0x7f060219;
    public static final int measured_title_text = 0x7f06021a;
    public static final int measurment_holder1 = 0x7f06021b;
    public static final int measurment_holder2 = 0x7f06021c;
    public static final int measurment_holder3 = 0x7f06021d;
    public static final int numberpicker_divider = 0x7f060253;
    public static final int numberpicker_selected = 0x7f060254;
    public static final int numberpicker_text = 0x7f060255;
    public static final int numberpicker_title = 0x7f060256;
    public static final int refill_measured_holder = 0x7f060260;
    public static final int settings_background = 0x7f060267;
    public static final int settings_btn_txt = 0x7f060268;
    public static final int settings_holder1 = 0x7f060269;
    public static final int settings_holder2 = 0x7f06026a;
    public static final int settings_icon = 0x7f06026b;
    public static final int settings_switch = 0x7f06026c;
    public static final int settings_title = 0x7f06026d;
    public static final int start_btn1 = 0x7f060271;
    public static final int start_btn2 = 0x7f060272;
    public static final int stop_btn1 = 0x7f060273;
    public static final int stop_btn2 = 0x7f060274;
    public static final int water_background = 0x7f060280;
    public static final int water_icon = 0x7f060281;
    public static final int water_title = 0x7f060282;
    public static final int white = 0x7f060283;

    private color() {}
  }
  public static final class dimen {
    public static final int settings_icon_size = 0x7f070232;
    public static final int text_size = 0x7f070247;
    public static final int title_size = 0x7f070248;
    public static final int water_chronometer = 0x7f070251;
    public static final int water_icon_size = 0x7f070252;
    public static final int water_measured_holder_size = 0x7f070253;
    public static final int water_measured_value = 0x7f070254;

    private dimen() {}
  }
  public static final class drawable {
    public static final int ic_developer_tractor = 0x7f08007b;
    public static final int ic_dialog_error = 0x7f08007c;
    public static final int ic_launcher_background = 0x7f08007e;
    public static final int ic_launcher_foreground = 0x7f08007f;
    public static final int ic_nav_menu_settings = 0x7f080087;
    public static final int ic_nav_menu_water = 0x7f080088;
    public static final int ic_refill_menu = 0x7f080089;
    public static final int ic_refill_target = 0x7f08008a;
    public static final int ic_settings_arrow = 0x7f08008b;
    public static final int ic_settings_connection = 0x7f08008c;
    public static final int ic_settings_connection_icon = 0x7f08008d;
    public static final int ic_settings_current = 0x7f08008e;
    public static final int ic_settings_display = 0x7f08008f;
    public static final int ic_settings_external_switch = 0x7f080090;
    public static final int ic_settings_flowsensor = 0x7f080091;
    public static final int ic_settings_help = 0x7f080092;
    public static final int ic_settings_language = 0x7f080093;
    public static final int ic_settings_pressure = 0x7f080094;
    public static final int ic_settings_refresh = 0x7f080095;
    public static final int ic_settings_tank_level = 0x7f080096;
    public static final int ic_settings_temp = 0x7f080097;
    public static final int ic_settings_theme = 0x7f080098;
    public static final int ic_settings_width = 0x7f080099;
    public static final int ic_tank_level = 0x7f08009a;
    public static final int ic_water_icon_start = 0x7f08009b;
    public static final int ic_water_icon_stop = 0x7f08009c;
    public static final int ic_water_measured_apprate = 0x7f08009d;
    public static final int ic_water_measured_area = 0x7f08009e;
    public static final int ic_water_measured_capacity = 0x7f08009f;
    public static final int ic_water_measured_speed = 0x7f0800a0;
    public static final int ic_water_timer = 0x7f0800a1;
    public static final int refill_background = 0x7f0800cb;
    public static final int refill_button_start_style = 0x7f0800cc;
    public static final int refill_button_stop_style = 0x7f0800cd;
    public static final int refill_measured_holder = 0x7f0800ce;
    public static final int settings_holder = 0x7f0800cf;
    public static final int splash_background = 0x7f0800d0;
    public static final int splash_gradient_background = 0x7f0800d1;
    public static final int splash_popup_background = 0x7f0800d2;
    public static final int splash_wave_svg = 0x7f0800d3;
    public static final int water_background = 0x7f0800d8;
    public static final int water_background_sw600 = 0x7f0800d9;
    public static final int water_background_tiled = 0x7f0800da;
    public static final int water_button_refill = 0x7f0800db;
    public static final int water_button_start_style = 0x7f0800dc;
    public static final int water_button_stop_style = 0x7f0800dd;
    public static final int water_button_style_land = 0x7f0800de;
    public static final int water_measured_holder = 0x7f0800df;
    public static final int water_measured_tileholder = 0x7f0800e0;
    public static final int water_start_button_background = 0x7f0800e1;
    public static final int water_start_button_background2 = 0x7f0800e2;

    private drawable() {}
  }
  public static final class font {
    public static final int alfa_slab_one = 0x7f090000;
    public static final int bungee_shade = 0x7f090001;
    public static final int dseg7 = 0x7f090002;
    public static final int erica_one = 0x7f090003;
    public static final int goblin_one = 0x7f090004;
    public static final int gravitas_one = 0x7f090005;
    public static final int impact = 0x7f090006;
    public static final int impacted = 0x7f090007;
    public static final int nosifer = 0x7f090008;
    public static final int rubik_mono_one = 0x7f090009;
    public static final int segment = 0x7f09000a;
    public static final int stalinist_one = 0x7f09000b;
    public static final int titan_one = 0x7f09000c;
    public static final int ultra = 0x7f09000d;

    private font() {}
  }
  public static final class array {
    public static final int com_google_android_gms_fonts_certs = 0x7f030000;
    public static final int com_google_android_gms_fonts_certs_dev = 0x7f030001;
    public static final int com_google_android_gms_fonts_certs_prod = 0x7f030002;
    public static final int preloaded_fonts = 0x7f030003;

    private array() {}
  }
  public static final class id {
    public static final int bluetooth_popup_holder = 0x7f0a0061;
    public static final int bottom_navigation = 0x7f0a0063;
    public static final int bottom_navigation_land = 0x7f0a0064;
    public static final int circle = 0x7f0a007c;
    public static final int developer_KD_value = 0x7f0a00a1;
    public static final int developer_KI_value = 0x7f0a00a2;
    public static final int developer_KP_value = 0x7f0a00a3;
    public static final int developer_bluetoothConnectionID = 0x7f0a00a4;
    public static final int developer_bluetoothErrorID = 0x7f0a00a5;
    public static final int developer_bluetoothInitializedID = 0x7f0a00a6;
    public static final int developer_bluetooth_connection_id = 0x7f0a00a7;
    public static final int developer_bluetooth_text = 0x7f0a00a8;
    public static final int developer_dataReceivedID = 0x7f0a00a9;
    public static final int developer_dataSendID = 0x7f0a00aa;
    public static final int developer_graph = 0x7f0a00ab;
    public static final int developer_measuredPressureID = 0x7f0a00ac;
    public static final int developer_measurementRunning = 0x7f0a00ad;
    public static final int developer_measurement_start = 0x7f0a00ae;
    public static final int developer_measurment_AVG = 0x7f0a00af;
    public static final int developer_measurment_DB = 0x7f0a00b0;
    public static final int developer_measurment_MAX = 0x7f0a00b1;
    public static final int developer_measurment_MIN = 0x7f0a00b2;
    public static final int developer_plot_number = 0x7f0a00b3;
    public static final int developer_seekBarID = 0x7f0a00b4;
    public static final int developer_send_PID_data = 0x7f0a00b5;
    public static final int developer_speed_value = 0x7f0a00b6;
    public static final int developer_temperatureID = 0x7f0a00b7;
    public static final int developer_turnSpeedOnSwitchID = 0x7f0a00b8;
    public static final int fl_wrapper = 0x7f0a00de;
    public static final int ic_nav_menu_refill = 0x7f0a00f4;
    public static final int ic_nav_menu_settings = 0x7f0a00f5;
    public static final int ic_nav_menu_water = 0x7f0a00f6;
    public static final int imageView = 0x7f0a00fe;
    public static final int pip_measured = 0x7f0a0178;
    public static final int pip_target = 0x7f0a0179;
    public static final int refill_StopStartButtonID = 0x7f0a0181;
    public static final int refill_backgroundIMG = 0x7f0a0182;
    public static final int refill_inputLayout = 0x7f0a0183;
    public static final int refill_layoutTimeRemaining = 0x7f0a0184;
    public static final int refill_literTarget = 0x7f0a0185;
    public static final int refill_literTargetLayout = 0x7f0a0186;
    public static final int refill_minute_textview = 0x7f0a0187;
    public static final int refill_percentValue = 0x7f0a0188;
    public static final int refill_refilledValue = 0x7f0a0189;
    public static final int refill_timeRemaining = 0x7f0a018a;
    public static final int refill_titleID = 0x7f0a018b;
    public static final int refill_wave = 0x7f0a018c;
    public static final int settings_OnClickListenerID = 0x7f0a01af;
    public static final int settings_bluetoothLayerID = 0x7f0a01b0;
    public static final int settings_connectingBluetoothID = 0x7f0a01b1;
    public static final int settings_darkmodeID = 0x7f0a01b2;
    public static final int settings_displayButtonID = 0x7f0a01b3;
    public static final int settings_externalSwitchFuncitonID = 0x7f0a01b4;
    public static final int settings_flowSensorParameterID = 0x7f0a01b5;
    public static final int settings_flowSensorParameterID_editText = 0x7f0a01b6;
    public static final int settings_languagePickerID = 0x7f0a01b7;
    public static final int settings_maxPressID = 0x7f0a01b8;
    public static final int settings_refillFuncitonID = 0x7f0a01b9;
    public static final int settings_scrollView = 0x7f0a01ba;
    public static final int settings_tankSizeID = 0x7f0a01bb;
    public static final int settings_tankSizeID_editText = 0x7f0a01bc;
    public static final int settings_tractorWidthID = 0x7f0a01bd;
    public static final int settings_tractorWidthID_editText = 0x7f0a01be;
    public static final int settings_tutorialButton = 0x7f0a01bf;
    public static final int splash_IMG = 0x7f0a01d4;
    public static final int splash_app_name = 0x7f0a01d5;
    public static final int splash_button_turn_on_bluetooth = 0x7f0a01d6;
    public static final int splash_button_turn_on_location = 0x7f0a01d7;
    public static final int splash_loading = 0x7f0a01d8;
    public static final int splash_text_paired_device = 0x7f0a01d9;
    public static final int square = 0x7f0a01df;
    public static final int textView = 0x7f0a020b;
    public static final int textView2 = 0x7f0a020c;
    public static final int textView3 = 0x7f0a020d;
    public static final int textView4 = 0x7f0a020e;
    public static final int textView5 = 0x7f0a020f;
    public static final int water_StopStartButtonID = 0x7f0a0238;
    public static final int water_backgroundIMG = 0x7f0a0239;
    public static final int water_distanceID = 0x7f0a023a;
    public static final int water_full_refill_button_ID = 0x7f0a023b;
    public static final int water_layout_refill = 0x7f0a023c;
    public static final int water_layout_tank_size = 0x7f0a023d;
    public static final int water_layoutdistance = 0x7f0a023e;
    public static final int water_layouthektar = 0x7f0a023f;
    public static final int water_layoutsec = 0x7f0a0240;
    public static final int water_layoutvelocity = 0x7f0a0241;
    public static final int water_liquid_levelID = 0x7f0a0242;
    public static final int water_literHectarinputID = 0x7f0a0243;
    public static final int water_literSecundumInputID = 0x7f0a0244;
    public static final int water_measuredLayout = 0x7f0a0245;
    public static final int water_numberPickerID = 0x7f0a0246;
    public static final int water_numberPickerLayout = 0x7f0a0247;
    public static final int water_refill_button = 0x7f0a0248;
    public static final int water_set_liquid_levelID = 0x7f0a0249;
    public static final int water_set_liquid_levelID_EditText = 0x7f0a024a;
    public static final int water_timerID = 0x7f0a024b;
    public static final int water_timerIconID = 0x7f0a024c;
    public static final int water_titleID = 0x7f0a024d;
    public static final int water_velocityID = 0x7f0a024e;

    private id() {}
  }
  public static final class layout {
    public static final int activity_main = 0x7f0d001c;
    public static final int activity_splash = 0x7f0d001d;
    public static final int fragment_bluetooth_enable_pupup = 0x7f0d002e;
    public static final int fragment_bluetooth_permission_popup = 0x7f0d002f;
    public static final int fragment_developer = 0x7f0d0030;
    public static final int fragment_location_pupup = 0x7f0d0031;
    public static final int fragment_pip_mode = 0x7f0d0032;
    public static final int fragment_refill = 0x7f0d0033;
    public static final int fragment_settings = 0x7f0d0034;
    public static final int fragment_water = 0x7f0d0035;
    public static final int loading_progressbar = 0x7f0d0036;

    private layout() {}
  }
  public static final class menu {
    public static final int nav_menu = 0x7f0e0002;

    private menu() {}
  }
  public static final class mipmap {
    public static final int ic_launcher = 0x7f0f0000;
    public static final int ic_launcher_round = 0x7f0f0001;

    private mipmap() {}
  }
  public static final class raw {
    public static final int alarm = 0x7f110000;

    private raw() {}
  }
  public static final class string {
    public static final int app_name = 0x7f12001c;
    public static final int application_back = 0x7f12001e;
    public static final int bluetooth_title = 0x7f12001f;
    public static final int bluetooth_warning = 0x7f120020;
    public static final int current_text = 0x7f12003a;
    public static final int current_title = 0x7f12003b;
    public static final int developer_Kd = 0x7f12003c;
    public static final int developer_Ki = 0x7f12003d;
    public static final int developer_Kp = 0x7f12003e;
    public static final int developer_bluetoothConnection = 0x7f12003f;
    public static final int developer_bluetoothError = 0x7f120040;
    public static final int developer_bluetoothInitialized = 0x7f120041;
    public static final int developer_done = 0x7f120042;
    public static final int developer_entry_text = 0x7f120043;
    public static final int developer_entry_title = 0x7f120044;
    public static final int developer_gpsTitle = 0x7f120045;
    public static final int developer_liter_hectare_error = 0x7f120046;
    public static final int developer_measurement_AVG = 0x7f120047;
    public static final int developer_measurement_DB = 0x7f120048;
    public static final int developer_measurement_MAX = 0x7f120049;
    public static final int developer_measurement_MIN = 0x7f12004a;
    public static final int developer_measurement_START = 0x7f12004b;
    public static final int developer_plot_nb = 0x7f12004c;
    public static final int developer_pwmFreq = 0x7f12004d;
    public static final int developer_receivedData = 0x7f12004e;
    public static final int developer_sendData = 0x7f12004f;
    public static final int developer_send_button = 0x7f120050;
    public static final int developer_setGPSVelocity = 0x7f120051;
    public static final int developer_speed_value = 0x7f120052;
    public static final int developer_temp = 0x7f120053;
    public static final int developer_title = 0x7f120054;
    public static final int dialog_anotherProcess_text = 0x7f120055;
    public static final int dialog_anotherProcess_title = 0x7f120056;
    public static final int dialog_firstStop_text = 0x7f120057;
    public static final int dialog_ralnovik_in_use = 0x7f120058;
    public static final int dialog_machinesettings_edit_error = 0x7f120059;
    public static final int dialog_notConnected_text = 0x7f12005a;
    public static final int dialog_notConnected_title = 0x7f12005b;
    public static final int dialog_notInitialized_text = 0x7f12005c;
    public static final int dialog_notInitialized_title = 0x7f12005d;
    public static final int dialog_permission_text = 0x7f12005e;
    public static final int dialog_permission_title = 0x7f12005f;
    public static final int dialog_refill_text = 0x7f120060;
    public static final int dialog_refill_title = 0x7f120061;
    public static final int lang_ENG = 0x7f120069;
    public static final int lang_HUN = 0x7f12006a;
    public static final int loading_connecting = 0x7f12006b;
    public static final int loading_connection_DONE = 0x7f12006c;
    public static final int loading_connection_ERROR = 0x7f12006d;
    public static final int loading_paired = 0x7f12006e;
    public static final int loading_reconnect = 0x7f12006f;
    public static final int loading_title = 0x7f120070;
    public static final int loading_turnOnTheBluetooth = 0x7f120071;
    public static final int menu_refill = 0x7f12009f;
    public static final int menu_settings = 0x7f1200a0;
    public static final int menu_water = 0x7f1200a1;
    public static final int notification_current_description = 0x7f1200c8;
    public static final int notification_pressure_description = 0x7f1200c9;
    public static final int notification_refill_description = 0x7f1200ca;
    public static final int notification_temp_description = 0x7f1200cb;
    public static final int notification_title = 0x7f1200cc;
    public static final int pip_liter_hactare = 0x7f1200d2;
    public static final int pip_target = 0x7f1200d3;
    public static final int press_text = 0x7f1200d4;
    public static final int press_title = 0x7f1200d5;
    public static final int refill_hint = 0x7f1200d8;
    public static final int refill_liter = 0x7f1200d9;
    public static final int refill_minute = 0x7f1200da;
    public static final int refill_percent = 0x7f1200db;
    public static final int refill_start = 0x7f1200dc;
    public static final int refill_stop = 0x7f1200dd;
    public static final int refill_target = 0x7f1200de;
    public static final int refill_target_hint = 0x7f1200df;
    public static final int refill_time = 0x7f1200e0;
    public static final int refill_timeRemaining = 0x7f1200e1;
    public static final int refill_title = 0x7f1200e2;
    public static final int settings_bluetooth = 0x7f1200e4;
    public static final int settings_connecting = 0x7f1200e5;
    public static final int settings_description = 0x7f1200e6;
    public static final int settings_device = 0x7f1200e7;
    public static final int settings_display = 0x7f1200e8;
    public static final int settings_display_title = 0x7f1200e9;
    public static final int settings_external_switch_function = 0x7f1200ea;
    public static final int settings_flowsensor = 0x7f1200eb;
    public static final int settings_general = 0x7f1200ec;
    public static final int settings_language = 0x7f1200ed;
    public static final int settings_liquid_level = 0x7f1200ee;
    public static final int settings_pariedDevices = 0x7f1200ef;
    public static final int settings_press = 0x7f1200f0;
    public static final int settings_refill_function = 0x7f1200f1;
    public static final int settings_refpress = 0x7f1200f2;
    public static final int settings_selectable_btn = 0x7f1200f3;
    public static final int settings_tank_size = 0x7f1200f4;
    public static final int settings_theme = 0x7f1200f5;
    public static final int settings_title1 = 0x7f1200f6;
    public static final int settings_title2 = 0x7f1200f7;
    public static final int settings_tutorial = 0x7f1200f8;
    public static final int settings_width = 0x7f1200f9;
    public static final int spalsh_title = 0x7f1200fa;
    public static final int splash_bluetooth_permission = 0x7f1200fb;
    public static final int splash_bluetooth_turn_on = 0x7f1200fc;
    public static final int splash_why_allow_location = 0x7f1200fd;
    public static final int splash_why_turn_on_the_bluetooth = 0x7f1200fe;
    public static final int temp_text = 0x7f120100;
    public static final int temp_title = 0x7f120101;
    public static final int tutorial_bluetooth = 0x7f120103;
    public static final int tutorial_display = 0x7f120104;
    public static final int tutorial_flowsensor = 0x7f120105;
    public static final int tutorial_language = 0x7f120106;
    public static final int tutorial_measuredlayer = 0x7f120107;
    public static final int tutorial_numberpicker = 0x7f120108;
    public static final int tutorial_pressure = 0x7f120109;
    public static final int tutorial_refillTargetValue = 0x7f12010a;
    public static final int tutorial_refill_on = 0x7f12010b;
    public static final int tutorial_startRefillButton = 0x7f12010c;
    public static final int tutorial_startbutton = 0x7f12010d;
    public static final int tutorial_tankSize = 0x7f12010e;
    public static final int tutorial_theme = 0x7f12010f;
    public static final int tutorial_width = 0x7f120110;
    public static final int water_LiterHectare = 0x7f120111;
    public static final int water_LiterSecundum = 0x7f120112;
    public static final int water_distance = 0x7f120113;
    public static final int water_distance2 = 0x7f120114;
    public static final int water_hint = 0x7f120115;
    public static final int water_liquid_out = 0x7f120116;
    public static final int water_liquid_set = 0x7f120117;
    public static final int water_measuredvalues = 0x7f120118;
    public static final int water_pip_ref = 0x7f120119;
    public static final int water_quantity = 0x7f12011a;
    public static final int water_set_full = 0x7f12011b;
    public static final int water_start = 0x7f12011c;
    public static final int water_stop = 0x7f12011d;
    public static final int water_tank_liter = 0x7f12011e;
    public static final int water_velocity = 0x7f12011f;
    public static final int water_velocity2 = 0x7f120120;

    private string() {}
  }
  public static final class style {
    public static final int TDay = 0x7f130169;
    public static final int Theme_Day = 0x7f1301f1;
    public static final int Theme_RalnoVik = 0x7f1301f8;
    public static final int Theme_RalnoVik_AppBarOverlay = 0x7f1301f9;
    public static final int Theme_RalnoVik_NoActionBar = 0x7f1301fa;
    public static final int Theme_RalnoVik_PopupOverlay = 0x7f1301fb;
    public static final int Theme_NumberPicker = 0x7f130245;
    public static final int Theme_SplashImg = 0x7f130246;
    public static final int Theme_Switches = 0x7f130247;
    public static final int Theme_WhiteBalance = 0x7f130248;

    private style() {}
  }
  public static final class styleable {
    public static final int[] WaveView = {
      0x7f040033, 0x7f040066, 0x7f0401d9, 0x7f040399,
      0x7f04048b, 0x7f040490, 0x7f040491, 0x7f040493
    };
    public static final int WaveView_amplitudeRatio = 0;
    public static final int WaveView_behindWaveColor = 1;
    public static final int WaveView_frontWaveColor = 2;
    public static final int WaveView_showWave = 3;
    public static final int WaveView_waveLengthRatio = 4;
    public static final int WaveView_waveShape_ = 5;
    public static final int WaveView_waveShiftRatio = 6;
    public static final int WaveView_waveWaterLevel = 7;

    private styleable() {}
  }
}
