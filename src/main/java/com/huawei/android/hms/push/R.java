package com.huawei.android.hms.push;

public final class R {

    private R() {
    }

    public static final class layout {

        public static final int hwpush_trans_activity;
        public static final int upsdk_ota_update_view = 0x7f0b0177;
        public static final int activity_endisable_service = 0x7f0b0036;
        public static final int hms_download_progress = 0x7f0b00be;
        public static final int upsdk_app_dl_progress_dialog = 0x7f0b0176;

        static {
            hwpush_trans_activity = 0x7f0b00bf;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int hms_update_message = 0x7f0f00da;
        public static final int hms_bindfaildlg_title = 0x7f0f00c4;
        public static final int hms_install_after_cancel = 0x7f0f00d0;
        public static final int hms_bindfaildlg_message = 0x7f0f00c3;
        public static final int hms_update_message_new = 0x7f0f00db;
        public static final int hms_update_continue = 0x7f0f00d9;
        public static final int hms_abort = 0x7f0f00c1;
        public static final int hms_cancel_after_cancel = 0x7f0f00c6;
        public static final int hms_is_spoof = 0x7f0f00d2;
        public static final int hms_retry = 0x7f0f00d6;
        public static final int hms_download_failure = 0x7f0f00cb;
        public static final int hms_install_message = 0x7f0f00d1;
        public static final int hms_cancel_install_message = 0x7f0f00c7;
        public static final int hms_spoof_hints = 0x7f0f00d7;
        public static final int hms_cancel = 0x7f0f00c5;

        public static final int hms_update_nettype = 0x7f0f00dc;
        public static final int hms_abort_message = 0x7f0f00c2;
        public static final int hms_install = 0x7f0f00cf;
        public static final int hms_update_title = 0x7f0f00dd;
        public static final int hms_confirm = 0x7f0f00ca;

        public static final int ag_sdk_cbg_root = 0x7f0f001f;
        public static final int hms_check_failure = 0x7f0f00c8;
        public static final int hms_checking = 0x7f0f00c9;
        public static final int hms_download_no_space = 0x7f0f00cc;
        public static final int hms_download_retry = 0x7f0f00cd;
        public static final int hms_downloading_loading = 0x7f0f00ce;
        public static final int hms_push_channel = 0x7f0f00d3;
        public static final int hms_push_google = 0x7f0f00d4;
        public static final int hms_push_vmall = 0x7f0f00d5;
        public static final int hms_update = 0x7f0f00d8;
        public static final int push_cat_body = 0x7f0f019c;
        public static final int push_cat_head = 0x7f0f019d;
        public static final int upsdk_app_download_info_new = 0x7f0f01f4;
        public static final int upsdk_app_download_installing = 0x7f0f01f5;
        public static final int upsdk_app_size = 0x7f0f01f6;
        public static final int upsdk_app_version = 0x7f0f01f7;
        public static final int upsdk_appstore_install = 0x7f0f01f8;
        public static final int upsdk_cancel = 0x7f0f01f9;
        public static final int upsdk_checking_update_prompt = 0x7f0f01fa;
        public static final int upsdk_choice_update = 0x7f0f01fb;
        public static final int upsdk_detail = 0x7f0f01fc;
        public static final int upsdk_getting_message_fail_prompt_toast = 0x7f0f01fd;
        public static final int upsdk_mobile_dld_warn = 0x7f0f01fe;
        public static final int upsdk_no_available_network_prompt_toast = 0x7f0f01ff;
        public static final int upsdk_ota_app_name = 0x7f0f0200;
        public static final int upsdk_ota_cancel = 0x7f0f0201;
        public static final int upsdk_ota_force_cancel_new = 0x7f0f0202;
        public static final int upsdk_ota_notify_updatebtn = 0x7f0f0203;
        public static final int upsdk_ota_title = 0x7f0f0204;
        public static final int upsdk_storage_utils = 0x7f0f0205;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f0f0206;
        public static final int upsdk_third_app_dl_install_failed = 0x7f0f0207;
        public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f0f0208;
        public static final int upsdk_update_check_no_new_version = 0x7f0f0209;

        private string() {
        }
    }

    public static final class dimen {
        public static final int upsdk_margin_l = 0x7f060333;
        public static final int upsdk_master_body_2 = 0x7f060336;
        public static final int upsdk_master_subtitle = 0x7f060337;
        public static final int upsdk_margin_m = 0x7f060334;
        public static final int upsdk_margin_xs = 0x7f060335;

        private dimen() {
        }
    }

    public static final class color {
        public static final int upsdk_color_gray_7 = 0x7f050127;
        public static final int emui_color_gray_10 = 0x7f050077;
        public static final int upsdk_color_gray_10 = 0x7f050126;
        public static final int emui_color_gray_7 = 0x7f050078;
        public static final int upsdk_color_gray_1 = 0x7f050125;
        public static final int emui_color_gray_1 = 0x7f050076;

        private color() {
        }
    }

    public static final class drawable {
        public static final int upsdk_third_download_bg = 0x7f070192;
        public static final int upsdk_cancel_bg = 0x7f07018f;
        public static final int upsdk_cancel_pressed_bg = 0x7f070191;
        public static final int upsdk_cancel_normal = 0x7f070190;

        private drawable() {
        }
    }

    public static final class id {
        public static final int appsize_textview = 0x7f08006b;
        public static final int scroll_layout = 0x7f0803c6;
        public static final int action = 0x7f080039;
        public static final int size_layout = 0x7f0803e6;
        public static final int allsize_textview = 0x7f080066;
        public static final int name_layout = 0x7f080351;
        public static final int content_layout = 0x7f0800cc;
        public static final int divider = 0x7f0800f6;
        public static final int version_layout = 0x7f0804cb;
        public static final int cancel_bg = 0x7f080098;
        public static final int version_textview = 0x7f0804cc;
        public static final int content_textview = 0x7f0800cd;
        public static final int enable_service_text = 0x7f080107;
        public static final int name_textview = 0x7f080352;
        public static final int cancel_imageview = 0x7f08009a;
        public static final int third_app_dl_progress_text = 0x7f080450;
        public static final int third_app_warn_text = 0x7f080452;
        public static final int download_info_progress = 0x7f0800f7;
        public static final int third_app_dl_progressbar = 0x7f080451;
        public static final int hms_message_text = 0x7f080144;
        public static final int hms_progress_text = 0x7f080146;
        public static final int hms_progress_bar = 0x7f080145;

        private id() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 0x7f100109;

        private style() {
        }
    }

}
