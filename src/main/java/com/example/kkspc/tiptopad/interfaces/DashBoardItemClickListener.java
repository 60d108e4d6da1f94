/*
 * Callback for a dashboard item click, given the clicked item's position.
 */
package com.example.kkspc.tiptopad.interfaces;

public interface DashBoardItemClickListener {
    void onItemClicked(int position);
}
