/*
 * Callback that takes an item's quantity, man power and duration together.
 */
package com.app.shineclean.utils;

public interface ItemCountUpdateListener {

    void onUpdate(int quantity, int man_power, int duration);
}
