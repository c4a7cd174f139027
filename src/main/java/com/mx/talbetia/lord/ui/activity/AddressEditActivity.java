/*
 * A form for adding one address or editing an existing one. The int extra "from" sets the mode: 0
 * means add, and 1 means edit the address whose id arrives in the "id" extra. In edit mode onStart
 * fetches the stored address with a UAI request through GetAddressMessageTask and
 * AddressDetailCallback. Save checks the fields, then sends UAA in add mode or UAU in edit mode
 * with the same fields, plus the id for an update. Delete first asks the user to confirm through
 * ConfirmDialog, and the answer goes to an AddressDeleteCallback.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.address.task.AddAddressTask;
import com.mx.talbetia.lord.address.task.GetAddressMessageTask;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.alert.ConfirmDialog;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

import java.util.HashMap;

public class AddressEditActivity extends BaseActivity implements View.OnClickListener {
    String addressId;
    private int mode;
    EditText nameEdit, phoneEdit, addressEdit;
    boolean isDefault;
    private boolean hasError;
    CheckBox defaultCheckBox;
    private TextView titleView;
    private RelativeLayout leftReturnLayout, deleteLayout, chooseAddressLayout;
    private Button saveButton;
    private EditText chooseAddressEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adress_edit_layout);
        // getIntExtra falls back to 0, so a launch without "from" opens in add mode. Any value
        // other than 0 or 1 matches no branch: the layout's own title stays, nothing is fetched,
        // and a save sends a body with no "request" name.
        mode = getIntent().getIntExtra("from", 0);
        addressId = getIntent().getStringExtra("id");
        // isDefault is reset on each creation. Its value decides the isdefault flag sent on save.
        isDefault = false;
        hasError = false;
        initViews();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen comes back to the foreground, so in edit mode the
        // address is fetched again each time.
        if (mode == 1) {
            HashMap<String, String> param = new HashMap<>();
            param.put("id", addressId);
            param.put("token", AppState.userInfo.get("token"));
            param.put("mid", AppConfig.MID_PARAM);

            HashMap<String, Object> request = new HashMap<>();
            request.put("request", "UAI");
            request.put("param", param);

            String requestBody = JsonUtil.toJson(request);

            // The save task later uses this same address_detail_layout root.
            GetAddressMessageTask task = new GetAddressMessageTask("", this,
                    (ViewGroup) findViewById(R.id.address_detail_layout), requestBody);
            task.execute(new AddressDetailCallback(this, task));
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.the_title);
        leftReturnLayout = (RelativeLayout) findViewById(R.id.left_return_btn);
        deleteLayout = (RelativeLayout) findViewById(R.id.right_delete_btn);
        chooseAddressLayout = (RelativeLayout) findViewById(R.id.choose_address_btn);
        defaultCheckBox = (CheckBox) findViewById(R.id.default_address);
        saveButton = (Button) findViewById(R.id.save);
        //条目
        nameEdit = (EditText) findViewById(R.id.name);
        phoneEdit = (EditText) findViewById(R.id.mobile_phone);
        //文字显示
        chooseAddressEdit = (EditText) findViewById(R.id.choose_address);
        addressEdit = (EditText) findViewById(R.id.address);

        /**
         * 新增
         */
        if (mode == 0) {
            titleView.setText(getResources().getString(R.string.add_anew_address));
            saveButton.setText(getResources().getString(R.string.submit_goods_information));
            deleteLayout.setVisibility(View.GONE);
        } else if (mode == 1) {/**修改*/
            titleView.setText(getResources().getString(R.string.modify_the_address));
            saveButton.setText(getResources().getString(R.string.save));
            deleteLayout.setVisibility(View.VISIBLE);
        }

        leftReturnLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        chooseAddressLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // The checkbox listener receives this activity.
        defaultCheckBox.setOnCheckedChangeListener(new AddressCheckListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_return_btn:
                ViewAnimator.bounceView(leftReturnLayout, 0.75f);
                finish();
                break;
            case R.id.choose_address_btn:
                ViewAnimator.bounceView(chooseAddressLayout, 0.75f);
                break;
            case R.id.save:
                ViewAnimator.bounceView(saveButton, 0.9f);
                // hasError is cleared on each press so that an earlier failed attempt does not
                // block this one.
                hasError = false;
                String name = nameEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                String address = addressEdit.getText().toString();

                // The checks run in a fixed order: name, then phone, then address. Because each
                // check is guarded by !hasError, only the first failure shows a toast. For
                // example, an empty name together with a 5-digit phone shows only the
                // contact-empty message.
                if (!hasError && name.length() == 0) {
                    Toast.makeText(this, getResources().getString(R.string.contact_canot_empty), Toast.LENGTH_SHORT).show();
                    hasError = true;
                }
                // The phone check has two steps: empty, then shorter than 11 characters. "138" has
                // length 3, so it fails the second step. Only the minimum length is checked, so 12
                // characters pass and the characters themselves are not checked.
                if (!hasError && phone.length() == 0) {
                    Toast.makeText(this, getResources().getString(R.string.phone_number_canot_empty), Toast.LENGTH_SHORT).show();
                    hasError = true;
                } else if (!hasError && phone.length() < 11) {
                    Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful12), Toast.LENGTH_SHORT).show();
                    hasError = true;

                }
                if (!hasError && address.length() == 0) {
                    Toast.makeText(this, getResources().getString(R.string.address_cannot_empty), Toast.LENGTH_SHORT).show();
                    hasError = true;
                }
                if (!hasError) {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("phone", phone);
                    param.put("address", address);
                    param.put("mid", AppConfig.MID_PARAM);
                    param.put("receiver", name);
                    param.put("token", AppState.userInfo.get("token"));
                    // Only an update carries the id. An add lets the server identify the new
                    // record.
                    if (mode == 1) {
                        param.put("id", addressId);
                    }

                    // The checkbox state is sent as the string "1" or "0".
                    if (isDefault) {
                        param.put("isdefault", "1");
                    } else {
                        param.put("isdefault", "0");
                    }

                    HashMap<String, Object> request = new HashMap<>();
                    if (mode == 0) {
                        request.put("request", "UAA");
                    } else if (mode == 1) {
                        request.put("request", "UAU");
                    }
                    request.put("param", param);
                    String requestBody = JsonUtil.toJson(request);
                    AddAddressTask task = new AddAddressTask("", this, (ViewGroup) findViewById(R.id.address_detail_layout), requestBody);
                    // The save callback receives only the activity, unlike the detail callback,
                    // which also receives the task.
                    task.execute(new AddressSaveCallback(this));
                }
                break;
            case R.id.right_delete_btn:
                ViewAnimator.bounceView(deleteLayout, 0.75f);
                // The dialog can be cancelled. Confirm and cancel both go to the same
                // AddressDeleteCallback, through onConfirm and onCancel.
                ConfirmDialog.showTwoButtonDialog(this, getResources().getString(R.string.sure_delete_address),
                        getResources().getString(R.string.warm_prompt), true,
                        getResources().getString(R.string.determine), getResources().getString(R.string.cancel),
                        new AddressDeleteCallback(this));

                break;
            default:
                break;
        }
    }

}
