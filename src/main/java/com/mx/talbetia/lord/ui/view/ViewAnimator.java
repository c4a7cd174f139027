/*
 * Static helpers for the dialogs in this package. They include a package-presence check that
 * MapNavigateListener uses to pick a map app, a customer-service dialog that wires a dial button
 * and a map button to their listeners, and the short bounce animation the dialog button wrappers
 * play on each click.
 */
package com.mx.talbetia.lord.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.alert.ConfirmDialog;
import com.mx.store16770.R;

import java.io.File;

@SuppressLint("SdCardPath")
public class ViewAnimator {

    /**
     * 判断是否安装了某个应用程序
     */
    public static boolean isAppInstalled(String packageName) {
        // Reports a package as installed when its private data directory exists, using only a
        // file-existence test.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 显示客服的对话框
     */
    public static void showServiceDialog(Context context, String phone, String address) {

        // context must be an Activity, since it is cast to get the layout inflater.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View layout = inflater.inflate(R.layout.kefu_view, null);
        TextView phoneTextView = (TextView) layout.findViewById(R.id.kefu_phone);


        TextView mapTextView = (TextView) layout
                .findViewById(R.id.kefu_map);

        Button dialButton = (Button) layout.findViewById(R.id.boda);
        Button gotoButton = (Button) layout.findViewById(R.id.gotomap);
        // The number appears in quotation marks between two resource strings.
        phoneTextView.setText(context.getResources().getString(R.string.determine_the_dial) + "“" + phone + "”" + context.getResources().getString(R.string.service_tele));

        // Dialing dismisses the dialog held in ConfirmDialog.dialog, while the map button leaves
        // it open.
        dialButton.setOnClickListener(new DialPhoneListener(phone, context));

        mapTextView.setText(context.getResources().getString(
                R.string.sure_with_map_query));

        gotoButton.setOnClickListener(new MapNavigateListener(address, context));

        // Shown with a no-op callback, so confirming or cancelling runs no extra code here.
        ConfirmDialog
                .showViewDialog(context,
                        "",
                        context.getResources()
                                .getString(
                                        R.string.warm_prompt),
                        true,
                        context.getResources().getString(
                                R.string.cancel), layout,
                        new NoOpConfirmCallback());
    }


    /**
     * 反弹的动画
     */
    public static void bounceView(View view, float fromScale) {
        // Scales the view on both axes from fromScale back to 1.0; with 0.85 it starts at 85% of its
        // size.
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        set.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleX",
                new float[]{fromScale, 1.0f}), com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleY", new float[]{fromScale,
                1.0f}));
        // The 100 ms duration set on the AnimatorSet applies to both scale animators, which start
        // together.
        set.setDuration(100).start();
    }

}
