/*
 * Drives the message board against server: paging by scrolling, pull-to-refresh, posting through
 * the reply dialog, an empty post, a stopped server and the back icon. The list's adapter includes
 * the loading footer, so every row count here is one more than the number of messages shown.
 */
package com.evratra.shouchiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evratra.shouchiled.bactivity.MsgBoardBActivity;
import com.evratra.shouchiled.bbean.MsgBoardBInfo;
import com.evratra.shouchiled.bview.xlist.XListViewByAutoLoad;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MsgBoardBActivityTest extends Screens {

    private MsgBoardBActivity activity;
    private XListViewByAutoLoad list;

    @Before
    public void addMessages() {
        // Fifteen messages, m0 to m14, of which m14 is the newest.
        for (int i = 0; i < 15; i++) {
            server.addMessage(Collections.singletonMap("content", "m" + i));
        }
    }

    private ListAdapter rows() {
        return list.getAdapter();
    }

    private String firstRow() {
        return ((MsgBoardBInfo) rows().getItem(0)).getContent();
    }

    private void pullDown() {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // DOWN at y 10 and UP at y 400 with no MOVE between them. The list compares only these two
        // points, and 390 is past its pull distance.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    private void send(String text) {
        activity.findViewById(R.id.toolbar_iv_right).performClick();
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("reply");
        ((TextView) dialog.getDialog().findViewById(R.id.reply_content)).setText(text);
        dialog.getDialog().findViewById(R.id.reply_send).performClick();
    }

    @Test
    public void boardPagesRefreshesAndPosts() throws Exception {
        activity = Robolectric.buildActivity(MsgBoardBActivity.class).setup().get();
        list = activity.findViewById(R.id.msgboard_list);
        assertEquals("留言板", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        // the first page, newest first; its last row showing loads the next page
        waitFor(() -> rows().getCount() > 0);
        assertEquals("m14", firstRow());
        // Row 9 is the last row of the first page of ten, so showing it loads the remaining five.
        list.setSelection(9);
        waitFor(() -> rows().getCount() == 15 + 1);
        assertEquals("m0", ((MsgBoardBInfo) rows().getItem(14)).getContent());

        server.addMessage(Collections.singletonMap("content", "fresh"));
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        pullDown();
        // A refresh replaces the rows with the first page again: ten messages plus the footer,
        // newest first.
        waitFor(() -> rows().getCount() == 10 + 1 && "fresh".equals(firstRow()));

        send("hello");
        waitFor(() -> "hello".equals(firstRow()));

        // Empty text still goes through the dialog, and the toast checked below answers it.
        send("");
        waitFor(() -> "留言内容不能为空".equals(ShadowToast.getTextOfLatestToast()));

        server.stop();
        // With the server stopped, the request gets no answer, which shows the network toast.
        pullDown();
        waitFor(() -> "网络不可用，请检查网络".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.toolbar_iv_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
