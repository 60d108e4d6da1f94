/*
 * Drives the account screens (splash, login, signup, forgot password and refer codes) through
 * Robolectric against the backend server that the base class starts. It then checks both what each
 * screen shows and what the server stored. Each test builds an activity, fills fields with text
 * and click, and calls settle so network answers and looper work finish before any assertion.
 * nextScreen returns the intent a screen started, which the test passes to the next buildActivity
 * so the new screen gets the same extras. Error tests switch the API address with
 * answerWithServerErrors and answerNormally, then inspect failedUrls and failedForms to see what
 * was sent.
 */
package com.example.kkspc.tiptopad.Basic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.kkspc.tiptopad.Activities.Dashboard.DashboardActivity;
import com.example.kkspc.tiptopad.Activities.Getrefercodes;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.ServerTestBase;
import com.example.kkspc.tiptopad.sessionData.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountFlowTest extends ServerTestBase {

    /**
     * Mobile used for every new account; the signup tests expect no user with it until a signup
     * succeeds, and the failing-form case checks that it is still absent.
     */
    private static final String NEW_MOBILE = "9123456780";

    @Test
    public void startWithSavedSessionOpensDashboardWithFullMenu() {
        // A saved session makes the splash screen treat the app as logged in, so it goes straight
        // to the dashboard.
        loginAs(SEED_MOBILE);
        Robolectric.buildActivity(Splashscreen.class).setup();
        Intent next = nextScreen();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // A logged-in drawer has 12 groups, against 4 for a guest in the skip test, so the count
        // shows which menu was built.
        assertEquals(12, drawerEntries(next));
    }

    @Test
    public void signupWithOtpCreatesAccountAndOpensDashboard() {
        Signup signup = verifiedSignup();
        fillForm(signup, "Ravi Kumar", "secret34");
        click(signup, R.id.signup);
        settle();

        assertEquals(DashboardActivity.class.getName(), nextScreen().getComponent().getClassName());
        BackendServer.User user = server.user(NEW_MOBILE);
        assertNotNull(user);
        assertEquals("Ravi Kumar", user.name);
        assertEquals("secret34", user.password);
        // fillForm enters referral code TT1000, and the new user's referrer must come out as the
        // seed user's id.
        assertEquals(server.user(SEED_MOBILE).userId, user.referrer);
        assertEquals(user.userId, new SessionManager(app).getLoginSavedDetails());
        assertTrue(new SessionManager(app).isLoggedIn());
    }

    @Test
    public void loginShowsServerMessageForWrongPasswordThenOpensDashboard() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        logIn(login, SEED_MOBILE, "wrong-pass");
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        // A refused login must start no screen at all, so the same Login activity is reused for
        // the second try.
        assertNull(shadowOf(app).getNextStartedActivity());

        logIn(login, SEED_MOBILE, "secret12");
        assertEquals(DashboardActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(SEED_MOBILE, app.getMobile());
        assertEquals("secret12", app.getPassword());
        assertEquals(server.user(SEED_MOBILE).userId, new SessionManager(app).getLoginSavedDetails());
    }

    @Test
    public void skipOpensDashboardWithGuestMenu() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(login, R.id.tvSkip);
        Intent next = nextScreen();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, drawerEntries(next));
    }

    @Test
    public void forgotPasswordSetsNewPasswordThatLogsIn() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(login, R.id.tvForgotPassword);
        // Built from the intent Login started, so the forgot-password screen receives whatever
        // extras Login put on it.
        Forgotpassword forgot = Robolectric.buildActivity(Forgotpassword.class, nextScreen()).setup().get();
        text(forgot, R.id.etMobileNo, SEED_MOBILE);
        AlertDialog otpDialog = requestOtp(forgot);
        enterOtp(otpDialog, server.otp(SEED_MOBILE));
        // The change-password section appears only after the OTP dialog accepts the code.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.changepassword).getVisibility());

        text(forgot, R.id.password, "newpass9");
        text(forgot, R.id.compassword, "newpass9");
        click(forgot, R.id.btnSubmitFP);
        settle();
        assertEquals("Password Changed Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass9", server.user(SEED_MOBILE).password);

        // After a successful change the screen starts Login, and that intent is used to build the
        // next login screen.
        Login again = Robolectric.buildActivity(Login.class, nextScreen()).setup().get();
        logIn(again, SEED_MOBILE, "newpass9");
        assertEquals(DashboardActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void referCodesAreListedFromServerAndCopied() {
        // A second user is added so the list holds two codes; the row at position 1 must show
        // TT1001.
        server.addUser("Second", "9000000001", "pass1234", "TT1000");
        Signup signup = openSignup();
        click(signup, R.id.getrefer);
        Intent next = nextScreen();
        assertEquals(Getrefercodes.class.getName(), next.getComponent().getClassName());
        Getrefercodes codes = Robolectric.buildActivity(Getrefercodes.class, next).setup().get();
        settle();

        RecyclerView list = codes.findViewById(R.id.referrecycler);
        // RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("TT1001", ((TextView) row.findViewById(R.id.code)).getText().toString());

        // Pressing copy must place the row's code on the system clipboard as the primary clip's
        // first item.
        row.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TT1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void invalidMobileSendsNoOtpRequest() {
        Signup signup = openSignup();
        text(signup, R.id.mobile, "12345");
        click(signup, R.id.verifyno);
        settle();
        assertEquals("Please enter a valid 10 digit mobile number", ShadowToast.getTextOfLatestToast());
        // A null OTP for the number shows that no request reached the server.
        assertNull(server.otp("12345"));

        Forgotpassword forgot = Robolectric.buildActivity(Forgotpassword.class).setup().get();
        // The expected toast text matches the earlier one, so the reset keeps a stale toast from
        // passing this check.
        ShadowToast.reset();
        // A ten-digit number is still refused here, so the screen's check covers more than length.
        text(forgot, R.id.etMobileNo, "5876500000");
        click(forgot, R.id.verifyno);
        settle();
        assertEquals("Please enter a valid 10 digit mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(server.otp("5876500000"));
    }

    @Test
    public void wrongOtpMarksFieldAndKeepsDialog() {
        Signup signup = openSignup();
        text(signup, R.id.mobile, NEW_MOBILE);
        AlertDialog signupDialog = requestOtp(signup);
        // wrong() always differs from the real code: 123456 becomes 654321, and anything else
        // becomes 123456.
        enterOtp(signupDialog, wrong(server.otp(NEW_MOBILE)));
        assertOtpRefused(signupDialog);
        // A refused OTP must leave the registration form hidden.
        assertEquals(View.GONE, signup.findViewById(R.id.registrationlayout).getVisibility());

        Forgotpassword forgot = Robolectric.buildActivity(Forgotpassword.class).setup().get();
        text(forgot, R.id.etMobileNo, SEED_MOBILE);
        AlertDialog forgotDialog = requestOtp(forgot);
        enterOtp(forgotDialog, wrong(server.otp(SEED_MOBILE)));
        assertOtpRefused(forgotDialog);
        assertEquals(View.GONE, forgot.findViewById(R.id.changepassword).getVisibility());
    }

    @Test
    public void signupFormNamesTheFailingCheckAndMakesNoAccount() {
        Signup signup = verifiedSignup();
        fillForm(signup, "Ravi Kumar", "secret34");
        ((RadioButton) signup.findViewById(R.id.terms)).setChecked(false);
        click(signup, R.id.signup);
        assertEquals(signup.getString(R.string.check_terms_and_cond_first), ShadowToast.getTextOfLatestToast());

        fillForm(signup, "", "secret34");
        click(signup, R.id.signup);
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());

        fillForm(signup, "Ravi Kumar", "secret34");
        text(signup, R.id.compassword, "secret35");
        click(signup, R.id.signup);
        assertEquals("Confirm password does not match", ShadowToast.getTextOfLatestToast());

        fillForm(signup, "Ravi Kumar", "secret34");
        text(signup, R.id.referelcode, "TT9999");
        click(signup, R.id.signup);
        settle();
        assertEquals("Referral code does not exist", ShadowToast.getTextOfLatestToast());
        assertNull(server.user(NEW_MOBILE));
        // Drains every started intent; a permission request has no component, while any screen
        // change would have one and fail here.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
    }

    @Test
    public void signupTellsOfServerErrorsAndSendsTheIdStrings() {
        // Errors are on from the start, so Signup's own startup request fails and shows "Server
        // error".
        answerWithServerErrors();
        Signup signup = Robolectric.buildActivity(Signup.class).setup().get();
        settle();
        assertFailureShown("Server error");
        text(signup, R.id.mobile, NEW_MOBILE);
        click(signup, R.id.verifyno);
        settle();
        assertFailureShown("Something Went wrong");
        // The verify request's form body, captured by the failing server, must end with
        // &val4=info.
        assertTrue(failedForms.get(failedForms.size() - 1).endsWith("&val4=info"));
        Robolectric.buildActivity(Getrefercodes.class).setup();
        settle();
        assertFailureShown("Something Went wrong");

        // The server answers normally while the OTP is verified, and errors are switched back on
        // only for the final submission.
        answerNormally();
        Signup verified = verifiedSignup();
        fillForm(verified, "Ravi Kumar", "secret34");
        answerWithServerErrors();
        click(verified, R.id.signup);
        settle();
        assertFailureShown("Something Went wrong");
        assertTrue(failedForms.get(failedForms.size() - 1).contains("&val1=ref&"));
    }

    @Test
    public void aResumeDuringTheServerCheckLeavesNoSpinner() {
        synchronized (server) { // holds up the server's answers
            Robolectric.buildActivity(Signup.class).setup().pause().resume();
        }
        settle();
        // Pausing and resuming while the startup answer is held back must still leave no progress
        // dialog showing.
        assertNoProgressShown();
    }

    @Test
    public void verifyRequestsTheOtpOnceAllPermissionsAreGrantedAfterARationale() {
        String[] permissions = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        // A rationale is wanted for READ_PHONE_STATE, so the screen takes its rationale path
        // before the grant arrives.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        Signup signup = openSignup();
        shadowOf(app).grantPermissions(permissions);
        // Request code 1001 with an all-zero results array reports every permission as
        // PERMISSION_GRANTED, which is 0.
        signup.onRequestPermissionsResult(1001, permissions, new int[permissions.length]);
        text(signup, R.id.mobile, NEW_MOBILE);
        // requestOtp fails unless the OTP dialog now shows, proving the verify click went through
        // after the grant.
        requestOtp(signup);
    }

    @Test
    public void passwordsTravelInTheRequestBodyAndServerErrorsAreShown() {
        answerWithServerErrors();
        // Login against the failing server must show the failure and drop its progress dialog.
        logIn(Robolectric.buildActivity(Login.class).setup().get(), SEED_MOBILE, "secret12");
        assertFailureShown("Something Went wrong");

        Forgotpassword forgot = Robolectric.buildActivity(Forgotpassword.class).setup().get();
        text(forgot, R.id.etMobileNo, SEED_MOBILE);
        click(forgot, R.id.verifyno);
        settle();
        assertFailureShown("Something Went wrong");
        answerNormally();
        // The normal server issues a real OTP; the verify attempt against errors comes first, then
        // the normal verify opens the change-password section.
        AlertDialog otpDialog = requestOtp(forgot);
        String otp = server.otp(SEED_MOBILE);
        answerWithServerErrors();
        enterOtp(otpDialog, otp);
        assertFailureShown("Something Went wrong");
        answerNormally();
        enterOtp(otpDialog, otp);
        text(forgot, R.id.password, "newpass9");
        text(forgot, R.id.compassword, "newpass9");
        answerWithServerErrors();
        click(forgot, R.id.btnSubmitFP);
        settle();
        assertFailureShown("Something Went wrong");

        String urls = failedUrls.toString();
        // No password or OTP may appear in any URL sent to the failing server.
        assertFalse(urls, urls.contains("secret12") || urls.contains("newpass9") || urls.contains(otp));
        // The first failed form is the login's, and the last is the password change, which carries
        // password and OTP together.
        assertTrue(failedForms.get(0).contains("&password=secret12"));
        assertTrue(failedForms.get(failedForms.size() - 1).contains("&password=newpass9&otp=" + otp));
    }

    /**
     * Goes through Login's signup link so Signup receives the intent Login builds; settle lets its
     * startup request finish.
     */
    private Signup openSignup() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(login, R.id.tvSignup);
        Signup signup = Robolectric.buildActivity(Signup.class, nextScreen()).setup().get();
        settle();
        return signup;
    }

    /**
     * A correct OTP must reveal the registration form and hide the verify button before the form
     * can be filled.
     */
    private Signup verifiedSignup() {
        Signup signup = openSignup();
        text(signup, R.id.mobile, NEW_MOBILE);
        enterOtp(requestOtp(signup), server.otp(NEW_MOBILE));
        assertEquals(View.VISIBLE, signup.findViewById(R.id.registrationlayout).getVisibility());
        assertEquals(View.GONE, signup.findViewById(R.id.verifyno).getVisibility());
        return signup;
    }

    /**
     * Fails unless the newest AlertDialog is showing and holds the OTP field, so a toast in place
     * of the dialog is caught.
     */
    private AlertDialog requestOtp(Activity screen) {
        click(screen, R.id.verifyno);
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.vrfotp));
        return dialog;
    }

    /**
     * Settles afterwards because verifying the code is a server round trip.
     */
    private void enterOtp(AlertDialog dialog, String otp) {
        ((EditText) dialog.findViewById(R.id.vrfotp)).setText(otp);
        dialog.findViewById(R.id.otpverify).performClick();
        settle();
    }

    private static void assertOtpRefused(AlertDialog dialog) {
        // The error is read through String.valueOf, so a field with no error yields "null" and
        // fails the comparison.
        assertEquals("Invalid OTP", String.valueOf(((EditText) dialog.findViewById(R.id.vrfotp)).getError()));
        assertTrue(dialog.isShowing());
    }

    private static String wrong(String otp) {
        return otp.equals("123456") ? "654321" : "123456";
    }

    /**
     * Email and referral code TT1000 are fixed and terms are checked; callers override single
     * fields after calling it.
     */
    private void fillForm(Signup signup, String name, String password) {
        text(signup, R.id.fname, name);
        text(signup, R.id.email, "ravi@example.com");
        text(signup, R.id.password, password);
        text(signup, R.id.compassword, password);
        text(signup, R.id.referelcode, "TT1000");
        ((RadioButton) signup.findViewById(R.id.terms)).setChecked(true);
    }

    /**
     * Settles so the login answer, and any toast or next screen it causes, is ready for the
     * caller.
     */
    private void logIn(Login login, String mobile, String password) {
        text(login, R.id.etMobile, mobile);
        text(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        settle();
    }

    /**
     * Builds the dashboard from the given intent and counts the groups in its expandable drawer
     * list once loading settles.
     */
    private int drawerEntries(Intent dashboardIntent) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, dashboardIntent).setup().get();
        settle();
        return ((ExpandableListView) dashboard.findViewById(R.id.lvExp)).getExpandableListAdapter().getGroupCount();
    }

    private static void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static void click(Activity screen, int id) {
        // A missing view makes this throw, so a wrong id surfaces as a test error.
        screen.findViewById(id).performClick();
    }
}
