/*
 * Shows the dialog_permission layout. The cancel view only dismisses it; the OK view dismisses it
 * and then calls the listener, if one is set. The listener is read at click time, so it may be set
 * before or after show, and its setter returns this for chaining.
 */
package com.tellalin.wastebattery.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.tellalin.wastebattery.R;

/**
 * 申请权限前的说明弹框，点击"去授权"后由调用方发起权限申请
 */
public class PermissionDialog extends Dialog {

    private OnPermissionClickListener mListener;

    public PermissionDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    public PermissionDialog setOnPermissionClickListener(OnPermissionClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        // Cancelling never reaches the listener, so the caller learns only of the OK choice.
        findViewById(R.id.id_tv_permission_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.id_tv_permission_ok).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onPermissionClick();
            }
        });
    }

    public interface OnPermissionClickListener {
        void onPermissionClick();
    }
}
