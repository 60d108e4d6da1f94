/*
 * Shows the result of a withdrawal: today's date and, chosen by the status extra, an icon, the
 * amount and a message. init finds the views, makes the back image finish the activity and formats
 * the current date as day-month-year. The status string selects one of four branches. "failer" and
 * "hold" share one icon but show different text. Any other status leaves the icon, amount and text
 * as the layout defines them.
 */
package com.example.kkspc.tiptopad.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kkspc.tiptopad.Globalvariable.Globalvariables;
import com.example.kkspc.tiptopad.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PaytmSuccessScreen extends AppCompatActivity {

    ImageView transIcon,backBtn;
    TextView transAmount,transDesc,transDate;
    Globalvariables global;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_success_screen);

        init();
    }

    private void init(){

        transIcon=(ImageView)findViewById(R.id.transIcon);
        transAmount=(TextView)findViewById(R.id.transAmount);
        transDesc=(TextView)findViewById(R.id.transDesc);
        transDate=(TextView)findViewById(R.id.transDate);
        backBtn=(ImageView)findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        global=(Globalvariables)getApplicationContext();

        // Formats with the device's default locale and time zone. For example, day 5 of month 3
        // prints as 05-03 followed by the four-digit year.
        DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

// Get today's date.
        Date today = new Date();
// Using DateFormat format method we can create a string
// representation of a date with the defined format.
        String reportDate = sdf.format(today);

        transDate.setText(reportDate);

        // The intent must carry extras with a status key, or this line throws. Status values are
        // compared by exact, case-sensitive match, in the order written.
        if(getIntent().getExtras().get("status").equals("success")){

            transIcon.setImageResource(R.drawable.transdone);
            // The amount extra is shown through its string form after the INR prefix, whatever
            // type it was stored as.
            transAmount.setText("INR "+getIntent().getExtras().get("amount"));
            // The message names the mobile number held in Globalvariables, not one passed in the
            // intent.
            transDesc.setText("You have successfully withdraw amount in your paytm wallet linked to "+global.getMobile()+" number");

        }else if(getIntent().getExtras().get("status").equals("pending")){
            transIcon.setImageResource(R.drawable.transpending);

            transAmount.setText("INR "+getIntent().getExtras().get("amount"));

            transDesc.setText("your transection is being proceesing.... We will notify you when its done.");

        }else  if(getIntent().getExtras().get("status").equals("failer")){
            transIcon.setImageResource(R.drawable.transfailer);
            transAmount.setText("INR "+getIntent().getExtras().get("amount"));

            transDesc.setText("Your transection is failed. please try another time");

        }  else   if(getIntent().getExtras().get("status").equals("hold")){
            // "hold" reuses the failure icon. Only its message differs, asking the user to
            // complete KYC before trying again.
            transIcon.setImageResource(R.drawable.transfailer);
            transAmount.setText("INR "+getIntent().getExtras().get("amount"));

            transDesc.setText("Your transection is failed. please complete your paytm kyc and try again");

        }


    }
}
