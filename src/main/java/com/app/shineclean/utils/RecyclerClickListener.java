/*
 * Single-method callback that reports a click with an int position.
 */
package com.app.shineclean.utils;

public interface RecyclerClickListener {

    void onClick(int position);
}
