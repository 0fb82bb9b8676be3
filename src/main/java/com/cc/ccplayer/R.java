package com.cc.ccplayer;

public final class R {
    public static final class array {
        public static final int sys_set_aspectratio_title=0x7f050004;
        public static final int sys_set_aspectratio_value=0x7f050005;
        public static final int sys_set_play_interval_title=0x7f050000;
        public static final int sys_set_play_interval_value=0x7f050001;
        public static final int sys_set_playmode_title=0x7f050002;
        public static final int sys_set_playmode_value=0x7f050003;
    }
    public static final class attr {
        public static final int invalidValueDesc=0x7f010003;
        public static final int maxValue=0x7f010001;
        public static final int minValue=0x7f010000;
        public static final int unit=0x7f010002;
    }
    public static final class drawable {
        public static final int backward_disable=0x7f020000;
        public static final int backward_down=0x7f020001;
        public static final int backward_up=0x7f020002;
        public static final int btn_default_pressed=0x7f020003;
        public static final int btn_default_sel=0x7f020004;
        public static final int ccplayer_logo=0x7f020005;
        public static final int filebrowse_down=0x7f020006;
        public static final int filebrowse_up=0x7f020007;
        public static final int foreward_disable=0x7f020008;
        public static final int foreward_down=0x7f020009;
        public static final int foreward_up=0x7f02000a;
        public static final int fullscreen_disable=0x7f02000b;
        public static final int fullscreen_down=0x7f02000c;
        public static final int fullscreen_up=0x7f02000d;
        public static final int icon=0x7f02000e;
        public static final int icon_3gp=0x7f02000f;
        public static final int icon_aac=0x7f020010;
        public static final int icon_ac3=0x7f020011;
        public static final int icon_amr=0x7f020012;
        public static final int icon_ape=0x7f020013;
        public static final int icon_asf=0x7f020014;
        public static final int icon_avi=0x7f020015;
        public static final int icon_dir1=0x7f020016;
        public static final int icon_dir_up=0x7f020017;
        public static final int icon_flac=0x7f020018;
        public static final int icon_flv=0x7f020019;
        public static final int icon_m2ts=0x7f02001a;
        public static final int icon_mkv=0x7f02001b;
        public static final int icon_mov=0x7f02001c;
        public static final int icon_mp3=0x7f02001d;
        public static final int icon_mp4=0x7f02001e;
        public static final int icon_mpe=0x7f02001f;
        public static final int icon_mpeg=0x7f020020;
        public static final int icon_mpg=0x7f020021;
        public static final int icon_ogg=0x7f020022;
        public static final int icon_ra=0x7f020023;
        public static final int icon_rm=0x7f020024;
        public static final int icon_rmvb=0x7f020025;
        public static final int icon_tp=0x7f020026;
        public static final int icon_ts=0x7f020027;
        public static final int icon_txt=0x7f020028;
        public static final int icon_vob=0x7f020029;
        public static final int icon_wav=0x7f02002a;
        public static final int icon_wma=0x7f02002b;
        public static final int icon_wmv=0x7f02002c;
        public static final int listview_bkg=0x7f02002d;
        public static final int pause_disable=0x7f02002e;
        public static final int pause_down=0x7f02002f;
        public static final int pause_up=0x7f020030;
        public static final int play_disable=0x7f020031;
        public static final int play_down=0x7f020032;
        public static final int play_up=0x7f020033;
        public static final int quit_down=0x7f020034;
        public static final int quit_up=0x7f020035;
        public static final int seekbar_bg=0x7f020036;
        public static final int seekbar_face=0x7f020037;
        public static final int seekbar_fg=0x7f020038;
        public static final int seekbar_style=0x7f020039;
        public static final int seekbar_thumb=0x7f02003a;
        public static final int settings_down=0x7f02003b;
        public static final int settings_up=0x7f02003c;
        public static final int stop_disable=0x7f02003d;
        public static final int stop_down=0x7f02003e;
        public static final int stop_up=0x7f02003f;
        public static final int thumb_style=0x7f020040;
        public static final int toolbar_background=0x7f020041;
        public static final int toolbar_bg=0x7f020042;
        public static final int volbar_bg=0x7f020043;
        public static final int volbar_face=0x7f020044;
        public static final int volbar_thumb=0x7f020045;
        public static final int voldlg_bg=0x7f020046;
        public static final int volume_down=0x7f020047;
        public static final int volume_up=0x7f020048;
    }
    public static final class id {
        public static final int AbsoluteLayout01=0x7f090016;
        public static final int AbsoluteLayout02=0x7f090019;
        public static final int FrameLayout01=0x7f09000e;
        public static final int FrameLayout02=0x7f090015;
        public static final int FrameLayout03=0x7f090022;
        public static final int ImgBtn_BackWard=0x7f09001d;
        public static final int ImgBtn_FileBrowse=0x7f090017;
        public static final int ImgBtn_ForeWard=0x7f09001f;
        public static final int ImgBtn_PlayMode=0x7f090020;
        public static final int ImgBtn_PlayPause=0x7f09001e;
        public static final int ImgBtn_Quit=0x7f09001b;
        public static final int ImgBtn_Settings=0x7f09001a;
        public static final int ImgBtn_Stop=0x7f09001c;
        public static final int ImgBtn_Volume=0x7f090018;
        public static final int LinearLayout01=0x7f090000;
        public static final int LinearLayout02=0x7f090001;
        public static final int LogoView=0x7f090021;
        public static final int RelativeLayout01=0x7f090003;
        public static final int SeekBar01=0x7f090024;
        public static final int SeekBar_Time=0x7f090013;
        public static final int SurfaceView01=0x7f09000f;
        public static final int TextView_CurrentPos=0x7f090012;
        public static final int TextView_Duration=0x7f090014;
        public static final int TextView_Sub=0x7f090010;
        public static final int TxtToolbar=0x7f09000a;
        public static final int View01=0x7f090011;
        public static final int View02=0x7f090023;
        public static final int cancel=0x7f090034;
        public static final int create_dir=0x7f090033;
        public static final int exit=0x7f09002c;
        public static final int goto_sdcard_dir=0x7f090035;
        public static final int image=0x7f090028;
        public static final int list_date_id=0x7f090005;
        public static final int list_desc_id=0x7f090006;
        public static final int list_icon_id=0x7f090002;
        public static final int list_preference_widget=0x7f09000c;
        public static final int list_title_id=0x7f090004;
        public static final int list_view=0x7f090007;
        public static final int menu=0x7f09000d;
        public static final int open_all_video_file_dlg=0x7f09002a;
        public static final int remove_file=0x7f090031;
        public static final int rename_file=0x7f090032;
        public static final int sort_by_date=0x7f090030;
        public static final int sort_by_length=0x7f09002f;
        public static final int sort_by_name=0x7f09002e;
        public static final int sort_group=0x7f09002d;
        public static final int sys_setting=0x7f09002b;
        public static final int tb_left_view=0x7f090008;
        public static final int tb_mid_view=0x7f09000b;
        public static final int tb_right_view=0x7f090009;
        public static final int text=0x7f090029;
        public static final int text_entry=0x7f090025;
        public static final int toolbar_bkg=0x7f090026;
        public static final int toolbar_gridview=0x7f090027;
    }
    public static final class layout {
        public static final int icon_title_desc_date_list_item=0x7f030000;
        public static final int list_activity=0x7f030001;
        public static final int list_preference_widget=0x7f030002;
        public static final int main=0x7f030003;
        public static final int text_entry_dlg=0x7f030004;
        public static final int toolbox=0x7f030005;
        public static final int toolbox_item=0x7f030006;
    }
    public static final class menu {
        public static final int main_opmenu=0x7f080000;
        public static final int open_file_dlg_context_menu=0x7f080001;
        public static final int open_file_dlg_opmenu=0x7f080002;
    }
    public static final class string {
        public static final int TBI_Menu=0x7f060000;
        public static final int already_new=0x7f060033;
        public static final int app_name=0x7f060018;
        public static final int cancel=0x7f06001a;
        public static final int checkupdate=0x7f060030;
        public static final int checkupdate_summary=0x7f060031;
        public static final int cmd_back=0x7f060014;
        public static final int cmd_front=0x7f060016;
        public static final int cmd_play=0x7f060015;
        public static final int cmd_stop=0x7f060013;
        public static final int common_dlg_text_toolbar_exit=0x7f06000d;
        public static final int common_dlg_text_toolbar_menu=0x7f06000e;
        public static final int create_dir_dlg_edittext_hint=0x7f06001b;
        public static final int dlg_menu_item_cancel=0x7f060001;
        public static final int exit_title=0x7f060012;
        public static final int feedback=0x7f06002e;
        public static final int feedback_summary=0x7f06002f;
        public static final int hello=0x7f060017;
        public static final int need_resume_or_play=0x7f06002d;
        public static final int ok=0x7f060019;
        public static final int open_all_video_file_dlg_title=0x7f060010;
        public static final int open_file_dlg_context_menu_caption=0x7f060002;
        public static final int open_file_dlg_menu_item_create_dir=0x7f060005;
        public static final int open_file_dlg_menu_item_goto_parent=0x7f060008;
        public static final int open_file_dlg_menu_item_goto_sdcard_dir=0x7f060007;
        public static final int open_file_dlg_menu_item_open_image_browser=0x7f060006;
        public static final int open_file_dlg_menu_item_remove_file=0x7f060003;
        public static final int open_file_dlg_menu_item_rename_file=0x7f060004;
        public static final int open_file_dlg_menu_item_sort_mode=0x7f06000c;
        public static final int open_file_dlg_menu_item_sort_mode_by_date=0x7f060009;
        public static final int open_file_dlg_menu_item_sort_mode_by_length=0x7f06000a;
        public static final int open_file_dlg_menu_item_sort_mode_by_name=0x7f06000b;
        public static final int open_rmvb_avi_file_dlg_title=0x7f06000f;
        public static final int play_fail=0x7f060034;
        public static final int preferences_about=0x7f060027;
        public static final int preferences_copyright=0x7f06002a;
        public static final int preferences_copyright_summory=0x7f06002b;
        public static final int preferences_screen_setting_caption=0x7f060024;
        public static final int preferences_sys_setting_caption=0x7f06001c;
        public static final int preferences_version=0x7f060028;
        public static final int preferences_version_summory=0x7f060029;
        public static final int select_file_tip=0x7f060035;
        public static final int sys_set_aspectratio=0x7f060022;
        public static final int sys_set_aspectratio_summary=0x7f060023;
        public static final int sys_set_play_interval=0x7f06001e;
        public static final int sys_set_play_interval_summary=0x7f06001f;
        public static final int sys_set_playmode=0x7f060020;
        public static final int sys_set_playmode_summary=0x7f060021;
        public static final int sys_set_screen_alway_on=0x7f06001d;
        public static final int sys_set_screen_brightness=0x7f060025;
        public static final int sys_set_screen_brightness_invalid_desc=0x7f06002c;
        public static final int sys_set_screen_brightness_summary=0x7f060026;
        public static final int sys_setting_title=0x7f060011;
        public static final int update_fail=0x7f060032;
    }
    public static final class style {
        public static final int DlgTheme=0x7f070004;
        public static final int PreferenceTheme=0x7f070003;
        public static final int ToolboxTheme=0x7f070005;
        public static final int text_appearance_listview_item_desc=0x7f070002;
        public static final int text_appearance_listview_item_title=0x7f070001;
        public static final int text_appearance_txt_toolbar_item=0x7f070000;
    }
    public static final class styleable {
        public static final int[] SeekBarPreference = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int SeekBarPreference_invalidValueDesc = 3;
        public static final int SeekBarPreference_maxValue = 1;
        public static final int SeekBarPreference_minValue = 0;
        public static final int SeekBarPreference_unit = 2;
    };
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
