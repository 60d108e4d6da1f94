/*
 * Robolectric tests of the withdrawal flows, covering balance history, bank and Paytm withdrawals,
 * spin-point redeem, the older amount screen and the payment-detail dialog, all run as the seed
 * user whose balance starts at 500. Each flow is driven by typing into fields and clicking, then
 * checked against the server's transactions and balances. limits() builds an intent carrying the
 * amount, the password and the bank and Paytm limits, so a later screen can be tested without the
 * earlier steps; throughSecondStep() walks the real first two steps instead. A refusal is checked
 * through a toast or dialog together with an unchanged transaction count.
 */
package com.example.kkspc.tiptopad.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kkspc.tiptopad.Activities.Dashboard.DashboardActivity;
import com.example.kkspc.tiptopad.Models.PaymentDetail;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.ServerTestBase;
import com.example.kkspc.tiptopad.Widget.DialogInfo;
import com.example.kkspc.tiptopad.Widget.DialogPaymentDetail;
import com.example.kkspc.tiptopad.utilities.AppPreferences;
import com.example.kkspc.tiptopad.utilities.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WithdrawTest extends ServerTestBase {

    private static final String ONCE_A_DAY = "you can only withdraw once a day. please come tomorrow";

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void type(View parent, int id, String value) {
        ((EditText) parent.findViewById(id)).setText(value);
    }

    /**
     * Reads one view of a row by creating and binding a holder at that position.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return text(holder.itemView, id);
    }

    /**
     * Reads a view from whichever dialog was shown last.
     */
    private static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    /** WDFirst (password and amount) -> WDSecond (limits loaded) -> the next screen's intent. */
    private Intent throughSecondStep(String amount, int card) {
        // Continue on the first step must lead to WDSecondActivity, which is then built from that
        // intent and settled so its limits are loaded before a card is clicked.
        WDFirstActivity first = Robolectric.buildActivity(WDFirstActivity.class).setup().get();
        // The next screens read the amount as a whole number.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) first.findViewById(R.id.etAmount)).getInputType());
        type(first.getWindow().getDecorView(), R.id.etAmount, amount);
        type(first.getWindow().getDecorView(), R.id.etPassword, "secret12");
        first.findViewById(R.id.btnContinue).performClick();
        Intent secondIntent = nextScreen();
        assertEquals(WDSecondActivity.class.getName(), secondIntent.getComponent().getClassName());
        WDSecondActivity second = Robolectric.buildActivity(WDSecondActivity.class, secondIntent).setup().get();
        settle();
        second.findViewById(card).performClick();
        return nextScreen();
    }

    /**
     * Builds Paymentdetails from the given intent, fills in account, name and IFSC, and submits
     * without settling, so callers wait or settle themselves.
     */
    private Activity bankDetails(Intent intent, String account, String name, String ifsc) {
        Activity details = Robolectric.buildActivity(Paymentdetails.class, intent).setup().get();
        View root = details.getWindow().getDecorView();
        type(root, R.id.etPaymentNumber, account);
        type(root, R.id.etPaymentName, name);
        type(root, R.id.etPaymentIFSC, ifsc);
        details.findViewById(R.id.btnSubmit).performClick();
        return details;
    }

    /**
     * The bank limits of 100 to 10000 and the Paytm limits of 10 to 5000 are the bounds that the
     * refusal test's boundary values sit just outside.
     */
    private Intent limits(Class<?> screen, String amount) {
        Intent intent = new Intent(app, screen);
        intent.putExtra(Constants.WITHDRAW_TYPE, Constants.WITHDRAW_TYPE_BANK);
        intent.putExtra(Constants.WITHDRAW_AMOUNT, amount);
        intent.putExtra(Constants.WITHDRAW_USER_PASSWORD, "secret12");
        intent.putExtra("minBank", "100").putExtra("maxBank", "10000");
        intent.putExtra("minPaytm", "10").putExtra("maxPaytm", "5000");
        return intent;
    }

    @Test
    public void balanceHistoryShowsTheServersCreditsAndWithdrawals() {
        // A 25 credit gives 500 + 25 = 525.00. The four rows are this credit first, then a 100
        // bank withdrawal and two earlier entries, the last being the joining bonus.
        server.credit("1000", 25, "Spin redeem", null);
        loginAs(SEED_MOBILE);
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        settle();

        String rupee = balance.getString(R.string.rupee);
        assertEquals(rupee + " 525.00", text(balance.getWindow().getDecorView(), R.id.tvBalance));
        RecyclerView rows = balance.rvBalance;
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Spin redeem", rowText(rows, 0, R.id.txtTitleBM));
        assertEquals("+ " + rupee + " 25.00", rowText(rows, 0, R.id.txtPriceMB));
        assertEquals("bank", rowText(rows, 1, R.id.txtTitleBM));
        assertEquals("2024-05-20", rowText(rows, 1, R.id.txtDateMB));
        assertEquals("- " + rupee + " 100.00", rowText(rows, 1, R.id.txtPriceMB));
        assertEquals("success", rowText(rows, 1, R.id.txtStatus));
        assertEquals("Joining bonus", rowText(rows, 3, R.id.txtTitleBM));

        // Rebinding one holder from row 0 to row 1 checks that a reused view shows the
        // withdrawal's status.
        RecyclerView.ViewHolder recycled = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(recycled, 0);
        rows.getAdapter().bindViewHolder(recycled, 1);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.txtStatus).getVisibility());
    }

    @Test
    public void withdrawScreensTellOfAServerError() {
        loginAs(SEED_MOBILE);
        answerWithServerErrors();
        Robolectric.buildActivity(MyBalanceActivity.class).setup();
        settle();
        assertFailureShown("Something Went wrong");
        // Each withdrawal screen is opened straight from a limits() intent and must report the
        // server error.
        Robolectric.buildActivity(WDSecondActivity.class, limits(WDSecondActivity.class, "150")).setup();
        settle();
        assertFailureShown("Something Went wrong");
        RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class,
                new Intent().putExtra("TotalPoints", "150")).setup().get();
        // The redeem arrow opens a dialog whose submit button sends the request.
        redeem.findViewById(R.id.ivRedeemArrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        settle();
        assertFailureShown("Something Went wrong");

        bankDetails(limits(Paymentdetails.class, "150"), "123456789", "Asha R", "SBIN0001");
        settle();
        assertFailureShown("Something Went wrong");
        // An amount of 60 lies within the Paytm limits, so the click reaches the server.
        PaytmWithdraw paytm = Robolectric.buildActivity(PaytmWithdraw.class, limits(PaytmWithdraw.class, "60")).setup().get();
        paytm.findViewById(R.id.btnWithdraw).performClick();
        settle();
        assertFailureShown("Something Went wrong");

        // The daily check passes; the request after it fails.
        answerNormally();
        bankDetails(limits(Paymentdetails.class, "150"), "123456789", "Asha R", "SBIN0001");
        answerWithServerErrors();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFailureShown("Something Went wrong");
        answerNormally();
        // The same Paytm screen is reused for the second attempt.
        paytm.findViewById(R.id.btnWithdraw).performClick();
        answerWithServerErrors();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFailureShown("Something Went wrong");
        // The last two failed requests must be the bank and Paytm withdrawal calls, which shows
        // that each failure came after the daily check.
        assertTrue(failedUrls.get(failedUrls.size() - 2).contains("myBalanceWithdrawJson"));
        assertTrue(failedUrls.get(failedUrls.size() - 1).contains("myPaytmWithdrawJson"));
    }

    @Test
    public void withdrawToBankRecordsAPendingWithdrawalOnceADay() {
        BackendServer.User seed = loginAs(SEED_MOBILE);
        // Amount 150 goes through the bank card, and the details screen receives the bank limits
        // from the second step.
        Intent detailsIntent = throughSecondStep("150", R.id.cvBank);
        assertEquals(Paymentdetails.class.getName(), detailsIntent.getComponent().getClassName());
        assertEquals("100", detailsIntent.getStringExtra("minBank"));
        assertEquals("10000", detailsIntent.getStringExtra("maxBank"));

        Activity details = bankDetails(detailsIntent, "123456789", "Asha R", "SBIN0001");
        // Submitting finishes the screen asynchronously, so the test polls before checking the
        // toast.
        waitFor(details::isFinishing);
        assertEquals("Bank request Successful Submitted", ShadowToast.getTextOfLatestToast());
        List<BackendServer.Txn> txns = server.transactions(seed.userId);
        BackendServer.Txn wd = txns.get(txns.size() - 1);
        assertEquals("wd", wd.type);
        assertEquals("bank", wd.description);
        assertEquals("pending", wd.status);
        // The request is recorded as a pending bank withdrawal and is already taken from the
        // balance: 500 - 150 = 350.
        assertEquals(150, wd.amount, 0.001);
        assertEquals(350, server.user(SEED_MOBILE).balance, 0.001);

        // A second submission on the same day is refused with the once-a-day toast, the screen
        // stays open and no transaction is added.
        Activity again = bankDetails(detailsIntent, "123456789", "Asha R", "SBIN0001");
        waitFor(() -> ONCE_A_DAY.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(txns.size(), server.transactions(seed.userId).size());
    }

    @Test
    public void withdrawToPaytmShowsTheSuccessScreen() {
        loginAs(SEED_MOBILE);
        Intent paytmIntent = throughSecondStep("60", R.id.cvPayTM);
        assertEquals(PaytmWithdraw.class.getName(), paytmIntent.getComponent().getClassName());
        PaytmWithdraw paytm = Robolectric.buildActivity(PaytmWithdraw.class, paytmIntent).setup().get();
        // The Paytm screen pre-fills the user's mobile number.
        assertEquals(SEED_MOBILE, text(paytm.getWindow().getDecorView(), R.id.etPaytmNumber));
        paytm.findViewById(R.id.btnWithdraw).performClick();

        Intent result = nextScreen();
        // Both outcomes lead to PaytmSuccessScreen, and its status extra tells them apart.
        assertEquals(PaytmSuccessScreen.class.getName(), result.getComponent().getClassName());
        assertEquals("success", result.getStringExtra("status"));
        Activity screen = Robolectric.buildActivity(PaytmSuccessScreen.class, result).setup().get();
        // The success screen shows the amount as INR 60, and the balance drops from 500 to 440.
        assertEquals("INR 60", text(screen.getWindow().getDecorView(), R.id.transAmount));
        assertEquals(440, server.user(SEED_MOBILE).balance, 0.001);
    }

    @Test
    public void paytmWithdrawalBeyondTheBalanceEndsOnTheFailureScreen() {
        loginAs(SEED_MOBILE);
        int before = server.transactions("1000").size();
        // An amount of 600 exceeds the 500 balance, so the result screen gets status "failer" and
        // neither the balance nor the transaction list changes.
        PaytmWithdraw paytm = Robolectric.buildActivity(PaytmWithdraw.class, limits(PaytmWithdraw.class, "600")).setup().get();
        paytm.findViewById(R.id.btnWithdraw).performClick();

        Intent result = nextScreen();
        assertEquals("failer", result.getStringExtra("status"));
        Activity screen = Robolectric.buildActivity(PaytmSuccessScreen.class, result).setup().get();
        assertEquals("Your transection is failed. please try another time", text(screen.getWindow().getDecorView(), R.id.transDesc));
        assertEquals(500, server.user(SEED_MOBILE).balance, 0.001);
        assertEquals(before, server.transactions("1000").size());
    }

    @Test
    public void redeemMovesTheSpinPointsToTheBalance() {
        loginAs(SEED_MOBILE);
        Intent intent = new Intent().putExtra("TotalPoints", "150");
        RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class, intent).setup().get();
        redeem.findViewById(R.id.ivRedeemArrow).performClick();
        // The dialog shows the points passed in the TotalPoints extra.
        assertEquals("150", dialogText(R.id.tvAvailablePoints));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();

        waitFor(redeem::isFinishing);
        assertEquals("Successfully Redeemed", ShadowToast.getTextOfLatestToast());
        BackendServer.User seed = server.user(SEED_MOBILE);
        // All 150 points are moved: the points drop to 0 and the balance rises from 500 to 650.
        assertEquals(0, seed.spinPoints);
        assertEquals(650, seed.balance, 0.001);
    }

    @Test
    public void amountScreenWithdrawsThroughTheOlderApi() {
        loginAs(SEED_MOBILE);
        // The dashboard is set up and settled first, and the test later reads the daily income
        // from AppPreferences.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        settle();
        PaymentDetail detail = new PaymentDetail();
        detail.setAccountNumber("123456789");
        int before = server.transactions("1000").size();
        // An amount of 501 lies inside the bank limits of 100 to 10000 but above the 500 balance;
        // it is refused and no transaction is added.
        WDAmountActivity tooMuch = Robolectric.buildActivity(WDAmountActivity.class,
                limits(WDAmountActivity.class, "501").putExtra(Constants.WITHDRAW_PAYMENT_DETAIL, detail)).setup().get();
        tooMuch.findViewById(R.id.btnSubmit).performClick();
        settle();
        assertEquals("Please enter a valid amount.", ShadowToast.getTextOfLatestToast());
        assertFalse(tooMuch.isFinishing());
        assertEquals(before, server.transactions("1000").size());

        Intent intent = limits(WDAmountActivity.class, "120").putExtra(Constants.WITHDRAW_PAYMENT_DETAIL, detail);
        WDAmountActivity amount = Robolectric.buildActivity(WDAmountActivity.class, intent).setup().get();
        // The account number from the PaymentDetail extra appears at the end of the shown payment
        // number.
        assertTrue(text(amount.getWindow().getDecorView(), R.id.tvPaymentNumber).endsWith("123456789"));
        amount.findViewById(R.id.btnSubmit).performClick();

        waitFor(amount::isFinishing);
        assertEquals("Withdraw request submitted", ShadowToast.getTextOfLatestToast());
        // After 120 is withdrawn, the stored total income and the server balance both read 500 -
        // 120 = 380.
        assertEquals(380, AppPreferences.getInstance().getDailyIncome().getTotalIncome(), 0.001);
        List<BackendServer.Txn> txns = server.transactions("1000");
        assertEquals("bank", txns.get(txns.size() - 1).description);
        assertEquals(380, server.user(SEED_MOBILE).balance, 0.001);
    }

    @Test
    public void paymentDetailDialogSavesTheDetailOnTheServer() {
        loginAs(SEED_MOBILE);
        // WDFirstActivity is set up before the dialog is shown through the static showDialog,
        // which receives only a bundle and a click callback.
        Robolectric.buildActivity(WDFirstActivity.class).setup();
        Bundle bundle = new Bundle();
        bundle.putString(Constants.WITHDRAW_TYPE, Constants.WITHDRAW_TYPE_BANK);
        bundle.putString(Constants.WITHDRAW_USER_PASSWORD, "secret12");
        View[] clicked = new View[1];
        // The callback stores the clicked view in a one-element array, because a lambda can only
        // write through an effectively final holder.
        DialogPaymentDetail.showDialog(bundle, v -> clicked[0] = v);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        type(root, R.id.etPaymentNumber, "987654321");
        type(root, R.id.etPaymentName, "Asha R");
        type(root, R.id.etPaymentIFSC, "HDFC0002");
        dialog.findViewById(R.id.btnSubmit).performClick();

        // Saving reports back through the callback with the Cancel button's view, tagged with the
        // withdrawal type, and closes the dialog.
        waitFor(() -> clicked[0] != null);
        assertEquals(R.id.btnCancel, clicked[0].getId());
        assertEquals(Constants.WITHDRAW_TYPE_BANK, clicked[0].getTag());
        assertFalse(dialog.isShowing());
        BackendServer.User seed = server.user(SEED_MOBILE);
        assertEquals("987654321", seed.accountNumber);
        assertEquals("Asha R", seed.accountName);
        assertEquals("HDFC0002", seed.bankIfsc);
    }

    @Test
    public void amountsOutsideTheLimitsAreRefusedBeforeAnyRequest() {
        loginAs(SEED_MOBILE);
        int before = server.transactions("1000").size();

        // Each boundary value sits one step outside its limit: 99 and 10001 for bank, 9 and 5001
        // for Paytm, and 99 redeem points against the 100 minimum.
        Activity low = bankDetails(limits(Paymentdetails.class, "99"), "123456789", "Asha R", "SBIN0001");
        assertEquals("Withdraw amount must be above 100", ShadowToast.getTextOfLatestToast());
        Activity high = bankDetails(limits(Paymentdetails.class, "10001"), "123456789", "Asha R", "SBIN0001");
        assertEquals("max withdraw limit is Rs.10000", ShadowToast.getTextOfLatestToast());

        PaytmWithdraw paytm = Robolectric.buildActivity(PaytmWithdraw.class, limits(PaytmWithdraw.class, "9")).setup().get();
        paytm.findViewById(R.id.btnWithdraw).performClick();
        assertEquals("Withdraw amount must be above 10", ShadowToast.getTextOfLatestToast());
        // The amount field is retyped on the same screen to test the upper limit.
        type(paytm.getWindow().getDecorView(), R.id.etAmount, "5001");
        paytm.findViewById(R.id.btnWithdraw).performClick();
        assertEquals("max withdraw limit is Rs.5000", ShadowToast.getTextOfLatestToast());

        RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class,
                new Intent().putExtra("TotalPoints", "99")).setup().get();
        redeem.findViewById(R.id.ivRedeemArrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        // The redeem refusal appears as a DialogInfo rather than as a toast.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogInfo);
        assertEquals("The Reedeem Point must be 100 or above", dialogText(R.id.tvMessage));

        settle();
        // After settling, no screen has finished, no transaction was added and all 150 spin points
        // remain.
        assertFalse(low.isFinishing() || high.isFinishing() || paytm.isFinishing() || redeem.isFinishing());
        assertEquals(before, server.transactions("1000").size());
        assertEquals(150, server.user(SEED_MOBILE).spinPoints);
    }

    @Test
    public void aBlankBankFieldStopsTheRequestAndNamesTheField() {
        loginAs(SEED_MOBILE);
        Intent intent = limits(Paymentdetails.class, "150");

        // A lone space counts as blank, and each blank field is named in an alert message.
        bankDetails(intent, " ", "Asha R", "SBIN0001");
        assertEquals("Please enter the account number.", dialogText(android.R.id.message));
        bankDetails(intent, "123456789", "", "SBIN0001");
        assertEquals("Please enter the account holder name.", dialogText(android.R.id.message));
        bankDetails(intent, "123456789", "Asha R", " ");
        assertEquals("Please enter the IFSC code.", dialogText(android.R.id.message));

        settle();
        // The seed's three starting transactions and its 500 balance are unchanged.
        assertEquals(3, server.transactions("1000").size());
        assertEquals(500, server.user(SEED_MOBILE).balance, 0.001);
    }
}
