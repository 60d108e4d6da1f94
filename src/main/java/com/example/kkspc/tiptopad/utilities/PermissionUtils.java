package com.example.kkspc.tiptopad.utilities;

import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base screen that asks for runtime permissions and calls onPermissionsGranted once all of them
 * are granted.
 */
public class PermissionUtils extends AppCompatActivity {

    /**
     * Running sum of checkSelfPermission results for the requested permissions. Granted is 0 and
     * denied is -1, so the sum stays 0 only while every permission is granted. For example, two
     * denials give -2. A request whose permissions are all granted sets it back to 0.
     */
    protected int permissionCheck = 0;
    /**
     * Latches to true once any permission needs a rationale, until a request grants them all.
     */
    protected boolean showRequestPermissions = false;

    /**
     * Asks for every permission in one batch. When a rationale is due, the request waits behind an
     * indefinite Snackbar GRANT action. When everything is already granted, it goes straight to
     * onPermissionsGranted.
     */
    public void requestAppPermissions(final String[] requestedPermissions,
                                      final int stringId, final int requestCode) {
        // A non-zero sum means at least one permission is denied
        for (String permission : requestedPermissions) {
            permissionCheck = permissionCheck
                    + ContextCompat.checkSelfPermission(this, permission);
            showRequestPermissions = showRequestPermissions
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        if ((permissionCheck != PackageManager.PERMISSION_GRANTED)) {
            if (showRequestPermissions) {
                Snackbar snack = Snackbar.make(findViewById(android.R.id.content), stringId,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction("GRANT", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The Snackbar stays until GRANT is pressed. The request then uses
                                // the permission array and request code captured here.
                                ActivityCompat.requestPermissions(PermissionUtils.this, requestedPermissions, requestCode);
                            }
                        });
                snack.show();
            } else {
                // No rationale is due, so the request goes out at once; the answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, requestedPermissions, requestCode);
            }
        } else {
            // Runs before this method returns, unlike the asynchronous path through
            // onRequestPermissionsResult.
            onPermissionsGranted(requestCode);
        }
    }

    /**
     * Empty here; subclasses override it and switch on requestCode. It may run again each time
     * permissions are requested.
     */
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Sums the grant results the same way as permissionCheck: any denial makes the sum negative.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The superclass routes results of requests made by fragments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int result = 0;
        for (int grantResult : grantResults) {
            // One grant and one denial sum to -1, so the check below fails.
            result = result + grantResult;
        }
        // An empty result array, which arrives when the request is interrupted, is treated like a
        // denial and closes the screen.
        if (grantResults.length > 0
                && result == PackageManager.PERMISSION_GRANTED) {
            permissionCheck = PackageManager.PERMISSION_GRANTED;
            showRequestPermissions = false;
            onPermissionsGranted(requestCode);

        } else {
            // Any denial closes the screen; there is no retry from here.
            finish();
        }
    }
}
