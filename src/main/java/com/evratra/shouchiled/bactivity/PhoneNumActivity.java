/*
 * Verifies a phone number with an SMS code and stores the resulting VIP status. The send button
 * calls sendSmsCode, which disables the button and, on success, starts a countdown. The
 * countdown's listener shows the remaining seconds and re-enables the button when it ends. Both
 * text fields feed the phone and code fields, and verifyCode sends these with a token built from
 * timestamp, phone and device id. A successful check writes the VIP flag to AppConfig.enabled,
 * stores the flag, phone and VIP end value in preferences, and closes with RESULT_OK.
 */
package com.evratra.shouchiled.bactivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import b.d.a.k.c.d;

import com.alibaba.fastjson.JSON;
import com.evratra.shouchiled.R;
import com.evratra.shouchiled.bapplication.AppConfig;
import com.evratra.shouchiled.bbean.VipStatusBInfo;
import com.evratra.shouchiled.bview.SeparatorPhoneEditView;
import com.evratra.shouchiled.openudid.DeviceIdUtils;
import com.evratra.shouchiled.recorder.ApiClient;
import com.evratra.shouchiled.recorder.CountDownHelper;
import com.evratra.shouchiled.recorder.DialogFactory;
import com.evratra.shouchiled.recorder.ResponseCallback;
import com.evratra.shouchiled.recorder.TextAssembler;
import com.hjq.toast.ToastUtils;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class PhoneNumActivity extends BaseBActivity {

    /**
     * Set from each verification response, but used only when the response code is positive.
     */
    private VipStatusBInfo vipStatus;

    private SeparatorPhoneEditView phoneInput;
    private EditText codeInput;
    private TextView sendCodeButton;
    private TextView submitButton;

    private CountDownHelper countDownHelper;
    /**
     * Length of the resend lock in seconds, passed to the countdown after each accepted send.
     */
    private static long countdownSeconds = 30;
    /**
     * Trimmed input values shared by the watchers, click handlers and requests; sendSmsCode and
     * verifyCode read these fields, not the views.
     */
    private String phone = "", code = "";

    private void findById() {
        toolbar_iv_left.setVisibility(View.VISIBLE);
        countDownHelper = CountDownHelper.getInstance();
        phoneInput = findViewById(R.id.user_phone);
        codeInput = findViewById(R.id.smscode);
        sendCodeButton = findViewById(R.id.send_smscode_btn);
        submitButton = findViewById(R.id.submit_btn);
        toolbar_title.setText(R.string.verify);
        submitButton.setText(R.string.verify);
    }

    private void onClickListener() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers re-read both inputs, so submit is enabled only while phone and
                // code are both non-empty; a filled phone with an empty code keeps it disabled.
                phone = phoneInput.getPhoneCode().trim();
                code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = phoneInput.getPhoneCode().trim();
                code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phoneInput.getPhoneCode().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(R.string.tips_phone_empty);
                } else {
                    // Focus and the soft keyboard move to the code field, ready for the code the
                    // request below asks for.
                    codeInput.requestFocus();
                    DialogFactory.showSoftInput(codeInput);
                    sendSmsCode();
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are read again here so verifyCode sends exactly what is on screen
                // when the button is tapped.
                phone = phoneInput.getPhoneCode().trim();
                code = codeInput.getText().toString().trim();
                verifyCode();
            }
        });
        countDownHelper.setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onTick(long seconds) {
                // The update is posted with runOnUiThread so the button changes on the UI thread,
                // whichever thread the helper calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendCodeButton.setText(getResources().getString(R.string.tips_send_smscode_count, seconds));
                        sendCodeButton.setEnabled(false);
                    }
                });
            }

            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendCodeButton.setText(getResources().getString(R.string.tips_send_smscode));
                        sendCodeButton.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * Sends phone and code for checking; the token takes timestamp, phone and device id in the
     * same order that sendSmsCode uses.
     */
    private void verifyCode() {
        long timeStamp = new Date().getTime();
        Map<String, String> params = ApiClient.commonParams(mContext);
        params.put("timestamp", "" + timeStamp);
        params.put("phone", phone);
        params.put("code", code);
        String imei = DeviceIdUtils.getDeviceId();
        String str = timeStamp + "";
        String token = TextAssembler.buildKey(str, phone, imei);
        params.put("token", token);
        ApiClient.request("BTMValiCode.ashx", params, new ResponseCallback() {
            @Override
            public void onStart(d call) {
                super.onStart(call);
            }

            @Override
            public void onSuccess(String response) {
                int code = -999;
                String des = "";
                try {
                    JSONObject respObj = new JSONObject(response);
                    code = respObj.optInt("code", 1);
                    des = respObj.optString("des");
                    // The result is parsed whatever the code is, but only a positive code uses it.
                    vipStatus = JSON.parseObject(respObj.optString("result"),VipStatusBInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (code > 0) {
                        // Any positive user VIP value counts as VIP, and zero or negative clears
                        // it.
                        if (vipStatus.getUserVip() > 0) {
                            AppConfig.enabled = true;
                        } else {
                            AppConfig.enabled = false;
                        }
                        // Each value gets its own edit and commit, so the three keys are written
                        // one after another, each synchronously.
                        mPreferences.edit().putBoolean("is_vip", AppConfig.enabled).commit();
                        mPreferences.edit().putString("key_phone", vipStatus.getPhone()).commit();
                        mPreferences.edit().putString("key_uservipend", vipStatus.getUserVipEnd()).commit();
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        // Only one toast is shown: the network message for -999, otherwise the
                        // server's text if there is any.
                        if (code == -999) {
                            ToastUtils.show(R.string.network_unavaliable);
                        } else {
                            if (!TextUtils.isEmpty(des)) ToastUtils.show(des);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void sendSmsCode() {
        long timeStamp = new Date().getTime();
        Map<String, String> params = ApiClient.commonParams(mContext);
        params.put("timestamp", "" + timeStamp);
        params.put("phone", phone);
        String imei = DeviceIdUtils.getDeviceId();
        String token = TextAssembler.buildKey(timeStamp + "", phone, imei);
        params.put("token", token);
        // Disabled before the request so repeated taps cannot start several sends; it comes back
        // when the countdown finishes, or at once on failure.
        sendCodeButton.setEnabled(false);
        ApiClient.request("BTMSetMobileCode.ashx", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                int code = -999;
                String des = "";
                try {
                    JSONObject respObj = new JSONObject(response);
                    code = respObj.optInt("code", 1);
                    des = respObj.optString("des");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (code > 0) {
                        // Starts the 30-second countdown, whose onFinish re-enables the send
                        // button.
                        countDownHelper.start(countdownSeconds);
                        if (!TextUtils.isEmpty(des)) ToastUtils.show(des);
                    } else {
                        sendCodeButton.setEnabled(true);
                        if (code == -999) {
                            ToastUtils.show(R.string.network_unavaliable);
                        } else {
                            if (!TextUtils.isEmpty(des)) ToastUtils.show(des);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No request is made at start; nothing is sent until the user taps a button.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bactivity_phone_num);
        findById();
        onClickListener();
    }
}
