/*
 * Loads a list of feedback entries from the server and shows them with the same adapter that the
 * message board uses. loadFeedBacks sends the common parameters plus a timestamp and token, then
 * puts the parsed result into the adapter. The toolbar's right icon starts AdviceBActivity for a
 * result. onActivityResult runs loadFeedBacks again only when that screen returns RESULT_OK for
 * request code 102.
 */
package com.evratra.shouchiled.bactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.evratra.shouchiled.R;
import com.evratra.shouchiled.adapter.MessageListAdapter;
import com.evratra.shouchiled.bbean.MsgBoardBInfo;
import com.evratra.shouchiled.openudid.DeviceIdUtils;
import com.evratra.shouchiled.recorder.ApiClient;
import com.evratra.shouchiled.recorder.ResponseCallback;
import com.evratra.shouchiled.recorder.TextAssembler;
import com.hjq.toast.ToastUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyFeedBackBActivity extends BaseBActivity {

    private List<MsgBoardBInfo> feedbacks;
    private ListView listView;
    private MessageListAdapter adapter;


    private void loadFeedBacks() {
        long timeStamp = new Date().getTime();

        Map<String, String> params = ApiClient.commonParams(mContext);
        params.put("timestamp", "" + timeStamp);

        String imei = DeviceIdUtils.getDeviceId();

        // The token is built from the timestamp sent in params and from the device id, but the
        // device id is not put into params here.
        String token = TextAssembler.buildKey(timeStamp + "", imei);
        params.put("token", token);
        ApiClient.request("BTMGetMyAdvice.ashx", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // -999 stays only when the response is not valid JSON, and it then selects the
                // network-unavailable toast; a missing code reads as 1.
                int code = -999;
                String des = "";
                try {
                    JSONObject respObj = new JSONObject(response);
                    code = respObj.optInt("code", 1);
                    des = respObj.optString("des");
                    if (code > 0) {
                        feedbacks = JSON.parseArray(respObj.optString("result"),MsgBoardBInfo.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // With no paging, success replaces the whole list and code 0 clears it.
                    // Negative codes and -999 keep the old rows and only show a toast.
                    if (code > 0) {
                        adapter.setData(feedbacks);
                    }else {
                        if (!TextUtils.isEmpty(des)) ToastUtils.show(des);
                        if (code == -999) {
                            ToastUtils.show(R.string.network_unavaliable);
                        }
                        if (code == 0) {
                            adapter.setData(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void findById() {
        toolbar_title.setText(R.string.myfeedback);
        toolbar_iv_right.setImageResource(R.mipmap.data_add_icon);
        toolbar_iv_right.setVisibility(View.VISIBLE);
        toolbar_iv_left.setVisibility(View.VISIBLE);
        listView = findViewById(R.id.myfeedback_list);
        adapter = new MessageListAdapter(mContext,feedbacks);
        listView.setAdapter(adapter);
    }

    private void onClickListener() {
        toolbar_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AdviceBActivity.class);
                // Request code 102 links this launch to the check in onActivityResult.
                startActivityForResult(intent, 102);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                loadFeedBacks();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bactivity_myfeedback);
        findById();
        onClickListener();
        loadFeedBacks();
    }
}
