/*
 * Holds integer identifiers as public static final int fields, grouped into six nested final
 * classes for strings, views, layouts, drawables, dimensions and animations. There are no methods:
 * callers read the fields directly. In every nested class the values rise from each field to the
 * next in source order, with blank finals counted where they are declared. Most fields are
 * constant variables with inline initializers. A few in each class are blank finals set by that
 * class's static block, so they are read at run time and cannot serve as switch case labels. The
 * six value ranges do not overlap, so no number appears in two classes.
 */
package com.photoselector;

//该类作用是管理所有资源的id
public final class AppResources {
    /**
     * Groups the string identifiers. The 61 values run from 2131689472 to 2131689674, a span of
     * 202, so the numbers are sparse. Adding one to a value does not reliably reach another field
     * of this class.
     */
    public final static class StringIds {
        /**
         * The first 29 fields form an unbroken run, each one more than the one above, from
         * 2131689472 here to 2131689500 at abc_toolbar_collapse_description. A field's offset from
         * this value therefore equals its position in the run, counting from zero.
         */
        public static final int abc_action_bar_home_description = 2131689472;
        public static final int abc_action_bar_up_description = 2131689473;
        public static final int abc_action_menu_overflow_description = 2131689474;
        public static final int abc_action_mode_done = 2131689475;
        public static final int abc_activity_chooser_view_see_all = 2131689476;
        public static final int abc_activitychooserview_choose_application = 2131689477;
        public static final int abc_capital_off = 2131689478;
        public static final int abc_capital_on = 2131689479;
        public static final int abc_font_family_body_1_material = 2131689480;
        public static final int abc_font_family_body_2_material = 2131689481;
        public static final int abc_font_family_button_material = 2131689482;
        public static final int abc_font_family_caption_material = 2131689483;
        public static final int abc_font_family_display_1_material = 2131689484;
        public static final int abc_font_family_display_2_material = 2131689485;
        public static final int abc_font_family_display_3_material = 2131689486;
        public static final int abc_font_family_display_4_material = 2131689487;
        public static final int abc_font_family_headline_material = 2131689488;
        public static final int abc_font_family_menu_material = 2131689489;
        public static final int abc_font_family_subhead_material = 2131689490;
        public static final int abc_font_family_title_material = 2131689491;
        public static final int abc_search_hint = 2131689492;
        public static final int abc_searchview_description_clear = 2131689493;
        public static final int abc_searchview_description_query = 2131689494;
        public static final int abc_searchview_description_search = 2131689495;
        public static final int abc_searchview_description_submit = 2131689496;
        public static final int abc_searchview_description_voice = 2131689497;
        public static final int abc_shareactionprovider_share_with = 2131689498;
        public static final int abc_shareactionprovider_share_with_application = 2131689499;
        public static final int abc_toolbar_collapse_description = 2131689500;
        /**
         * This value is 41 above 2131689500. No field in this class holds any number from
         * 2131689501 to 2131689540, so stepping up by one from the previous run finds nothing
         * here.
         */
        public static final int appbar_scrolling_view_behavior = 2131689541;
        public static final int back = 2131689546;
        public static final int bottom_sheet_behavior = 2131689547;
        public static final int character_counter_pattern = 2131689557;
        public static final int clipping_image = 2131689558;
        public static final int default_scene_transition_name = 2131689577;
        /**
         * delete, done and max_img_limit_reached are blank finals that get their values in the
         * static block at the end of this class. Reading one from another class forces this class
         * to be initialized first. They cannot be switch case labels, although the constant fields
         * around them can.
         */
        public static final int delete;
        public static final int done;
        public static final int max_img_limit_reached;
        /**
         * more_than_max, at 2131689619, is one above the 2131689618 that the static block gives
         * max_img_limit_reached. The blank finals keep the same rising order as the initialized
         * fields.
         */
        public static final int more_than_max = 2131689619;
        /**
         * Five consecutive values, 2131689628 through 2131689632. No field here holds 2131689633,
         * the number just before the next run.
         */
        public static final int password_toggle_content_description = 2131689628;
        public static final int path_password_eye = 2131689629;
        public static final int path_password_eye_mask_strike_through = 2131689630;
        public static final int path_password_eye_mask_visible = 2131689631;
        public static final int path_password_strike_through = 2131689632;
        /**
         * Ten consecutive values from 2131689634 to 2131689643, one per permission_name_ field in
         * source order. For example, permission_name_storage minus permission_name_accounts is 9.
         */
        public static final int permission_name_accounts = 2131689634;
        public static final int permission_name_calendar = 2131689635;
        public static final int permission_name_camera = 2131689636;
        public static final int permission_name_contacts = 2131689637;
        public static final int permission_name_location = 2131689638;
        public static final int permission_name_microphone = 2131689639;
        public static final int permission_name_phone = 2131689640;
        public static final int permission_name_sensors = 2131689641;
        public static final int permission_name_sms = 2131689642;
        public static final int permission_name_storage = 2131689643;
        /**
         * preview and recent_photos are also blank finals. The static block sets them to
         * 2131689645 and 2131689647, and no field here holds the number between them.
         */
        public static final int preview;
        public static final int recent_photos;
        /**
         * Three consecutive values, 2131689651 to 2131689653.
         */
        public static final int search_menu_title = 2131689651;
        public static final int select = 2131689652;
        public static final int select_photos = 2131689653;
        /**
         * The last two values, 2131689672 and 2131689674, are the highest of all six classes.
         * Integer.MAX_VALUE is 2147483647, so adding more than 15793973 to 2131689674 in int
         * arithmetic wraps to a negative number.
         */
        public static final int status_bar_notification_info_overflow = 2131689672;
        public static final int taking_pictures = 2131689674;

