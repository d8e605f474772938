/*
 * Shows a paged message board and lets the user post to it. loadMessages requests page pageIndex
 * with timestamp, device and token parameters. Its callback either replaces the list for page 0 or
 * appends to it for later pages, then ends the list's refresh or load-more state. onRefresh and
 * onLoadMore set pageIndex before calling loadMessages, so the list gestures and the responses
 * share that page counter. The toolbar's right icon opens a reply dialog whose text goes to
 * sendMessage, which puts the posted message at the top of the list.
 */
package com.evratra.shouchiled.bactivity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evratra.shouchiled.R;
import com.evratra.shouchiled.adapter.MessageListAdapter;
import com.evratra.shouchiled.bbean.MsgBoardBInfo;
import com.evratra.shouchiled.bview.dialog.ReplyDialogFragment;
import com.evratra.shouchiled.bview.xlist.XListViewByAutoLoad;
import com.evratra.shouchiled.openudid.DeviceIdUtils;
import com.evratra.shouchiled.recorder.ApiClient;
import com.evratra.shouchiled.recorder.ResponseCallback;
import com.evratra.shouchiled.recorder.TextAssembler;
import com.hjq.toast.ToastUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MsgBoardBActivity extends BaseBActivity
        implements XListViewByAutoLoad.LoadListener {

    /**
     * Holds the last page parsed from a response; it is still null when findById builds the
     * adapter.
     */
    private List<MsgBoardBInfo> messages;
    private XListViewByAutoLoad listView;
    private MessageListAdapter adapter;
    /**
     * Zero-based page number sent as pagenum; 0 makes the response replace the list, and anything
     * higher makes it be appended.
     */
    private int pageIndex = 0;
    /**
     * Taken from the first response whose ext value is nonzero; later responses do not change it.
     */
    private int pageCount = 0;

    private void loadMessages() {
        long timeStamp = new Date().getTime();
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "" + timeStamp);

        String imei = DeviceIdUtils.getDeviceId();
        params.put("clientid", "2");
        params.put("clientModel", Build.MODEL);
        params.put("clientBrand", Build.MANUFACTURER);
        params.put("imei", imei);

        // The token is built from the same timestamp value that is sent as timestamp, together
        // with the device id.
        String token = TextAssembler.buildKey(timeStamp + "", imei);
        params.put("token", token);
        params.put("pagenum", pageIndex + "");
        ApiClient.request("BTMGetMessageList.ashx", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // -999 stays only if the response cannot be parsed as JSON, and below it selects
                // the network-unavailable toast; a parsed response with no code field counts as 1,
                // which is success.
                int code = -999;
                String des = "";
                try {
                    JSONObject respObj = new JSONObject(response);
                    code = respObj.optInt("code", 1);
                    des = respObj.optString("des");
                    if (pageCount == 0) {
                        pageCount = respObj.optInt("ext");
                    }
                    if (code > 0) {
                        messages = JSON.parseArray(respObj.optString("result"), MsgBoardBInfo.class);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Load-more is switched back on here because onRefresh and every failure
                    // switch it off.
                    if (code > 0) {
                        if (pageIndex == 0) {
                            adapter.setData(messages);
                            listView.stopRefresh();
                        } else {
                            adapter.addData(messages);
                            listView.stopLoadMore();
                        }
                        listView.setPullLoadEnable(true);
                    } else {
                        if (!TextUtils.isEmpty(des)) ToastUtils.show(des);
                        if (code == -999) {
                            ToastUtils.show(R.string.network_unavaliable);
                        }
                        // After any failure load-more stays off, and only a later successful page
                        // turns it on again.
                        listView.setPullLoadEnable(false);
                        // A failed page load goes back to the previous page number
                        if (pageIndex > 0) {
                            --pageIndex;
                        } else if (code == 0) {
                            adapter.setData(null);
                        }
                        // Both are stopped because the failed response may answer either a refresh
                        // or a load-more.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts content with the same timestamp, device and token parameters as loadMessages, and on
     * success shows the new message without reloading the list.
     */
    private void sendMessage(final String content) {
        long timeStamp = new Date().getTime();
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "" + timeStamp);

        String imei = DeviceIdUtils.getDeviceId();
        params.put("clientid", "2");
        params.put("clientModel", Build.MODEL);
        params.put("clientBrand", Build.MANUFACTURER);
        params.put("imei", imei);

        String token = TextAssembler.buildKey(timeStamp + "", imei);
        params.put("token", token);
        params.put("content", content);
        ApiClient.request("BTMAddMessage.ashx", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                int code = -999;
                String des = "";
                try {
                    JSONObject respObj = new JSONObject(response);
                    code = respObj.optInt("code", 1);
                    des = respObj.optString("des");
                    if (code > 0) {
                        MsgBoardBInfo msgBoardBInfo = JSON.parseObject(respObj.optString("result"), MsgBoardBInfo.class);
                        // If the result cannot be parsed into an item, a local item is built from
                        // the sent text and a fixed post-time label, so the user still sees the
                        // post.
                        if (msgBoardBInfo == null) {
                            msgBoardBInfo = new MsgBoardBInfo();
                            msgBoardBInfo.setContent(content);
                            msgBoardBInfo.setPostTime("刚刚");
                        }
                        adapter.addItem(0, msgBoardBInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (code <= 0) {
                    if (!TextUtils.isEmpty(des)) ToastUtils.show(des);
                    if (code == -999) {
                        ToastUtils.show(R.string.network_unavaliable);
                    }
                }
            }
        });
    }

    private void findById() {
        toolbar_title.setText(R.string.msgboard_title);

        toolbar_iv_right.setImageResource(R.mipmap.data_add_icon);
        toolbar_iv_right.setVisibility(View.VISIBLE);
        toolbar_iv_left.setVisibility(View.VISIBLE);

        listView = findViewById(R.id.msgboard_list);
        listView.setXListViewListener(this);
        // Load-more starts off and is first enabled by a successful response in loadMessages.
        listView.setPullLoadEnable(false);
        adapter = new MessageListAdapter(mContext,messages);
        listView.setAdapter(adapter);
    }

    private void onClickListener() {
        toolbar_iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left toolbar icon behaves like the hardware back key by passing a back
                // key-down event to onKeyDown.
                onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        });

        toolbar_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ReplyDialogFragment replyDialog = new ReplyDialogFragment();
                replyDialog.setup(mContext, "", new ReplyDialogFragment.ReplyListener() {
                    @Override
                    public void onReply(String content) {
                        sendMessage(content);
                    }
                });
                replyDialog.show(getFragmentManager().beginTransaction(), "reply");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findById looks up the list in it, and the first page is
        // requested last, once the adapter exists to receive it.
        setContentView(R.layout.bactivity_msgboard);
        findById();
        onClickListener();
        loadMessages();
    }

    @Override
    public void onRefresh() {
        // pageIndex is reset to 0 so the response replaces the list instead of appending to it.
        listView.setPullLoadEnable(false);
        pageIndex = 0;
        loadMessages();
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, and a failed response steps it back.
        ++pageIndex;
        loadMessages();
    }
}
