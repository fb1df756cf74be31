/*
 * Holds int codes as public static final constants, with values running from 0 through 58, each
 * value used exactly once. Being compile-time constants, they are copied into every class that
 * reads them when that class is compiled, so changing a value means recompiling all users; they
 * can also serve as switch case labels.
 */
package com.example.watch.eventbus;

public class EventBusDefault {
    /**
     * Zero is also the default of any unset int field, so a code variable that was never assigned
     * reads the same as error_toast.
     */
    public static final int error_toast = 0;

    public static final int connect_device = 1;
    public static final int check_ble_permission = 2;
    public static final int scan_ble_device_now = 3;
    public static final int scan_code_to_connect_device = 4;
    public static final int has_granted_image_permission = 5;
    public static final int connect_success = 6;

    /**
     * Numbering runs as one sequence across these blank-line groups; the grouping has no effect in
     * the code itself.
     */
    public static final int has_got_code_to_connect = 7;
    public static final int has_got_code_to_connect_now = 8;
    public static final int has_selected_target_step = 9;


    public static final int open_device_dialog = 10;
    public static final int open_setting_dialog = 11;
    public static final int show_sport_records_fragment = 12;


    /**
     * A new code should take a value not used anywhere in this class, since two case labels with
     * equal values in one switch fail to compile.
     */
    public static final int sit_reminder_select_time_dialog_dismiss = 13;
    public static final int drink_reminder_select_time_dialog_dismiss = 14;
    public static final int select_reminder_mode_dialog_dismiss = 15;
    public static final int alarm_clock_select_time_dialog_dismiss = 16;
    public static final int select_screen_on_time_dialog_dismiss = 17;

    public static final int delete_address_book_info = 18;
    public static final int add_contact_person_dialog_dismiss = 19;
    public static final int check_delete_contact_person_dialog_dismiss = 20;
    public static final int select_nxjk_reminder_time_dialog_dismiss = 21;
    public static final int select_nxjk_date_info_dialog_dismiss = 22;

    /**
     * Callers refer to these constants by identifier, so renaming one, spelling included, breaks
     * every reference to it.
     */
    public static final int sit_reminder_select_time_finish = 23;
    public static final int drink_reminder_select_time_finish = 24;
    public static final int sit_alarm_clock_select_time_finish = 25;

    public static final int edit_alarm_clock_now = 26;
    public static final int edit_alarm_clock_now_to_save = 27;


    public static final int check_force_unbind_watch_dialog_dismiss = 28;
    public static final int force_unbind_watch_success = 29;

    public static final int to_force_unbind_watch_dialog = 30;
    public static final int do_not_to_force_unbind_watch = 31;
    public static final int women_health_setting_change = 32;

    public static final int nxjk_reminder_time_finish = 33;

    public static final int get_weather_info_now = 34;
    public static final int localtion_info_get = 35;
    public static final int gps_info_get = 36;

    public static final int alarm_clock_insert_success = 37;

    public static final int update_contact_info = 38;

    public static final int select_sport_goal = 39;
    public static final int select_sport_goal_dialog_dismiss = 40;
    public static final int select_sport_count_down_dialog_dismiss = 41;
    public static final int select_sport_count_down = 42;

    public static final int select_map_type_dialog_dismiss = 43;
    public static final int select_map_type = 44;

    public static final int nxjk_setting_finish = 45;

    public static final int data_loading_dialog_dismiss = 46;
    public static final int close_data_loading_dialog = 47;

    public static final int show_data_loading_dialog = 48;
    public static final int show_check_save_report_record_dialog = 49;
    public static final int make_sure_save_report_record = 50;
    public static final int do_not_save_report_record = 51;
    public static final int refresh_sport_record = 52;

    public static final int select_target_step_dialog_dismiss = 53;

    /**
     * code_connect (54) is a separate value from has_got_code_to_connect (7) and
     * has_got_code_to_connect_now (8); the similar names share no value.
     */
    public static final int code_connect = 54;

    public static final int delete_alarm_clock = 55;
    public static final int make_sure_delete_alarm_clock = 56;
    public static final int check_delete_alarm_clock_dialog_dismiss = 57;

    /**
     * 58 is the highest value in use, so the next free code is 59.
     */
    public static final int unbind_watch_success = 58;

}