        static {
            // Assigns the five blank finals of this class. Java requires each to be assigned
            // exactly once here, and leaving one out or assigning it twice stops compilation.
            // Callers read these values at run time, so a changed number here reaches them without
            // recompiling them. The constant fields above are different: their values are copied
            // into every class that reads them.
            delete = 2131689578;
            done = 2131689580;
            max_img_limit_reached = 2131689618;
            preview = 2131689645;
            recent_photos = 2131689647;
        }
    }

    /**
     * Groups the view identifiers: 192 fields spread over 2131296263 to 2131297221, a span of 958.
     * Twenty-five of them are blank finals filled by the static block below, and the rest have
     * constant initializers.
     */
    public final static class ViewIds {
        /**
         * Seventeen consecutive values, 2131296263 through 2131296279, ending at
         * action_mode_close_button.
         */
        public static final int action0 = 2131296263;
        public static final int action_bar = 2131296264;
        public static final int action_bar_activity_content = 2131296265;
        public static final int action_bar_container = 2131296266;
        public static final int action_bar_root = 2131296267;
        public static final int action_bar_spinner = 2131296268;
        public static final int action_bar_subtitle = 2131296269;
        public static final int action_bar_title = 2131296270;
        public static final int action_container = 2131296271;
        public static final int action_context_bar = 2131296272;
        public static final int action_divider = 2131296273;
        public static final int action_image = 2131296274;
        public static final int action_menu_divider = 2131296275;
        public static final int action_menu_presenter = 2131296276;
        public static final int action_mode_bar = 2131296277;
        public static final int action_mode_bar_stub = 2131296278;
        public static final int action_mode_close_button = 2131296279;
        /**
         * action_text is 2131296281, two above action_mode_close_button. Adding one to 2131296279
         * gives 2131296280, which no field in this class holds.
         */
        public static final int action_text = 2131296281;
        public static final int actions = 2131296282;
        public static final int activity_chooser_view_content = 2131296284;
        public static final int add = 2131296286;
        public static final int alertTitle = 2131296287;
        /**
         * From here to bottom the values step by one or two (2131296290, 292, 293, 294, 296, 297),
         * leaving single unused numbers between some neighbours.
         */
        public static final int always = 2131296290;
        public static final int async = 2131296292;
        public static final int auto = 2131296293;
        public static final int beginning = 2131296294;
        public static final int blocking = 2131296296;
        public static final int bottom = 2131296297;
        /**
         * btn_back_app, btn_photo_preview_done and btn_right_lh are blank finals assigned
         * 2131296317, 2131296323 and 2131296324. Those values sit between bottom at 2131296297 and
         * buttonPanel at 2131296328, keeping the rising order.
         */
        public static final int btn_back_app;
        public static final int btn_photo_preview_done;
        public static final int btn_right_lh;
        public static final int buttonPanel = 2131296328;
        /**
         * bv_back_lh, another blank final, is assigned 2131296329, one above buttonPanel.
         */
        public static final int bv_back_lh;
        public static final int cancel_action = 2131296331;
        /**
         * The two cb_ blank finals take 2131296346 and 2131296347, just below center at
         * 2131296348. The three form a run of consecutive values across both kinds of field.
         */
        public static final int cb_photo_lpsi;
        public static final int cb_photo_preview_select;
        public static final int center = 2131296348;
        public static final int checkbox = 2131296352;
        public static final int chronometer = 2131296353;
        /**
         * clipImageLayout is assigned 2131296675, which is 322 above chronometer at 2131296353 and
         * 6 below collapseActionView at 2131296681. This is the widest gap between neighbouring
         * fields in this class.
         */
        public static final int clipImageLayout;
        public static final int collapseActionView = 2131296681;
        public static final int container = 2131296682;
        public static final int contentPanel = 2131296684;
        public static final int coordinator = 2131296687;
        public static final int custom = 2131296688;
        public static final int customPanel = 2131296689;
        public static final int decor_content_parent = 2131296693;
        public static final int default_activity_button = 2131296694;
        public static final int design_bottom_sheet = 2131296695;
        public static final int design_menu_item_action_area = 2131296696;
        public static final int design_menu_item_action_area_stub = 2131296697;
        public static final int design_menu_item_text = 2131296698;
        public static final int design_navigation_view = 2131296699;
        public static final int disableHome = 2131296700;
        public static final int edit_query = 2131296705;
        public static final int end = 2131296706;
        public static final int end_padder = 2131296707;
        public static final int expand_activities_button = 2131296726;
        public static final int expanded_menu = 2131296727;
        public static final int fill = 2131296730;
        public static final int fixed = 2131296734;
        public static final int forever = 2131296740;
        public static final int ghost_view = 2131296741;
        /**
         * gv_photos_ar, a blank final, receives 2131296743, between ghost_view at 2131296741 and
         * hl_head_ar at 2131296749.
         */
        public static final int gv_photos_ar;
        public static final int hl_head_ar = 2131296749;
        public static final int home = 2131296753;
        public static final int homeAsUp = 2131296754;
        public static final int icon = 2131296764;
        public static final int icon_group = 2131296765;
        public static final int ifRoom = 2131296766;
        public static final int image = 2131296767;
        public static final int info = 2131296769;
        public static final int italic = 2131296770;
        public static final int item_touch_helper_previous_elevation = 2131296771;
        /**
         * iv_album_la is a blank final set to 2131296785, four below iv_back_vb at 2131296789,
         * which has a constant initializer. Here the two kinds of field are interleaved rather
         * than grouped.
         */
        public static final int iv_album_la;
        public static final int iv_back_vb = 2131296789;
        /**
         * iv_content_vpp, iv_index_la and iv_photo_lpsi are blank finals set to 2131296791,
         * 2131296796 and 2131296814.
         */
        public static final int iv_content_vpp;
        public static final int iv_index_la;
        public static final int iv_photo_lpsi;
        public static final int largeLabel = 2131296832;
        public static final int layout = 2131296833;
        /**
         * layout_album_ar and layout_bottom_app take 2131296834 and 2131296835 from the static
         * block. Together with layout at 2131296833 and layout_left_la at 2131296836 they make a
         * run of four.
         */
        public static final int layout_album_ar;
        public static final int layout_bottom_app;
        public static final int layout_left_la = 2131296836;
        public static final int layout_toolbar_ar = 2131296838;
        /**
         * layout_top_app is assigned 2131296839, between layout_toolbar_ar at 2131296838 and left
         * at 2131296840, making a run of three.
         */
        public static final int layout_top_app;
        public static final int left = 2131296840;
        public static final int line1 = 2131296844;
        public static final int line3 = 2131296845;
        public static final int listMode = 2131296848;
        public static final int list_item = 2131296851;
        /**
         * This blank final takes 2131296912, which is 61 above list_item at 2131296851 and 4 below
         * masked at 2131296916.
         */
        public static final int lv_ablum_ar;
        public static final int masked = 2131296916;
        public static final int media_actions = 2131296917;
        public static final int message = 2131296918;
        public static final int middle = 2131296919;
        public static final int mini = 2131296920;
        public static final int multiply = 2131296921;
        public static final int navigation_header_container = 2131296924;
        public static final int never = 2131296925;
        public static final int none = 2131296926;
        public static final int normal = 2131296927;
        public static final int notification_background = 2131296928;
        public static final int notification_main_column = 2131296929;
        public static final int notification_main_column_container = 2131296930;
        public static final int parallax = 2131296936;
        public static final int parentPanel = 2131296937;
        public static final int parent_matrix = 2131296938;
        /**
         * pb_loading_vpp is set to 2131296939, filling the number between parent_matrix and pin.
         * With it, parallax through progress_horizontal form a run of eight consecutive values,
         * 2131296936 to 2131296943.
         */
        public static final int pb_loading_vpp;
        public static final int pin = 2131296940;
        public static final int progressBar = 2131296941;
        public static final int progress_circular = 2131296942;
        public static final int progress_horizontal = 2131296943;
        public static final int radio = 2131296952;
        public static final int right = 2131296960;
        public static final int right_icon = 2131296962;
        public static final int right_side = 2131296963;
        public static final int save_image_matrix = 2131296992;
        public static final int save_non_transition_alpha = 2131296993;
        public static final int save_scale_type = 2131296994;
        public static final int screen = 2131296995;
        public static final int scrollIndicatorDown = 2131296997;
        public static final int scrollIndicatorUp = 2131296998;
        public static final int scrollView = 2131296999;
        public static final int scrollable = 2131297001;
        public static final int search_badge = 2131297002;
        public static final int search_bar = 2131297003;
        public static final int search_button = 2131297004;
        public static final int search_close_btn = 2131297005;
        public static final int search_edit_frame = 2131297006;
        public static final int search_go_btn = 2131297007;
        public static final int search_mag_icon = 2131297008;
        public static final int search_plate = 2131297009;
        public static final int search_src_text = 2131297010;
        public static final int search_voice_btn = 2131297011;
        public static final int select_dialog_listview = 2131297012;
        public static final int shortcut = 2131297013;
        public static final int showCustom = 2131297014;
        public static final int showHome = 2131297015;
        public static final int showTitle = 2131297016;
        public static final int smallLabel = 2131297024;
        public static final int snackbar_action = 2131297027;
        public static final int snackbar_text = 2131297028;
        public static final int spacer = 2131297030;
        public static final int split_action_bar = 2131297031;
        public static final int src_atop = 2131297034;
        public static final int src_in = 2131297035;
        public static final int src_over = 2131297036;
        public static final int start = 2131297037;
        public static final int status_bar_latest_event_content = 2131297038;
        public static final int submenuarrow = 2131297039;
        public static final int submit_area = 2131297041;
        public static final int tabMode = 2131297048;
        public static final int tag_transition_group = 2131297050;
        public static final int text = 2131297052;
        public static final int text2 = 2131297053;
        public static final int textSpacerNoButtons = 2131297054;
        public static final int textSpacerNoTitle = 2131297055;
        public static final int text_input_password_toggle = 2131297056;
        public static final int textinput_counter = 2131297057;
        public static final int textinput_error = 2131297058;
        public static final int time = 2131297062;
        public static final int title = 2131297065;
        public static final int titleDividerNoCustom = 2131297066;
        public static final int title_template = 2131297071;
        public static final int top = 2131297074;
        public static final int topPanel = 2131297075;
        public static final int touch_outside = 2131297076;
        public static final int transition_current_scene = 2131297077;
        public static final int transition_layout_save = 2131297078;
        public static final int transition_position = 2131297079;
        public static final int transition_scene_layoutid_cache = 2131297080;
        public static final int transition_transform = 2131297081;
        /**
         * tv_album_ar, tv_camera_vc and tv_count_la are blank finals set to 2131297095, 2131297098
         * and 2131297103. The constants tv_line_apu and tv_line_ar that follow are 2131297153 and
         * 2131297154.
         */
        public static final int tv_album_ar;
        public static final int tv_camera_vc;
        public static final int tv_count_la;
        public static final int tv_line_apu = 2131297153;
        public static final int tv_line_ar = 2131297154;
        /**
         * tv_name_la, tv_percent_app and tv_preview_ar get 2131297157, 2131297158 and 2131297159.
         * tv_title_lh gets 2131297172, one below the constant tv_title_vb at 2131297173.
         */
        public static final int tv_name_la;
        public static final int tv_percent_app;
        public static final int tv_preview_ar;
        public static final int tv_title_lh;
        public static final int tv_title_vb = 2131297173;
        public static final int tv_view_progress_dialog_message = 2131297177;
        public static final int uniform = 2131297205;
        public static final int up = 2131297206;
        public static final int useLogo = 2131297207;
        public static final int view_offset_helper = 2131297213;
        public static final int visible = 2131297215;
        /**
         * vp_base_app, the last blank final of this class, is assigned 2131297217. The class ends
         * at wrap_content with 2131297221, its highest value.
         */
        public static final int vp_base_app;
        public static final int withText = 2131297220;
        public static final int wrap_content = 2131297221;

