/*
 * Maps animator resource names to int identifiers held in static fields. The fields with an inline
 * literal are compile-time constants, and javac copies their values into any class that names
 * them. The final four are assigned in the static block instead, so callers read them from this
 * class at run time, after it has initialized. Values rise with each line but have gaps, so code
 * must look an identifier up by its field name and never compute it from a neighbour by offset.
 */
package com.google.android.material;

/**
 * Final and holding only static fields, so it works purely as a namespace and no instance is ever
 * needed.
 */
public final class R$animator {
    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int design_fab_hide_motion_spec = 2130837505;
    public static final int design_fab_show_motion_spec = 2130837506;
    public static final int fragment_close_enter = 2130837507;
    public static final int fragment_close_exit = 2130837508;
    public static final int fragment_fade_enter = 2130837509;
    public static final int fragment_fade_exit = 2130837510;
    public static final int fragment_open_enter = 2130837511;
    public static final int fragment_open_exit = 2130837512;
    /**
     * The numbering jumps here from 2130837512 to 2130837534, a gap of 22, and then runs by ones
     * through the end of the class.
     */
    public static final int m3_appbar_state_list_animator = 2130837534;
    public static final int m3_btn_elevated_btn_state_list_anim = 2130837535;
    public static final int m3_btn_state_list_anim = 2130837536;
    public static final int m3_card_elevated_state_list_anim = 2130837537;
    public static final int m3_card_state_list_anim = 2130837538;
    public static final int m3_chip_state_list_anim = 2130837539;
    public static final int m3_elevated_chip_state_list_anim = 2130837540;
    public static final int m3_extended_fab_change_size_collapse_motion_spec = 2130837541;
    public static final int m3_extended_fab_change_size_expand_motion_spec = 2130837542;
    public static final int m3_extended_fab_hide_motion_spec = 2130837543;
    public static final int m3_extended_fab_show_motion_spec = 2130837544;
    public static final int m3_extended_fab_state_list_animator = 2130837545;
    public static final int mtrl_btn_state_list_anim = 2130837546;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837547;
    public static final int mtrl_card_state_list_anim = 2130837548;
    public static final int mtrl_chip_state_list_anim = 2130837549;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837550;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837551;
    public static final int mtrl_extended_fab_hide_motion_spec = 2130837552;
    public static final int mtrl_extended_fab_show_motion_spec = 2130837553;
    public static final int mtrl_extended_fab_state_list_animator = 2130837554;
    /**
     * Declared without an initializer, so this field and the next three are not constant
     * variables. They cannot be used as switch case labels, and a changed value reaches callers
     * without recompiling them.
     */
    public static final int mtrl_fab_hide_motion_spec;
    public static final int mtrl_fab_show_motion_spec;
    public static final int mtrl_fab_transformation_sheet_collapse_spec;
    public static final int mtrl_fab_transformation_sheet_expand_spec;

    static {
        // Each blank final must be assigned exactly once before class initialization ends, and a
        // dropped assignment is a compile error. These four continue the run by ones, from
        // 2130837555 to 2130837558.
        mtrl_fab_hide_motion_spec = 2130837555;
        mtrl_fab_show_motion_spec = 2130837556;
        mtrl_fab_transformation_sheet_collapse_spec = 2130837557;
        mtrl_fab_transformation_sheet_expand_spec = 2130837558;
    }
}
