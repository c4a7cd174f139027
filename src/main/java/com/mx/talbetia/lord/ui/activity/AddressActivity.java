/*
 * Lists the user's saved addresses. onStart sends a UAL request carrying the login token and mid,
 * and GetAddressListTask hands the result to an AddressResultCallback. Because the request is sent
 * from onStart, the list loads again each time the screen becomes visible, including after the
 * user returns from AddressEditActivity. The bottom add button and the add button in the title bar
 * both open AddressEditActivity with the int extra "from" set to 0.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.adapter.AddressAdapter;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.address.task.GetAddressListTask;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.HashMap;

public class AddressActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout emptyLayout;
    ListView listView;
    AddressAdapter adapter;
    private RelativeLayout leftReturnLayout, rightAddLayout;
    private Button addAddressButton;
    private TextView titleView;
    String from, id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adress_layout);
        initViews();
        // Both extras are read as Strings and are null when the starting intent did not supply
        // them.
        from = getIntent().getStringExtra("from");
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list reloads here, not in onCreate, so an address added or changed in the editor
        // shows up when the user returns.
        loadAddressList();
    }

    private void initViews() {
        leftReturnLayout = (RelativeLayout) findViewById(R.id.left_return_btn);
        rightAddLayout = (RelativeLayout) findViewById(R.id.right_add_btn);
        rightAddLayout.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.the_title);
        titleView.setText(getResources().getString(R.string.address));
        addAddressButton = (Button) findViewById(R.id.add_address);
        listView = (ListView) findViewById(R.id.adress_listview);
        listView.setVisibility(View.VISIBLE);
        emptyLayout = (LinearLayout) findViewById(R.id.noaddress_lay);

        leftReturnLayout.setOnClickListener(this);
        rightAddLayout.setOnClickListener(this);
        addAddressButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_return_btn:
                ViewAnimator.bounceView(leftReturnLayout, 0.75f);
                finish();
                break;
            // This case and right_add_btn do the same thing apart from which view bounces. "from"
            // is sent as an int 0, which AddressEditActivity reads with getIntExtra as add mode.
            case R.id.add_address:
                ViewAnimator.bounceView(addAddressButton, 0.9f);
                Intent intent = new Intent(this, AddressEditActivity.class);
                intent.putExtra("from", 0);
                startActivity(intent);
                break;
            case R.id.right_add_btn:
                ViewAnimator.bounceView(rightAddLayout, 0.75f);
                Intent intent1 = new Intent(this, AddressEditActivity.class);
                intent1.putExtra("from", 0);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    public void loadAddressList() {
        HashMap<String, String> param = new HashMap<>();
        // This needs a logged-in user, because AppState.userInfo must be non-null here.
        // LogoutCallback sets userInfo to null.
        param.put("token", AppState.userInfo.get("token"));
        param.put("mid", AppConfig.MID_PARAM);

        HashMap<String, Object> request = new HashMap<>();
        request.put("request", "UAL");
        request.put("param", param);

        String requestBody = JsonUtil.toJson(request);

        // The callback receives both this activity and the task object.
        GetAddressListTask task = new GetAddressListTask("", this, (ViewGroup) findViewById(R.id.address_layout), requestBody);
        task.execute(new AddressResultCallback(this, task));
    }

}