        static {
            // Assigns all twenty-five blank finals in the same order as their declarations.
            // Reordering these statements would not change any result, since each assigns a
            // literal and none reads another field. The first outside read of any of these fields
            // runs this block once, before the value is returned.
            btn_back_app = 2131296317;
            btn_photo_preview_done = 2131296323;
            btn_right_lh = 2131296324;
            bv_back_lh = 2131296329;
            cb_photo_lpsi = 2131296346;
            cb_photo_preview_select = 2131296347;
            clipImageLayout = 2131296675;
            gv_photos_ar = 2131296743;
            iv_album_la = 2131296785;
            iv_content_vpp = 2131296791;
            iv_index_la = 2131296796;
            iv_photo_lpsi = 2131296814;
            layout_album_ar = 2131296834;
            layout_bottom_app = 2131296835;
            layout_top_app = 2131296839;
            lv_ablum_ar = 2131296912;
            pb_loading_vpp = 2131296939;
            tv_album_ar = 2131297095;
            tv_camera_vc = 2131297098;
            tv_count_la = 2131297103;
            tv_name_la = 2131297157;
            tv_percent_app = 2131297158;
            tv_preview_ar = 2131297159;
            tv_title_lh = 2131297172;
            vp_base_app = 2131297217;
        }
    }

