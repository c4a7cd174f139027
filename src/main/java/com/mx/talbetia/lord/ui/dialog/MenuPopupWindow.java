/*
 * A popup menu inflated from my_menu with two buttons: change password and log out. The caller
 * supplies a Handler, which LogoutCallback uses to send message 0 after a logout is confirmed. The
 * popup sizes itself to its content, takes focus, uses the AnimationPreview style, and has a
 * background of 0xb0000000, an ARGB colour that is black with alpha 0xb0 (176 of 255, about 69%
 * opaque).
 */
package com.mx.talbetia.lord.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.activity.ChangePassWordActivity;
import com.mx.talbetia.lord.ui.alert.ConfirmDialog;
import com.mx.store16770.R;

/**
 * 自定义PopupWindow
 *
 */
@SuppressLint("ViewConstructor")
public class MenuPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * The handler is package-visible so that LogoutCallback can reach it.
     */
    Handler handler;
    private Context context;
    private LayoutInflater inflater;
    private View menuView;
    private Button changePasswordButton, logOutButton;

    public MenuPopupWindow(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;

        // 获取LayoutInfalter服务
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null root ignores the layout params of my_menu's root, so the size
        // comes from setWidth and setHeight below.
        menuView = inflater.inflate(R.layout.my_menu, null);

        changePasswordButton = (Button) menuView.findViewById(R.id.change_password);
        logOutButton = (Button) menuView.findViewById(R.id.log_out);
        changePasswordButton.setOnClickListener(this);
        logOutButton.setOnClickListener(this);

		/* 设置弹出窗口的宽度和高度 */
        this.setContentView(menuView);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);

        // 设置弹出窗口可点击
        this.setFocusable(true);

        // 设置动画
        this.setAnimationStyle(R.style.AnimationPreview);

        // 设置背景色
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password:
                // The change-password screen is started from AppState.currentActivity rather than
                // from the popup's context, and the popup is closed after it starts.
                Intent intent = new Intent(AppState.currentActivity, ChangePassWordActivity.class);
                AppState.currentActivity.startActivity(intent);
                dismiss();
                break;
            case R.id.log_out:
                // The popup closes before the confirm dialog appears. The dialog is built on the
                // popup's context, which must therefore be able to host an AlertDialog.
                dismiss();
                ConfirmDialog.showTwoButtonDialog(context, context.getResources().getString(R.string.sure_log_out),
                        context.getResources().getString(R.string.warm_prompt), true,
                        context.getResources().getString(R.string.determine), context.getResources().getString(R.string.cancel),
                        new LogoutCallback(this));
                break;
        }
    }

}
