/*
 * Robolectric tests for the profile, change-password and invite screens, each signed in as the
 * seed user through loginAs() and checked against the server's user record. Text is typed straight
 * into EditText fields, a button is clicked, and settle() runs before toasts or server fields are
 * read.
 */
package com.example.kkspc.tiptopad.Activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerScreensTest extends ServerTestBase {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileLoadsAndSavesEditsOnServer() {
        BackendServer.User user = loginAs(SEED_MOBILE);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        settle();
        assertEquals("Asha Referrer", text(profile, R.id.etName));
        assertEquals("asha@example.com", text(profile, R.id.etEmail));
        assertEquals(SEED_MOBILE, text(profile, R.id.etMobile));
        assertEquals("Karnataka", text(profile, R.id.etState));
        assertFalse(profile.findViewById(R.id.etMobile).isEnabled());

        // An invalid email must be refused with a toast and must leave the server's email
        // untouched.
        type(profile, R.id.etEmail, "not-an-email");
        profile.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast());
        assertEquals("asha@example.com", user.email);

        type(profile, R.id.etEmail, "asha.r@example.com");
        type(profile, R.id.etName, "Asha Rao");
        type(profile, R.id.etState, "Kerala");
        profile.findViewById(R.id.btnSave).performClick();
        settle();
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        // The fields are read under the server's lock, the same lock other tests hold to delay its
        // answers; the unchanged pin code and mobile show that the edits do not disturb other
        // fields.
        synchronized (server) {
            assertEquals("Asha Rao", user.name);
            assertEquals("asha.r@example.com", user.email);
            assertEquals("Kerala", user.state);
            assertEquals("560001", user.pinCode);
            assertEquals(SEED_MOBILE, user.mobile);
        }
    }

    /**
     * Fills the three password fields, clicks the button and settles, then returns the screen so
     * callers can check whether it finished.
     */
    private ChangePassActivity changePassword(String oldPassword, String newPassword, String confirm) {
        ChangePassActivity screen = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        type(screen, R.id.etOldPassword, oldPassword);
        type(screen, R.id.etNewPassword, newPassword);
        type(screen, R.id.etConfirmPassword, confirm);
        screen.findViewById(R.id.btnChangePassword).performClick();
        settle();
        return screen;
    }

    @Test
    public void changePasswordUpdatesServerPassword() {
        BackendServer.User user = loginAs(SEED_MOBILE);
        ChangePassActivity screen = changePassword("secret12", "newpass1", "newpass1");
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // Success updates both the server record and the password kept in the app, and closes the
        // screen.
        assertEquals("newpass1", user.password);
        assertEquals("newpass1", app.getPassword());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changePasswordRefusesWrongOldOrUnconfirmedPassword() {
        BackendServer.User user = loginAs(SEED_MOBILE);
        // A wrong old password and a mismatched confirmation are each refused with their own
        // toast, and the screen stays open.
        assertFalse(changePassword("wrong123", "newpass1", "newpass1").isFinishing());
        assertEquals("Old password is wrong", ShadowToast.getTextOfLatestToast());

        assertFalse(changePassword("secret12", "newpass1", "newpass2").isFinishing());
        assertEquals("Confirm password does not match", ShadowToast.getTextOfLatestToast());

        // With the app holding a stale password, typing that stale value is still refused, and
        // neither the stored copy nor the server's password changes.
        app.setPassword("stale123");
        assertFalse(changePassword("stale123", "newpass1", "newpass1").isFinishing());
        assertEquals("Old password is wrong", ShadowToast.getTextOfLatestToast());
        assertEquals("stale123", app.getPassword());
        assertEquals("secret12", user.password);
    }

    @Test
    public void changePasswordSendsThePasswordsInTheBodyAndTellsOfAServerError() {
        loginAs(SEED_MOBILE);
        answerWithServerErrors();
        changePassword("secret12", "newpass1", "newpass1");
        assertFailureShown("Something Went wrong");
        String url = failedUrls.get(0);
        // The failed request's URL must carry neither password, and its form body must end with
        // both passwords as named fields.
        assertFalse(url, url.contains("secret12") || url.contains("newpass1"));
        assertTrue(failedForms.get(0).endsWith("&oldPassword=secret12&newPassword=newpass1"));
    }

    @Test
    public void inviteShowsOwnCodeAndSharesIt() {
        loginAs(SEED_MOBILE);
        ReferActivity invite = Robolectric.buildActivity(ReferActivity.class).setup().get();
        assertEquals("TT1000", text(invite, R.id.tvReferCode));
        invite.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser that wraps a plain-text send intent whose text includes the
        // referral code TT1000.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("TT1000"));
    }
}