    /**
     * Groups the layout identifiers: 68 fields from 2131427328 to 2131427574, seven of which are
     * blank finals.
     */
    public final static class LayoutIds {
        /**
         * Twenty-six consecutive values, 2131427328 through 2131427353, ending at
         * abc_select_dialog_material.
         */
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_menu_item_layout = 2131427330;
        public static final int abc_action_menu_layout = 2131427331;
        public static final int abc_action_mode_bar = 2131427332;
        public static final int abc_action_mode_close_item_material = 2131427333;
        public static final int abc_activity_chooser_view = 2131427334;
        public static final int abc_activity_chooser_view_list_item = 2131427335;
        public static final int abc_alert_dialog_button_bar_material = 2131427336;
        public static final int abc_alert_dialog_material = 2131427337;
        public static final int abc_alert_dialog_title_material = 2131427338;
        public static final int abc_dialog_title_material = 2131427339;
        public static final int abc_expanded_menu_layout = 2131427340;
        public static final int abc_list_menu_item_checkbox = 2131427341;
        public static final int abc_list_menu_item_icon = 2131427342;
        public static final int abc_list_menu_item_layout = 2131427343;
        public static final int abc_list_menu_item_radio = 2131427344;
        public static final int abc_popup_menu_header_item_layout = 2131427345;
        public static final int abc_popup_menu_item_layout = 2131427346;
        public static final int abc_screen_content_include = 2131427347;
        public static final int abc_screen_simple = 2131427348;
        public static final int abc_screen_simple_overlay_action_mode = 2131427349;
        public static final int abc_screen_toolbar = 2131427350;
        public static final int abc_search_dropdown_item_icons_2line = 2131427351;
        public static final int abc_search_view = 2131427352;
        public static final int abc_select_dialog_material = 2131427353;
        /**
         * activity_photopreview, activity_photoselector and clip_image_activity are blank finals
         * assigned 2131427407, 2131427408 and 2131427433. The first is 54 above
         * abc_select_dialog_material at 2131427353.
         */
        public static final int activity_photopreview;
        public static final int activity_photoselector;
        public static final int clip_image_activity;
        /**
         * Fourteen consecutive values, 2131427439 to 2131427452, starting six above
         * clip_image_activity.
         */
        public static final int design_bottom_navigation_item = 2131427439;
        public static final int design_bottom_sheet_dialog = 2131427440;
        public static final int design_layout_snackbar = 2131427441;
        public static final int design_layout_snackbar_include = 2131427442;
        public static final int design_layout_tab_icon = 2131427443;
        public static final int design_layout_tab_text = 2131427444;
        public static final int design_menu_item_action_area = 2131427445;
        public static final int design_navigation_item = 2131427446;
        public static final int design_navigation_item_header = 2131427447;
        public static final int design_navigation_item_separator = 2131427448;
        public static final int design_navigation_item_subheader = 2131427449;
        public static final int design_navigation_menu = 2131427450;
        public static final int design_navigation_menu_item = 2131427451;
        public static final int design_text_input_password_icon = 2131427452;
        /**
         * layout_album and layout_photoitem are set to 2131427534 and 2131427535, just below
         * notification_action at 2131427536. These two blank finals and the fifteen notification_
         * fields make seventeen consecutive values up to 2131427550.
         */
        public static final int layout_album;
        public static final int layout_photoitem;
        public static final int notification_action = 2131427536;
        public static final int notification_action_tombstone = 2131427537;
        public static final int notification_media_action = 2131427538;
        public static final int notification_media_cancel_action = 2131427539;
        public static final int notification_template_big_media = 2131427540;
        public static final int notification_template_big_media_custom = 2131427541;
        public static final int notification_template_big_media_narrow = 2131427542;
        public static final int notification_template_big_media_narrow_custom = 2131427543;
        public static final int notification_template_custom_big = 2131427544;
        public static final int notification_template_icon_group = 2131427545;
        public static final int notification_template_lines_media = 2131427546;
        public static final int notification_template_media = 2131427547;
        public static final int notification_template_media_custom = 2131427548;
        public static final int notification_template_part_chronometer = 2131427549;
        public static final int notification_template_part_time = 2131427550;
        /**
         * Three consecutive values, 2131427553 to 2131427555. support_simple_spinner_dropdown_item
         * and tooltip follow at 2131427557 and 2131427558.
         */
        public static final int select_dialog_item_material = 2131427553;
        public static final int select_dialog_multichoice_material = 2131427554;
        public static final int select_dialog_singlechoice_material = 2131427555;
        public static final int support_simple_spinner_dropdown_item = 2131427557;
        public static final int tooltip = 2131427558;
        /**
         * view_camera and view_photopreview are blank finals assigned 2131427564 and 2131427573.
         * view_progress_dialog, a constant, is one above the latter and is the highest value in
         * this class.
         */
        public static final int view_camera;
        public static final int view_photopreview;
        public static final int view_progress_dialog = 2131427574;

