/*
 * Shows the about-us screen: it sets up the title bar and back button, then asks the server for
 * the about text as soon as the screen is created. loadAboutInfo builds a JSON body of the form
 * {"request":"ABOUT","param":{"mid":...}} and gives it to a GetAboutOurTask. The result goes to an
 * AboutOurCallback, which receives both this activity and the same task object.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.task.GetAboutOurTask;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.HashMap;
import java.util.List;

public class AboutOurActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout leftReturnLayout;
    private TextView titleView, titleNameView;
    TextView contentView, versionView;
    List<String> items = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById only finds views in the
        // layout this activity has already set.
        setContentView(R.layout.about_our_layout);
        initViews();
        // The request is sent from onCreate rather than onStart, so it runs once per creation and
        // does not repeat when the user comes back to this screen.
        loadAboutInfo();
        items = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initViews() {
        leftReturnLayout = (RelativeLayout) findViewById(R.id.left_return_btn);
        leftReturnLayout.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.the_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(R.string.about_us));
        titleNameView = (TextView) findViewById(R.id.title_name);
        // title_name is hidden so that only the_title, which holds the about-us string, shows in
        // the header.
        titleNameView.setVisibility(View.GONE);
        contentView = (TextView) findViewById(R.id.about_our_content);
        versionView = (TextView) findViewById(R.id.about_our_version);

        leftReturnLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_return_btn:
                ViewAnimator.bounceView(leftReturnLayout, 0.75f);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The param map is nested inside the request map, so JsonUtil writes it as an inner object
     * under "param", not as flat fields.
     */
    public void loadAboutInfo() {
        HashMap<String, String> param = new HashMap<>();
        param.put("mid", AppConfig.MID_PARAM);

        HashMap<String, Object> request = new HashMap<>();
        request.put("request", "ABOUT");

        request.put("param", param);

        String requestBody = JsonUtil.toJson(request);
        // The empty first argument and the about_our_layout root are passed to the task unchanged.
        GetAboutOurTask task = new GetAboutOurTask("", this, (ViewGroup) findViewById(R.id.about_our_layout), requestBody);
        task.execute(new AboutOurCallback(this, task));
    }

}
