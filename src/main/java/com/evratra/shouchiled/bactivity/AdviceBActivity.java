/*
 * Sends the typed feedback to BTMAddAdvice.ashx with the common client fields, a timestamp, and a
 * token built from that timestamp and the device id. A positive code in the answer ends the screen
 * with RESULT_OK. An unreadable or empty answer shows the network message, and any other code
 * shows the server's des text if there is one. onCreate sets the layout before findById, because
 * the title bar fields exist only after BaseBActivity.setContentView.
 */
package com.evratra.shouchiled.bactivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evratra.shouchiled.R;
import com.evratra.shouchiled.openudid.DeviceIdUtils;
import com.evratra.shouchiled.recorder.ApiClient;
import com.evratra.shouchiled.recorder.ResponseCallback;
import com.evratra.shouchiled.recorder.TextAssembler;
import com.hjq.toast.ToastUtils;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * Writes one feedback. A stored one sets RESULT_OK and closes the screen.
 */
public class AdviceBActivity extends BaseBActivity {

    private EditText contentInput;
    private TextView submitButton;

    private void sendAdvice() {
        long timeStamp = new Date().getTime();
        Map<String, String> params = ApiClient.commonParams(mContext);
        params.put("timestamp", "" + timeStamp);

        String imei = DeviceIdUtils.getDeviceId();

        // The token uses the same timeStamp value as the timestamp field, so the two always match.
        String token = TextAssembler.buildKey(timeStamp + "", imei);
        params.put("token", token);
        params.put("content", contentInput.getText().toString().trim());
        ApiClient.request("BTMAddAdvice.ashx", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // -999 stands for "no usable answer". It stays only when the body does not parse
                // as JSON, for example the empty body ApiClient passes on when the request fails.
                int code = -999;
                String des = "";
                try {
                    JSONObject respObj = new JSONObject(response);
                    // A missing code counts as 1, so a body of {} is taken as success.
                    code = respObj.optInt("code", 1);
                    des = respObj.optString("des");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (code > 0) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (code == -999) {
                    ToastUtils.show(R.string.network_unavaliable);
                } else {
                    if (!TextUtils.isEmpty(des)) ToastUtils.show(des);
                }
            }
        });
    }

    private void findById() {
        toolbar_title.setText(R.string.advice_title);
        toolbar_iv_left.setVisibility(View.VISIBLE);
        contentInput = findViewById(R.id.advice_content);
        submitButton = findViewById(R.id.advice_submit);
    }

    private void onClickListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAdvice();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bactivity_advice);
        findById();
        onClickListener();
    }
}
