package com.example.kkspc.tiptopad.interfaces;

/**
 * A row's action: the row's item, its position, and a word for what was pressed.
 */
public interface OnItemClickListener {
    /**
     * item is untyped, so implementers cast it to the adapter's row type.
     */
    void onItemClick(Object item, int position, String action);
}
