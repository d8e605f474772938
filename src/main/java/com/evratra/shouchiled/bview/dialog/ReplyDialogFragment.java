/*
 * A dialog for typing a reply. setup stores the starting text and the listener, onCreateView puts
 * that text into the field, and the send button passes the field's current text on. Call setup
 * before the dialog is shown, since onCreateView reads these fields once when it builds the view.
 */
package com.evratra.shouchiled.bview.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evratra.shouchiled.R;

/**
 * A text field and a send button; send hands the text to the listener and closes the dialog.
 */
public class ReplyDialogFragment extends DialogFragment {

    public interface ReplyListener {
        void onReply(String content);
    }

    private String mText = "";
    private ReplyListener mListener;

    public void setup(Context context, String text, ReplyListener listener) {
        mText = text;
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reply, container, false);
        final EditText content = view.findViewById(R.id.reply_content);
        content.setText(mText);
        view.findViewById(R.id.reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the text is dropped. The dialog closes either way, even for
                // empty text.
                if (mListener != null) {
                    mListener.onReply(content.getText().toString());
                }
                dismiss();
            }
        });
        return view;
    }
}
