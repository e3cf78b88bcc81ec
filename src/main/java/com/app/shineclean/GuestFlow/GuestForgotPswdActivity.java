package com.app.shineclean.GuestFlow;

import android.content.Intent;

import com.app.shineclean.activity.ForgotPswdActivity;
import com.app.shineclean.activity.LoginActivity;

/**
 * Forgot password for a guest at checkout. It is the regular screen, except that once the reset
 * is sent, "go to login" returns to the guest login it was opened from, so the guest checkout
 * goes on there instead of in the regular login.
 */
public class GuestForgotPswdActivity extends ForgotPswdActivity {

    @Override
    public void startActivity(Intent intent) {
        if (intent.getComponent() != null
                && LoginActivity.class.getName().equals(intent.getComponent().getClassName())) {
            // GuestLoginActivity is still below this screen.
            finish();
            return;
        }
        super.startActivity(intent);
    }
}
