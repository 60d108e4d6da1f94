/*
 * Inflates the layout, binds the four labels, then asks the API for the dashboard of the session's
 * user on today's date. On an answer, it shows the name and three amounts with a rupee prefix and
 * copies the user's values into Globalvariables. It also saves the balance as a DailyIncome and
 * passes the answer to DashboardActivity.showUser. Tapping total income opens an info dialog.
 */
package com.example.kkspc.tiptopad.Fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.tiptopad.Activities.Dashboard.DashboardActivity;
import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.Models.DailyIncome;
import com.example.kkspc.tiptopad.R;
import com.example.kkspc.tiptopad.Responce.DashboardResponce;
import com.example.kkspc.tiptopad.Widget.DialogInfo;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiClientnew;
import com.example.kkspc.tiptopad.retrofit.retrofitnew.ApiInterfacenew;
import com.example.kkspc.tiptopad.sessionData.SessionManager;
import com.example.kkspc.tiptopad.utilities.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dashboard's home: the user's name, balance and income. It also stores the user's values in
 * Globalvariables, which the withdraw, refer and change-password screens read, and hands them to
 * the drawer header.
 */
public class DashBoardFragment extends Fragment implements View.OnClickListener {

    /**
     * The inflated root is kept so that initialize can look up its child views.
     */
    private View view;
    private TextView tvName, tvBalance, tvTotalIncome, tvTodayIncome;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        initialize();
        // Locale.US keeps the yyyy-MM-dd text in ASCII digits whatever the device language is.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        getDashboard(new SessionManager(getActivity()).getLoginSavedDetails(), today);
        return view;
    }

    private void initialize() {
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvBalance = (TextView) view.findViewById(R.id.tvBalance);
        tvTotalIncome = (TextView) view.findViewById(R.id.tvTotalIncome);
        tvTodayIncome = (TextView) view.findViewById(R.id.tvTodayIncome);
        // Only the total-income label is clickable, with the fragment itself acting as the
        // listener.
        tvTotalIncome.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tvTotalIncome:
                DialogInfo.showDialog(getString(R.string.m_balance));
                break;

            default:
                break;
        }
    }

    private void getDashboard(String userId, String today) {
        // The dialog uses the host activity as its context, which is attached while onCreateView
        // runs.
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);

        Call<ArrayList<DashboardResponce>> call = apiService.getdashboard(userId, today);
        call.enqueue(new Callback<ArrayList<DashboardResponce>>() {
            private static final String TAG = "services";

            @Override
            public void onResponse(Call<ArrayList<DashboardResponce>> call, Response<ArrayList<DashboardResponce>> response) {
                Log.i(TAG, "Number of movies received: " + "complete" + response);
                // Dismissed before the isAdded check, so the dialog closes even when the fragment
                // is gone.
                progressDialog.dismiss();
                // Dashboard puts a new fragment in on every resume, so an answer can arrive after
                // this one has been replaced.
                if (!isAdded()) {
                    return;
                }
                // A guest or an unknown user gets an empty list.
                if (response.body() == null || response.body().isEmpty()) {
                    return;
                }
                DashboardResponce dashboard = response.body().get(0);
                // Each amount shows as the rupee string, a space, then the value exactly as the
                // server sent it.
                String rupee = getString(R.string.rupee) + " ";
                tvName.setText(dashboard.getName());
                tvBalance.setText(rupee + dashboard.getBalance());
                tvTotalIncome.setText(rupee + dashboard.getTotalIncome());
                tvTodayIncome.setText(rupee + dashboard.getTodayIncome());

                // getActivity is not null here, because isAdded was checked above.
                Globalvariables global = (Globalvariables) getActivity().getApplicationContext();
                global.setMobile(dashboard.getMobile());
                global.setBalance(dashboard.getBalance());
                global.setPassword(dashboard.getPassword());
                global.setRefrel(dashboard.getReferralCode());
                global.setUplink(dashboard.getUpLine());
                global.setDownlink(dashboard.getDownLine());
                // WDAmountActivity checks a withdrawal against this income.
                DailyIncome dailyIncome = new DailyIncome();
                // The stored value is the balance string parsed as a double, so "250.50" becomes
                // 250.5.
                dailyIncome.setTotalIncome(Double.parseDouble(dashboard.getBalance()));
                AppPreferences.getInstance().setDailyIncome(dailyIncome);
                ((DashboardActivity) getActivity()).showUser(dashboard);
            }

            @Override
            public void onFailure(Call<ArrayList<DashboardResponce>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                // The check keeps the toast from using the activity when this fragment is no
                // longer attached.
                if (isAdded()) {
                    Toast.makeText(getActivity(), "Something Went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
