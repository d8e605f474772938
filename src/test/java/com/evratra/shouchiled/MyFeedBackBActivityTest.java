/*
 * Runs the feedback list together with its write screen. It covers an empty list at start, two
 * entries written through AdviceBActivity and listed newest first, an empty entry that keeps the
 * write screen open, and the back icon on both screens.
 */
package com.evratra.shouchiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evratra.shouchiled.bactivity.AdviceBActivity;
import com.evratra.shouchiled.bactivity.MyFeedBackBActivity;
import com.evratra.shouchiled.bbean.MsgBoardBInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFeedBackBActivityTest extends Screens {


    /** Opens the write screen from the add icon and submits the text there. */
    private AdviceBActivity write(MyFeedBackBActivity feedback, String text) throws Exception {
        feedback.findViewById(R.id.toolbar_iv_right).performClick();
        // The add icon must start AdviceBActivity for a result, with request code 102.
        ShadowActivity.IntentForResult started = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(AdviceBActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(102, started.requestCode);
        // Robolectric does not launch started activities, so the test builds the write screen from
        // the captured intent.
        AdviceBActivity advice = Robolectric.buildActivity(AdviceBActivity.class, started.intent).setup().get();
        ((TextView) advice.findViewById(R.id.advice_content)).setText(text);
        advice.findViewById(R.id.advice_submit).performClick();
        return advice;
    }

    @Test
    public void feedbackIsWrittenAndListed() throws Exception {
        MyFeedBackBActivity feedback = Robolectric.buildActivity(MyFeedBackBActivity.class).setup().get();
        assertEquals("我的反馈", ((TextView) feedback.findViewById(R.id.toolbar_title)).getText().toString());
        ListView list = feedback.findViewById(R.id.myfeedback_list);
        waitFor(() -> "暂无反馈".equals(ShadowToast.getTextOfLatestToast()));

        for (String text : new String[] {"first", "second"}) {
            AdviceBActivity advice = write(feedback, text);
            waitFor(advice::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(advice).getResultCode());
            // Results are not passed between built activities on their own, so the test delivers
            // RESULT_OK to the list screen itself.
            shadowOf(feedback).receiveResult(advice.getIntent(), Activity.RESULT_OK, null);
        }
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("second", ((MsgBoardBInfo) list.getAdapter().getItem(0)).getContent());
        assertEquals("first", ((MsgBoardBInfo) list.getAdapter().getItem(1)).getContent());

        AdviceBActivity empty = write(feedback, "");
        waitFor(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // A code that is not positive keeps the screen open, and only the toast reports the
        // rejection.
        assertFalse(empty.isFinishing());
        // Leaving goes through BaseBActivity's back handling, which finishes the screen without
        // calling setResult.
        empty.findViewById(R.id.toolbar_iv_left).performClick();
        assertTrue(empty.isFinishing());

        feedback.findViewById(R.id.toolbar_iv_left).performClick();
        assertTrue(feedback.isFinishing());
    }
}
