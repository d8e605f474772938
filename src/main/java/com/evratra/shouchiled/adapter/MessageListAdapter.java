/*
 * Backs a list of MsgBoardBInfo rows and draws each one from the item_message layout: content,
 * post time, and a reply line that shows only when reply text exists. The adapter keeps its own
 * list. setData replaces it, addData appends to it and addItem inserts at a position, and each of
 * them calls notifyDataSetChanged so the attached list redraws.
 */
package com.evratra.shouchiled.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evratra.shouchiled.R;
import com.evratra.shouchiled.bbean.MsgBoardBInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of messages or feedback: the content, the post time and the reply, if any.
 */
public class MessageListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The adapter owns this list. setData and addData copy the caller's elements in, so later
     * changes to the caller's list don't show until that list is passed in again.
     */
    private final List<MsgBoardBInfo> mList = new ArrayList<>();

    public MessageListAdapter(Context context, List<MsgBoardBInfo> list) {
        mContext = context;
        setData(list);
    }

    public void setData(List<MsgBoardBInfo> list) {
        mList.clear();
        addData(list);
    }

    /**
     * A null list appends nothing but still notifies, so setData(null) leaves the rows empty and
     * redrawn.
     */
    public void addData(List<MsgBoardBInfo> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Index 0 puts the item above all others. An index beyond getCount() makes List.add throw.
     */
    public void addItem(int index, MsgBoardBInfo info) {
        mList.add(index, info);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MsgBoardBInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
        }
        MsgBoardBInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_content)).setText(info.getContent());
        ((TextView) convertView.findViewById(R.id.item_time)).setText(info.getPostTime());
        TextView reply = convertView.findViewById(R.id.item_reply);
        // Visibility and colour are set on every call because a recycled row still carries the
        // previous item's reply state.
        reply.setVisibility(TextUtils.isEmpty(info.getReplyContent()) ? View.GONE : View.VISIBLE);
        reply.setText(info.getReplyContent());
        reply.setTextColor(TextUtils.isEmpty(info.getReplyColor()) ? mContext.getResources().getColor(R.color.reply_text)
                : Color.parseColor(info.getReplyColor()));
        return convertView;
    }
}
