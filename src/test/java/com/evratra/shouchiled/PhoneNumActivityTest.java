/*
 * Walks the phone check screen through an empty number, sending a code, the resend countdown, and
 * when submit is enabled. It then tries a wrong code and the right code, and checks the stored
 * membership state for an ordinary number and a VIP number. sendCode builds a new activity each
 * time, so the later steps work on the latest one.
 */
package com.evratra.shouchiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.evratra.shouchiled.bactivity.PhoneNumActivity;
import com.evratra.shouchiled.bapplication.AppConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumActivityTest extends Screens {

    private PhoneNumActivity activity;

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    /** Opens the screen, types the phone and asks for a code. */
    private void sendCode(String phone) throws Exception {
        activity = Robolectric.buildActivity(PhoneNumActivity.class).setup().get();
        view(R.id.user_phone).setText(phone);
        view(R.id.send_smscode_btn).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void verify(String code) {
        view(R.id.smscode).setText(code);
        view(R.id.submit_btn).performClick();
    }

    @Test
    public void phoneIsVerifiedBySmsCode() throws Exception {
        activity = Robolectric.buildActivity(PhoneNumActivity.class).setup().get();
        assertEquals("验证", view(R.id.toolbar_title).getText().toString());
        view(R.id.send_smscode_btn).performClick();
        // This is checked without waiting, so the empty number is rejected before any request is
        // made.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        sendCode("13800138000");
        // The field regroups the digits as 3-4-4 while they are typed.
        assertEquals("138 0013 8000", view(R.id.user_phone).getText().toString());
        // Right after the send, the button is disabled and shows the count of 30.
        assertEquals("30秒后重发", view(R.id.send_smscode_btn).getText().toString());
        assertFalse(view(R.id.send_smscode_btn).isEnabled());
        // Thirty seconds of main-looper time let the countdown tick from 30 down to 1 and then
        // finish, which restores the label and enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", view(R.id.send_smscode_btn).getText().toString());
        assertTrue(view(R.id.send_smscode_btn).isEnabled());

        assertFalse(view(R.id.submit_btn).isEnabled());
        // Submit is enabled only when both the code field and the phone field hold text.
        view(R.id.smscode).setText("1");
        assertTrue(view(R.id.submit_btn).isEnabled());
        view(R.id.user_phone).setText("");
        assertFalse(view(R.id.submit_btn).isEnabled());
        view(R.id.user_phone).setText("13800138000");

        String sent = server.sentCode("13800138000");
        // Picks a six-digit code that cannot equal the one sent.
        verify(sent.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        verify(sent);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertFalse(preferences.getBoolean("is_vip", true));
        assertEquals("13800138000", preferences.getString("key_phone", null));
        // An ordinary number is stored with is_vip false and an empty end date.
        assertEquals("", preferences.getString("key_uservipend", null));

        // After server marks this number as VIP, verifying stores is_vip true with the server's
        // end date and turns AppConfig.enabled on.
        server.makeVip("13900139000", "2027-12-31");
        sendCode("13900139000");
        verify(server.sentCode("13900139000"));
        waitFor(activity::isFinishing);
        assertTrue(preferences.getBoolean("is_vip", false));
        assertEquals("2027-12-31", preferences.getString("key_uservipend", null));
        assertTrue(AppConfig.enabled);
    }
}
