/*
 * Maps drawable resource names to int identifiers, each a public static final field set from a
 * literal. Every field is a compile-time constant, so javac copies its value into any class that
 * names it, and a caller compiled against one value keeps that value until it is recompiled.
 * Values rise strictly from top to bottom with irregular gaps, so code must look identifiers up by
 * field name and never compute them by offset.
 */
package com.google.android.material;

/**
 * Final and holding only static fields, so it serves purely as a namespace. The values carry no
 * annotation tying them to drawables, so the compiler accepts any of them wherever an int fits,
 * including calls that expect another kind of resource.
 */
public final class R$drawable {
    /**
     * Starts a run of 79 fields whose values climb by exactly one per line, from 2131230893 here
     * to 2131230971 at the end of the run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230893;
    public static final int abc_action_bar_item_background_material = 2131230894;
    public static final int abc_btn_borderless_material = 2131230895;
    public static final int abc_btn_check_material = 2131230896;
    /**
     * Linked to the preceding entry only by its name. The two values differ by one, and nothing in
     * this class ties one field to the other, so each must be referenced by its own name.
     */
    public static final int abc_btn_check_material_anim = 2131230897;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230898;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230899;
    public static final int abc_btn_colored_material = 2131230900;
    public static final int abc_btn_default_mtrl_shape = 2131230901;
    public static final int abc_btn_radio_material = 2131230902;
    public static final int abc_btn_radio_material_anim = 2131230903;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230904;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230905;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230906;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230907;
    public static final int abc_cab_background_internal_bg = 2131230908;
    public static final int abc_cab_background_top_material = 2131230909;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230910;
    public static final int abc_control_background_material = 2131230911;
    public static final int abc_dialog_material_background = 2131230912;
    public static final int abc_edit_text_material = 2131230913;
    public static final int abc_ic_ab_back_material = 2131230914;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230915;
    public static final int abc_ic_clear_material = 2131230916;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230917;
    public static final int abc_ic_go_search_api_material = 2131230918;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230919;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230920;
    public static final int abc_ic_menu_overflow_material = 2131230921;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230922;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230923;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230924;
    public static final int abc_ic_search_api_material = 2131230925;
    public static final int abc_ic_voice_search_api_material = 2131230926;
    public static final int abc_item_background_holo_dark = 2131230927;
    public static final int abc_item_background_holo_light = 2131230928;
    public static final int abc_list_divider_material = 2131230929;
    public static final int abc_list_divider_mtrl_alpha = 2131230930;
    public static final int abc_list_focused_holo = 2131230931;
    public static final int abc_list_longpressed_holo = 2131230932;
    public static final int abc_list_pressed_holo_dark = 2131230933;
    public static final int abc_list_pressed_holo_light = 2131230934;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230935;
    public static final int abc_list_selector_background_transition_holo_light = 2131230936;
    public static final int abc_list_selector_disabled_holo_dark = 2131230937;
    public static final int abc_list_selector_disabled_holo_light = 2131230938;
    public static final int abc_list_selector_holo_dark = 2131230939;
    public static final int abc_list_selector_holo_light = 2131230940;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230941;
    public static final int abc_popup_background_mtrl_mult = 2131230942;
    public static final int abc_ratingbar_indicator_material = 2131230943;
    public static final int abc_ratingbar_material = 2131230944;
    public static final int abc_ratingbar_small_material = 2131230945;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230946;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230947;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230948;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230949;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230950;
    public static final int abc_seekbar_thumb_material = 2131230951;
    public static final int abc_seekbar_tick_mark_material = 2131230952;
    public static final int abc_seekbar_track_material = 2131230953;
    public static final int abc_spinner_mtrl_am_alpha = 2131230954;
    public static final int abc_spinner_textfield_background_material = 2131230955;
    public static final int abc_star_black_48dp = 2131230956;
    public static final int abc_star_half_black_48dp = 2131230957;
    public static final int abc_switch_thumb_material = 2131230958;
    public static final int abc_switch_track_mtrl_alpha = 2131230959;
    public static final int abc_tab_indicator_material = 2131230960;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230961;
    public static final int abc_text_cursor_material = 2131230962;
    public static final int abc_text_select_handle_left_mtrl = 2131230963;
    public static final int abc_text_select_handle_middle_mtrl = 2131230964;
    public static final int abc_text_select_handle_right_mtrl = 2131230965;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230966;
    public static final int abc_textfield_default_mtrl_alpha = 2131230967;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230968;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230969;
    public static final int abc_textfield_search_material = 2131230970;
    /**
     * Closes the unbroken run: 2131230893 plus 78 gives 2131230971, which matches 79 lines that
     * each step by one.
     */
    public static final int abc_vector_test = 2131230971;
    /**
     * After 2131230971 the sequence resumes at 2131230981, ten higher, so stepping by one from the
     * previous field would land on a value that no field here names.
     */
    public static final int avd_hide_password = 2131230981;
    public static final int avd_show_password = 2131230982;
    /**
     * Jumps from 2131230982 to 2131231017, a difference of 35, and is followed by consecutive
     * values up to 2131231020.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231017;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231018;
    public static final int btn_checkbox_unchecked_mtrl = 2131231019;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231020;
    /**
     * The previous entry ends at 2131231020 and this one begins at 2131231022, skipping a value,
     * and the next three continue by ones to 2131231025.
     */
    public static final int btn_radio_off_mtrl = 2131231022;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231023;
    public static final int btn_radio_on_mtrl = 2131231024;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231025;
    /**
     * Five consecutive values, 2131231072 through 2131231076, follow a gap of 47 from 2131231025.
     */
    public static final int design_fab_background = 2131231072;
    public static final int design_ic_visibility = 2131231073;
    public static final int design_ic_visibility_off = 2131231074;
    public static final int design_password_eye = 2131231075;
    public static final int design_snackbar_background = 2131231076;
    /**
     * The next three entries step unevenly: 2131231241, then 21 higher at 2131231262, then one
     * higher at 2131231263.
     */
    public static final int ic_arrow_back_black_24 = 2131231241;
    public static final int ic_clear_black_24 = 2131231262;
    public static final int ic_clock_black_24dp = 2131231263;
    /**
     * 2131231310 sits 47 above the previous 2131231263. The following seven fields then run by
     * ones from 2131231316 to 2131231322.
     */
    public static final int ic_keyboard_black_24dp = 2131231310;
    public static final int ic_m3_chip_check = 2131231316;
    public static final int ic_m3_chip_checked_circle = 2131231317;
    public static final int ic_m3_chip_close = 2131231318;
    public static final int ic_mtrl_checked_circle = 2131231319;
    public static final int ic_mtrl_chip_checked_black = 2131231320;
    public static final int ic_mtrl_chip_checked_circle = 2131231321;
    public static final int ic_mtrl_chip_close_circle = 2131231322;
    /**
     * A lone value, 2131231356, which is 34 above 2131231322 and 121 below the run that starts on
     * the next line.
     */
    public static final int ic_search_black_24 = 2131231356;
    /**
     * Opens a run of 22 fields from 2131231477 to 2131231498. Adding 21 to the first value gives
     * the last, so there is no skip inside the run.
     */
    public static final int m3_appbar_background = 2131231477;
    public static final int m3_avd_hide_password = 2131231478;
    public static final int m3_avd_show_password = 2131231479;
    public static final int m3_bottom_sheet_drag_handle = 2131231480;
    public static final int m3_password_eye = 2131231481;
    public static final int m3_popupmenu_background_overlay = 2131231482;
    public static final int m3_radiobutton_ripple = 2131231483;
    public static final int m3_selection_control_ripple = 2131231484;
    public static final int m3_tabs_background = 2131231485;
    public static final int m3_tabs_line_indicator = 2131231486;
    public static final int m3_tabs_rounded_line_indicator = 2131231487;
    public static final int m3_tabs_transparent_background = 2131231488;
    public static final int material_cursor_drawable = 2131231489;
    public static final int material_ic_calendar_black_24dp = 2131231490;
    public static final int material_ic_clear_black_24dp = 2131231491;
    public static final int material_ic_edit_black_24dp = 2131231492;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231493;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231494;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231495;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231496;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231497;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231498;
    /**
     * Starts the longest run in this class: 38 fields from 2131231576 to 2131231613, each one
     * higher than the line before, after a gap of 78 from 2131231498.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231576;
    public static final int mtrl_checkbox_button = 2131231577;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231578;
    public static final int mtrl_checkbox_button_icon = 2131231579;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231580;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231581;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231582;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231583;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231584;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231585;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231586;
    public static final int mtrl_dialog_background = 2131231587;
    public static final int mtrl_dropdown_arrow = 2131231588;
    public static final int mtrl_ic_arrow_drop_down = 2131231589;
    public static final int mtrl_ic_arrow_drop_up = 2131231590;
    public static final int mtrl_ic_cancel = 2131231591;
    public static final int mtrl_ic_check_mark = 2131231592;
    public static final int mtrl_ic_checkbox_checked = 2131231593;
    public static final int mtrl_ic_checkbox_unchecked = 2131231594;
    public static final int mtrl_ic_error = 2131231595;
    public static final int mtrl_ic_indeterminate = 2131231596;
    public static final int mtrl_navigation_bar_item_background = 2131231597;
    public static final int mtrl_popupmenu_background = 2131231598;
    public static final int mtrl_popupmenu_background_overlay = 2131231599;
    /**
     * The entries from here through the switch thumb variants differ only by name suffix and hold
     * consecutive values from 2131231600 to 2131231609. Picking the wrong field still compiles and
     * yields a valid neighbouring identifier, so a mix-up shows only at run time.
     */
    public static final int mtrl_switch_thumb = 2131231600;
    public static final int mtrl_switch_thumb_checked = 2131231601;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231602;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231603;
    public static final int mtrl_switch_thumb_pressed = 2131231604;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231605;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231606;
    public static final int mtrl_switch_thumb_unchecked = 2131231607;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231608;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231609;
    public static final int mtrl_switch_track = 2131231610;
    public static final int mtrl_switch_track_decoration = 2131231611;
    public static final int mtrl_tabs_default_indicator = 2131231612;
    public static final int navigation_empty_icon = 2131231613;
    /**
     * 2131231616 follows 2131231613 with a gap of three, and eight values then run by ones up to
     * 2131231623.
     */
    public static final int notification_action_background = 2131231616;
    public static final int notification_bg = 2131231617;
    public static final int notification_bg_low = 2131231618;
    public static final int notification_bg_low_normal = 2131231619;
    public static final int notification_bg_low_pressed = 2131231620;
    public static final int notification_bg_normal = 2131231621;
    public static final int notification_bg_normal_pressed = 2131231622;
    public static final int notification_icon_background = 2131231623;
    /**
     * The sequence skips one value after 2131231623 and resumes here at 2131231625, then runs for
     * four values up to 2131231628.
     */
    public static final int notification_template_icon_bg = 2131231625;
    public static final int notification_template_icon_low_bg = 2131231626;
    public static final int notification_tile_bg = 2131231627;
    public static final int notify_panel_notification_icon_bg = 2131231628;
    /**
     * 2131231657 stands 29 above 2131231628, and the last two fields resume four higher still, at
     * 2131231661 and 2131231662.
     */
    public static final int test_level_drawable = 2131231657;
    public static final int tooltip_frame_dark = 2131231661;
    /**
     * This is the highest value here. Across the 181 fields, 2131231662 minus 2131230893 spans
     * 769, so the identifiers are sparse and no field's value can be inferred from its position in
     * the list.
     */
    public static final int tooltip_frame_light = 2131231662;
}