        static {
            // Assigns the seven blank finals. Reading layout_album causes this class to be
            // initialized and then returns 2131427534. Reading abc_screen_simple returns
            // 2131427348 without initializing the class, because that field is a constant
            // variable.
            activity_photopreview = 2131427407;
            activity_photoselector = 2131427408;
            clip_image_activity = 2131427433;
            layout_album = 2131427534;
            layout_photoitem = 2131427535;
            view_camera = 2131427564;
            view_photopreview = 2131427573;
        }
    }

    /**
     * Groups the drawable identifiers: 137 fields from 2131230726 to 2131231142, with only two
     * blank finals.
     */
    public static final class DrawableIds {
        /**
         * The first 83 fields, down to abc_vector_test, run consecutively from 2131230726 to
         * 2131230808. For example, abc_ic_voice_search_api_material sits 37 fields below this one
         * and holds 2131230726 plus 37, which is 2131230763.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public static final int abc_action_bar_item_background_material = 2131230727;
        public static final int abc_btn_borderless_material = 2131230728;
        public static final int abc_btn_check_material = 2131230729;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public static final int abc_btn_colored_material = 2131230732;
        public static final int abc_btn_default_mtrl_shape = 2131230733;
        public static final int abc_btn_radio_material = 2131230734;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public static final int abc_cab_background_internal_bg = 2131230739;
        public static final int abc_cab_background_top_material = 2131230740;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
        public static final int abc_control_background_material = 2131230742;
        public static final int abc_dialog_material_background = 2131230743;
        public static final int abc_edit_text_material = 2131230744;
        public static final int abc_ic_ab_back_material = 2131230745;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
        public static final int abc_ic_clear_material = 2131230747;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public static final int abc_ic_go_search_api_material = 2131230749;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public static final int abc_ic_menu_overflow_material = 2131230752;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
        public static final int abc_ic_search_api_material = 2131230756;
        public static final int abc_ic_star_black_16dp = 2131230757;
        public static final int abc_ic_star_black_36dp = 2131230758;
        public static final int abc_ic_star_black_48dp = 2131230759;
        public static final int abc_ic_star_half_black_16dp = 2131230760;
        public static final int abc_ic_star_half_black_36dp = 2131230761;
        public static final int abc_ic_star_half_black_48dp = 2131230762;
        public static final int abc_ic_voice_search_api_material = 2131230763;
        public static final int abc_item_background_holo_dark = 2131230764;
        public static final int abc_item_background_holo_light = 2131230765;
        public static final int abc_list_divider_mtrl_alpha = 2131230766;
        public static final int abc_list_focused_holo = 2131230767;
        public static final int abc_list_longpressed_holo = 2131230768;
        public static final int abc_list_pressed_holo_dark = 2131230769;
        public static final int abc_list_pressed_holo_light = 2131230770;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
        public static final int abc_list_selector_background_transition_holo_light = 2131230772;
        public static final int abc_list_selector_disabled_holo_dark = 2131230773;
        public static final int abc_list_selector_disabled_holo_light = 2131230774;
        public static final int abc_list_selector_holo_dark = 2131230775;
        public static final int abc_list_selector_holo_light = 2131230776;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
        public static final int abc_popup_background_mtrl_mult = 2131230778;
        public static final int abc_ratingbar_indicator_material = 2131230779;
        public static final int abc_ratingbar_material = 2131230780;
        public static final int abc_ratingbar_small_material = 2131230781;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
        public static final int abc_seekbar_thumb_material = 2131230787;
        public static final int abc_seekbar_tick_mark_material = 2131230788;
        public static final int abc_seekbar_track_material = 2131230789;
        public static final int abc_spinner_mtrl_am_alpha = 2131230790;
        public static final int abc_spinner_textfield_background_material = 2131230791;
        public static final int abc_switch_thumb_material = 2131230792;
        public static final int abc_switch_track_mtrl_alpha = 2131230793;
        public static final int abc_tab_indicator_material = 2131230794;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
        public static final int abc_text_cursor_material = 2131230796;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230798;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230802;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
        public static final int abc_textfield_default_mtrl_alpha = 2131230804;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
        public static final int abc_textfield_search_material = 2131230807;
        public static final int abc_vector_test = 2131230808;
        /**
         * The values resume at 2131230837, 29 above abc_vector_test. No field in this class holds
         * 2131230838.
         */
        public static final int arrow = 2131230837;
        public static final int avd_hide_password = 2131230839;
        public static final int avd_show_password = 2131230840;
        /**
         * The bg_ and btn_ fields run consecutively from 2131230841 to 2131230857, with one break:
         * bg_grey_dark at 2131230846 is followed by bg_title at 2131230850.
         */
        public static final int bg_album_border = 2131230841;
        public static final int bg_back_arrow_white_selector = 2131230842;
        public static final int bg_dark = 2131230843;
        public static final int bg_dark_selector = 2131230844;
        public static final int bg_dark_translucent = 2131230845;
        public static final int bg_grey_dark = 2131230846;
        public static final int bg_title = 2131230850;
        public static final int bg_title_normal = 2131230851;
        public static final int bg_title_pressed = 2131230852;
        public static final int btn_back_selector = 2131230853;
        public static final int btn_black_textcolor_selector = 2131230854;
        public static final int btn_camera_selector = 2131230855;
        public static final int btn_checkbox_selector = 2131230856;
        public static final int btn_green_selector_rectangle = 2131230857;
        /**
         * Six consecutive values, 2131230863 to 2131230868.
         */
        public static final int design_bottom_navigation_item_background = 2131230863;
        public static final int design_fab_background = 2131230864;
        public static final int design_ic_visibility = 2131230865;
        public static final int design_ic_visibility_off = 2131230866;
        public static final int design_password_eye = 2131230867;
        public static final int design_snackbar_background = 2131230868;
        /**
         * Eight consecutive values from 2131230883 to 2131230890, ending at ic_loading_white.
         */
        public static final int ic_back_arrow_white_normal = 2131230883;
        public static final int ic_back_arrow_white_pressed = 2131230884;
        public static final int ic_camera_normal = 2131230885;
        public static final int ic_camera_pressed = 2131230886;
        public static final int ic_checkbox_normal = 2131230887;
        public static final int ic_checkbox_pressed = 2131230888;
        public static final int ic_choice_green = 2131230889;
        public static final int ic_loading_white = 2131230890;
        /**
         * ic_picture_loadfailed and ic_picture_loading are the two blank finals of this class,
         * assigned 2131230892 and 2131230893. No field here holds 2131230891 or 2131230894, so
         * ic_spinner_white at 2131230895 is not adjacent to them.
         */
        public static final int ic_picture_loadfailed;
        public static final int ic_picture_loading;
        public static final int ic_spinner_white = 2131230895;
        public static final int ic_title_btn_back = 2131230896;
        /**
         * Thirteen consecutive values, 2131231073 to 2131231085, from navigation_empty_icon
         * through notify_panel_notification_icon_bg.
         */
        public static final int navigation_empty_icon = 2131231073;
        public static final int notification_action_background = 2131231074;
        public static final int notification_bg = 2131231075;
        public static final int notification_bg_low = 2131231076;
        public static final int notification_bg_low_normal = 2131231077;
        public static final int notification_bg_low_pressed = 2131231078;
        public static final int notification_bg_normal = 2131231079;
        public static final int notification_bg_normal_pressed = 2131231080;
        public static final int notification_icon_background = 2131231081;
        public static final int notification_template_icon_bg = 2131231082;
        public static final int notification_template_icon_low_bg = 2131231083;
        public static final int notification_tile_bg = 2131231084;
        public static final int notify_panel_notification_icon_bg = 2131231085;
        /**
         * The last six fields are spaced irregularly from 2131231102 to 2131231142, and
         * view_header at 2131231142 is the highest value in this class.
         */
        public static final int shadow_left = 2131231102;
        public static final int shape_progress_dialog_background = 2131231118;
        public static final int tooltip_frame_dark = 2131231129;
        public static final int tooltip_frame_light = 2131231130;
        public static final int view_bottom = 2131231141;
        public static final int view_header = 2131231142;

