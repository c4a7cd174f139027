/*
 * Shows a "no network" tip inside a container of the current activity while the device is offline,
 * and takes it out once the network is back. The constructor inflates the tip once from
 * AppState.currentActivity and hooks its button to WifiSettingsClickListener. updateNetworkView
 * then attaches or detaches that single view according to ValidationUtil.isNetworkAvailable(). The
 * container used when showing is kept in relativeContainer or linearContainer, so a later online
 * call with the same mode removes the tip from where it was added.
 */
package com.mx.talbetia.lord.common.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mx.talbetia.lord.order.AppState;
import com.mx.store16770.R;

public class NetworkTipView {
    public int anchorId;

    public int mode;

    public Object tag;

    public View emptyView;

    public View rootView;

    public LinearLayout linearContainer = null;

    public RelativeLayout relativeContainer = null;

    public View networkView = null;

    /**
     * AppState.currentActivity must be set before construction; the tip is inflated with no
     * parent, so its layout params come from whichever container adds it.
     */
    public NetworkTipView() {
        super();

        // 加载网络无链接提示
        this.networkView = AppState.currentActivity.getLayoutInflater().inflate(R.layout.network_unwork, null);

        // 设置网络无效时进入设置按钮
        Button networkButton = (Button) networkView.findViewById(R.id.network_btn);
        networkButton.setOnClickListener(new WifiSettingsClickListener(this));
    }

    /**
     * 更新无网络提示图片
     */
    public void updateNetworkView(View rootView, int anchor, Object tag, int mode) {
        if (!ValidationUtil.isNetworkAvailable()) {
            // Only a null tag lets the offline branch act; a non-null tag makes an offline call do
            // nothing.
            if (tag == null) {
                if (rootView == null) {
                    rootView = AppState.currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                }

                // A tip already shown is taken out first, and a tip hidden when the network came
                // back is shown again.
                if (networkView.getParent() != null) {
                    ((ViewGroup) networkView.getParent()).removeView(networkView);
                }
                networkView.setVisibility(View.VISIBLE);

                // Mode 1 needs a RelativeLayout and mode 2 a LinearLayout under the anchor id; any
                // other mode leaves the tip detached after the removal above.
                switch (mode) {
                    case 1:
                        relativeContainer = (RelativeLayout) rootView.findViewById(anchor);

                        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                        relativeContainer.addView(this.networkView, relativeLayoutParams);

                        break;
                    case 2:
                        linearContainer = (LinearLayout) rootView.findViewById(anchor);

                        linearContainer.addView(this.networkView);
                        break;
                    default:
                        break;
                }
            }

        } else if (ValidationUtil.isNetworkAvailable()) {
            switch (mode) {
                case 1:
                    if (relativeContainer != null) {
                        networkView.setVisibility(View.GONE);
                    }

                    // If no mode-1 show happened, relativeContainer is null and the empty catch
                    // swallows the resulting NullPointerException.
                    try {
                        relativeContainer.removeView(networkView);
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    if (linearContainer != null) {
                        linearContainer.removeView(networkView);
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
