/*
 * A Fragment subclass with no members of its own.
 */
package com.example.kkspc.tiptopad.Fragment;

import android.support.v4.app.Fragment;

public class TabFragment extends Fragment {
}