        static {
            // Assigns the two blank finals. Code reading ic_picture_loading gets 2131230893 from
            // this class as it is loaded at run time. The constants above are fixed into each
            // reading class when that class is compiled.
            ic_picture_loadfailed = 2131230892;
            ic_picture_loading = 2131230893;
        }
    }

    /**
     * Groups the dimension identifiers: 165 fields from 2131165184 to 2131165373, with one blank
     * final.
     */
    public final static class DimenIds {
        /**
         * Seventy-four consecutive values, from 2131165184 through
         * abc_text_size_title_material_toolbar at 2131165257, a span of 73.
         */
        public static final int abc_action_bar_content_inset_material = 2131165184;
        public static final int abc_action_bar_content_inset_with_nav = 2131165185;
        public static final int abc_action_bar_default_height_material = 2131165186;
        public static final int abc_action_bar_default_padding_end_material = 2131165187;
        public static final int abc_action_bar_default_padding_start_material = 2131165188;
        public static final int abc_action_bar_elevation_material = 2131165189;
        public static final int abc_action_bar_icon_vertical_padding_material = 2131165190;
        public static final int abc_action_bar_overflow_padding_end_material = 2131165191;
        public static final int abc_action_bar_overflow_padding_start_material = 2131165192;
        public static final int abc_action_bar_progress_bar_size = 2131165193;
        public static final int abc_action_bar_stacked_max_height = 2131165194;
        public static final int abc_action_bar_stacked_tab_max_width = 2131165195;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
        public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;
        public static final int abc_action_button_min_height_material = 2131165198;
        public static final int abc_action_button_min_width_material = 2131165199;
        public static final int abc_action_button_min_width_overflow_material = 2131165200;
        public static final int abc_alert_dialog_button_bar_height = 2131165201;
        public static final int abc_button_inset_horizontal_material = 2131165202;
        public static final int abc_button_inset_vertical_material = 2131165203;
        public static final int abc_button_padding_horizontal_material = 2131165204;
        public static final int abc_button_padding_vertical_material = 2131165205;
        public static final int abc_cascading_menus_min_smallest_width = 2131165206;
        public static final int abc_config_prefDialogWidth = 2131165207;
        public static final int abc_control_corner_material = 2131165208;
        public static final int abc_control_inset_material = 2131165209;
        public static final int abc_control_padding_material = 2131165210;
        public static final int abc_dialog_fixed_height_major = 2131165211;
        public static final int abc_dialog_fixed_height_minor = 2131165212;
        public static final int abc_dialog_fixed_width_major = 2131165213;
        public static final int abc_dialog_fixed_width_minor = 2131165214;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165215;
        public static final int abc_dialog_list_padding_top_no_title = 2131165216;
        public static final int abc_dialog_min_width_major = 2131165217;
        public static final int abc_dialog_min_width_minor = 2131165218;
        public static final int abc_dialog_padding_material = 2131165219;
        public static final int abc_dialog_padding_top_material = 2131165220;
        public static final int abc_dialog_title_divider_material = 2131165221;
        public static final int abc_disabled_alpha_material_dark = 2131165222;
        public static final int abc_disabled_alpha_material_light = 2131165223;
        public static final int abc_dropdownitem_icon_width = 2131165224;
        public static final int abc_dropdownitem_text_padding_left = 2131165225;
        public static final int abc_dropdownitem_text_padding_right = 2131165226;
        public static final int abc_edit_text_inset_bottom_material = 2131165227;
        public static final int abc_edit_text_inset_horizontal_material = 2131165228;
        public static final int abc_edit_text_inset_top_material = 2131165229;
        public static final int abc_floating_window_z = 2131165230;
        public static final int abc_list_item_padding_horizontal_material = 2131165231;
        public static final int abc_panel_menu_list_width = 2131165232;
        public static final int abc_progress_bar_height_material = 2131165233;
        public static final int abc_search_view_preferred_height = 2131165234;
        public static final int abc_search_view_preferred_width = 2131165235;
        public static final int abc_seekbar_track_background_height_material = 2131165236;
        public static final int abc_seekbar_track_progress_height_material = 2131165237;
        public static final int abc_select_dialog_padding_start_material = 2131165238;
        public static final int abc_switch_padding = 2131165239;
        public static final int abc_text_size_body_1_material = 2131165240;
        public static final int abc_text_size_body_2_material = 2131165241;
        public static final int abc_text_size_button_material = 2131165242;
        public static final int abc_text_size_caption_material = 2131165243;
        public static final int abc_text_size_display_1_material = 2131165244;
        public static final int abc_text_size_display_2_material = 2131165245;
        public static final int abc_text_size_display_3_material = 2131165246;
        public static final int abc_text_size_display_4_material = 2131165247;
        public static final int abc_text_size_headline_material = 2131165248;
        public static final int abc_text_size_large_material = 2131165249;
        public static final int abc_text_size_medium_material = 2131165250;
        public static final int abc_text_size_menu_header_material = 2131165251;
        public static final int abc_text_size_menu_material = 2131165252;
        public static final int abc_text_size_small_material = 2131165253;
        public static final int abc_text_size_subhead_material = 2131165254;
        public static final int abc_text_size_subtitle_material_toolbar = 2131165255;
        public static final int abc_text_size_title_material = 2131165256;
        public static final int abc_text_size_title_material_toolbar = 2131165257;
        /**
         * Three consecutive values, 2131165263 to 2131165265, six above the end of the previous
         * run.
         */
        public static final int albumitem_content_height = 2131165263;
        public static final int albumitem_height = 2131165264;
        public static final int albumitem_image_height = 2131165265;
        /**
         * Forty-seven consecutive values, 2131165275 to 2131165321, from checkbox_height through
         * disabled_alpha_material_light. Each value is 2131165275 plus the field's distance below
         * this one, so design_fab_elevation, 20 fields down, holds 2131165295.
         */
        public static final int checkbox_height = 2131165275;
        public static final int collection_photo_toolbar_height = 2131165276;
        public static final int compat_button_inset_horizontal_material = 2131165277;
        public static final int compat_button_inset_vertical_material = 2131165278;
        public static final int compat_button_padding_horizontal_material = 2131165279;
        public static final int compat_button_padding_vertical_material = 2131165280;
        public static final int compat_control_corner_material = 2131165281;
        public static final int design_appbar_elevation = 2131165282;
        public static final int design_bottom_navigation_active_item_max_width = 2131165283;
        public static final int design_bottom_navigation_active_text_size = 2131165284;
        public static final int design_bottom_navigation_elevation = 2131165285;
        public static final int design_bottom_navigation_height = 2131165286;
        public static final int design_bottom_navigation_item_max_width = 2131165287;
        public static final int design_bottom_navigation_item_min_width = 2131165288;
        public static final int design_bottom_navigation_margin = 2131165289;
        public static final int design_bottom_navigation_shadow_height = 2131165290;
        public static final int design_bottom_navigation_text_size = 2131165291;
        public static final int design_bottom_sheet_modal_elevation = 2131165292;
        public static final int design_bottom_sheet_peek_height_min = 2131165293;
        public static final int design_fab_border_width = 2131165294;
        public static final int design_fab_elevation = 2131165295;
        public static final int design_fab_image_size = 2131165296;
        public static final int design_fab_size_mini = 2131165297;
        public static final int design_fab_size_normal = 2131165298;
        public static final int design_fab_translation_z_pressed = 2131165299;
        public static final int design_navigation_elevation = 2131165300;
        public static final int design_navigation_icon_padding = 2131165301;
        public static final int design_navigation_icon_size = 2131165302;
        public static final int design_navigation_max_width = 2131165303;
        public static final int design_navigation_padding_bottom = 2131165304;
        public static final int design_navigation_separator_vertical_padding = 2131165305;
        public static final int design_snackbar_action_inline_max_width = 2131165306;
        public static final int design_snackbar_background_corner_radius = 2131165307;
        public static final int design_snackbar_elevation = 2131165308;
        public static final int design_snackbar_extra_spacing_horizontal = 2131165309;
        public static final int design_snackbar_max_width = 2131165310;
        public static final int design_snackbar_min_width = 2131165311;
        public static final int design_snackbar_padding_horizontal = 2131165312;
        public static final int design_snackbar_padding_vertical = 2131165313;
        public static final int design_snackbar_padding_vertical_2lines = 2131165314;
        public static final int design_snackbar_text_size = 2131165315;
        public static final int design_tab_max_width = 2131165316;
        public static final int design_tab_scrollable_min_width = 2131165317;
        public static final int design_tab_text_size = 2131165318;
        public static final int design_tab_text_size_2line = 2131165319;
        public static final int disabled_alpha_material_dark = 2131165320;
        public static final int disabled_alpha_material_light = 2131165321;
        /**
         * Three consecutive values, 2131165327 to 2131165329.
         */
        public static final int fastscroll_default_thickness = 2131165327;
        public static final int fastscroll_margin = 2131165328;
        public static final int fastscroll_minimum_range = 2131165329;
        /**
         * Thirteen consecutive values, 2131165331 to 2131165343, ending at
         * layout_title_mini_textsize.
         */
        public static final int highlight_alpha_material_colored = 2131165331;
        public static final int highlight_alpha_material_dark = 2131165332;
        public static final int highlight_alpha_material_light = 2131165333;
        public static final int hint_alpha_material_dark = 2131165334;
        public static final int hint_alpha_material_light = 2131165335;
        public static final int hint_pressed_alpha_material_dark = 2131165336;
        public static final int hint_pressed_alpha_material_light = 2131165337;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165338;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165339;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165340;
        public static final int layout_title_content_heigh = 2131165341;
        public static final int layout_title_heigh = 2131165342;
        public static final int layout_title_mini_textsize = 2131165343;
        /**
         * From here to the end of the class the values run without a break from 2131165349 to
         * 2131165373, twenty-five numbers in all. That holds only when
         * sticky_item_horizontalSpacing, which takes 2131165364 from the static block, is counted.
         */
        public static final int notification_action_icon_size = 2131165349;
        public static final int notification_action_text_size = 2131165350;
        public static final int notification_big_circle_margin = 2131165351;
        public static final int notification_content_margin_start = 2131165352;
        public static final int notification_large_icon_height = 2131165353;
        public static final int notification_large_icon_width = 2131165354;
        public static final int notification_main_column_padding_top = 2131165355;
        public static final int notification_media_narrow_margin = 2131165356;
        public static final int notification_right_icon_size = 2131165357;
        public static final int notification_right_side_padding_top = 2131165358;
        public static final int notification_small_icon_background_padding = 2131165359;
        public static final int notification_small_icon_size_as_large = 2131165360;
        public static final int notification_subtext_size = 2131165361;
        public static final int notification_top_pad = 2131165362;
        public static final int notification_top_pad_large_text = 2131165363;
        /**
         * This is the only blank final in the class, while its neighbour
         * sticky_item_verticalSpacing at 2131165365 has a constant initializer. Only the neighbour
         * can be a switch case label, and only reading this field forces the class to be
         * initialized.
         */
        public static final int sticky_item_horizontalSpacing;
        public static final int sticky_item_verticalSpacing = 2131165365;
        public static final int tooltip_corner_radius = 2131165366;
        public static final int tooltip_horizontal_padding = 2131165367;
        public static final int tooltip_margin = 2131165368;
        public static final int tooltip_precise_anchor_extra_offset = 2131165369;
        public static final int tooltip_precise_anchor_threshold = 2131165370;
        public static final int tooltip_vertical_padding = 2131165371;
        public static final int tooltip_y_offset_non_touch = 2131165372;
        public static final int tooltip_y_offset_touch = 2131165373;

        static {
            // Assigns the single blank final, filling 2131165364 between
            // notification_top_pad_large_text at 2131165363 and sticky_item_verticalSpacing at
            // 2131165365.
            sticky_item_horizontalSpacing = 2131165364;
        }
    }

    /**
     * Groups the animation identifiers: 25 fields from 2130771968 to 2130772002, six of them blank
     * finals. This is the lowest range of the six classes.
     */
    public static final class AnimIds {
        /**
         * Ten consecutive values, 2130771968 to 2130771977. The two activity_alpha_ blank finals
         * extend the run to twelve with 2130771978 and 2130771979.
         */
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int activity_alpha_action_in;
        public static final int activity_alpha_action_out;
        /**
         * Four consecutive values, 2130771986 to 2130771989, followed by pb_default at 2130771992.
         */
        public static final int design_bottom_sheet_slide_in = 2130771986;
        public static final int design_bottom_sheet_slide_out = 2130771987;
        public static final int design_snackbar_in = 2130771988;
        public static final int design_snackbar_out = 2130771989;
        public static final int pb_default = 2130771992;
        /**
         * From slide_in_right to the end of the class the values run consecutively from 2130771995
         * to 2130772002. That makes eight numbers once the four translate_ blank finals from the
         * static block are included.
         */
        public static final int slide_in_right = 2130771995;
        public static final int slide_out_right = 2130771996;
        public static final int tooltip_enter = 2130771997;
        public static final int tooltip_exit = 2130771998;
        /**
         * The four translate_ fields are blank finals. Their values, 2130771999 through
         * 2130772002, are the top of this class and still lie below the lowest dimension
         * identifier, 2131165184.
         */
        public static final int translate_down;
        public static final int translate_down_current;
        public static final int translate_up;
        public static final int translate_up_current;

        static {
            // Assigns the six blank finals, each exactly once as Java requires. Any new blank
            // final declared in this class must also be given its value in this block, or the
            // class will not compile.
            activity_alpha_action_in = 2130771978;
            activity_alpha_action_out = 2130771979;
            translate_down = 2130771999;
            translate_down_current = 2130772000;
            translate_up = 2130772001;
            translate_up_current = 2130772002;
        }
    }
}
