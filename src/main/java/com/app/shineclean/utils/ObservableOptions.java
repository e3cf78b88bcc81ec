/*
 * Tracks selected options in one static JSON array shared by all instances, and keeps the static
 * CommonUtils totals (price, manPowerRequired, duration) in step with it. setValue adds or
 * replaces an entry found by optionId, compared ignoring case. removeValue drops an entry and
 * rebuilds the duration from what is left. matchData and getPrice read an entry's quantity or
 * totalPrice. clearData only swaps in a new empty array. Errors are printed and swallowed
 * throughout.
 */
package com.app.shineclean.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public  class ObservableOptions {


    /**
     * Static, so every instance reads and writes the same list; each entry holds optionId,
     * optionName, quantity, totalPrice, per-unit price, persons, withMaterialPrice and duration.
     */
    private static JSONArray optionData = new JSONArray();


    public JSONArray getValue() {
        // Hands out the live array rather than a copy, so changes made through it affect the
        // stored options.
        return optionData;
    }



    /**
     * The price argument is the line total added to CommonUtils.price, while singlePrice is stored
     * under the key price. Only the first entry whose id matches is updated.
     */
    public void setValue(String optionId, String optionName, int quantity, Double price, Double singlePrice, Double discount, Double man_power, Double duration, Boolean isMaterialRequired) {

        try {

            if(optionData != null && optionData.length() > 0) {

                for (int i = 0; i < optionData.length(); i++) {

                    if(optionData.getJSONObject(i).getString("optionId").equalsIgnoreCase(optionId)){

                        // The old share is recomputed as stored quantity times per-unit price and
                        // taken off first. With quantity 2 at 50 and 1 person, replacing it with a
                        // total of 150 and 2 persons moves the price total by -100 then +150, and
                        // man power by -1 then +2.
                        CommonUtils.price = CommonUtils.price - (optionData.getJSONObject(i).getInt("quantity") * optionData.getJSONObject(i).getDouble("price"));
                        CommonUtils.manPowerRequired = CommonUtils.manPowerRequired - optionData.getJSONObject(i).getDouble("persons");

                        optionData.getJSONObject(i).put("quantity", quantity);
                        optionData.getJSONObject(i).put("totalPrice", price);
                        optionData.getJSONObject(i).put("price", singlePrice);
                        optionData.getJSONObject(i).put("persons", man_power);
                        optionData.getJSONObject(i).put("withMaterialPrice", isMaterialRequired);
                        optionData.getJSONObject(i).put("duration", duration);

                        // Replacing an entry raises the duration total when the new duration is larger.
                        CommonUtils.duration = duration > CommonUtils.duration ? duration : CommonUtils.duration ;
                        CommonUtils.price = CommonUtils.price + price;
                        CommonUtils.manPowerRequired = CommonUtils.manPowerRequired + man_power;
                        return;
                    }

                }
            }

            // No match, or an empty list: a new entry is appended and its total, persons and
            // duration are added into the totals.
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("optionId", optionId);
            jsonObject.put("optionName", optionName);
            jsonObject.put("quantity", quantity);
            jsonObject.put("totalPrice", price);
            jsonObject.put("persons", man_power);
            jsonObject.put("price", singlePrice);
            jsonObject.put("withMaterialPrice", isMaterialRequired);
            jsonObject.put("duration", duration);

            optionData.put(jsonObject);

            CommonUtils.manPowerRequired += man_power;
            CommonUtils.duration = duration > CommonUtils.duration ? duration : CommonUtils.duration ;
            CommonUtils.price += price;

        } catch (Exception e) {
            // A missing key or bad value is only printed, so the caller gets no signal.
            e.printStackTrace();
        }

    }

    public void removeValue(String optionId) {

        try {

            if(optionData != null && optionData.length() > 0) {

                for (int i = 0; i < optionData.length(); i++) {

                    if(optionData.getJSONObject(i).getString("optionId").equalsIgnoreCase(optionId)){

                        // A total that is already zero or below is not reduced. The duration
                        // becomes the largest one of the options left, or 0 when none is left.
                        if(CommonUtils.price > 0) {
                            CommonUtils.price = CommonUtils.price - (optionData.getJSONObject(i).getInt("quantity") * optionData.getJSONObject(i).getDouble("price"));
                        }

                        if(CommonUtils.manPowerRequired > 0) {
                            CommonUtils.manPowerRequired = CommonUtils.manPowerRequired - optionData.getJSONObject(i).getDouble("persons");
                        }

                        // The entry is removed before the scan, so its duration no longer counts:
                        // with durations 2, 5 and 3, removing 5 gives 3.
                        optionData.remove(i);
                        CommonUtils.duration = 0.0;
                        for (int j = 0; j < optionData.length(); j++) {
                            CommonUtils.duration = Math.max(CommonUtils.duration, optionData.getJSONObject(j).getDouble("duration"));
                        }
                        return;
                    }

                }

            } else {
                // Only an empty list at call time resets all the totals, discount included;
                // removing the last entry resets only the duration.
                CommonUtils.price = 0;
                CommonUtils.discount = 0;
                CommonUtils.duration = 0.0;
                CommonUtils.manPowerRequired = 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns the stored quantity of the first matching entry; 0 means no match, a stored quantity
     * of 0, or an error.
     */
    public int matchData(String optionId) {

        try {

            if(optionData != null && optionData.length() > 0) {

                for (int i = 0; i < optionData.length(); i++) {

                    if(optionData.getJSONObject(i).getString("optionId").equalsIgnoreCase(optionId)){
                        return optionData.getJSONObject(i).getInt("quantity");
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns the line total stored as totalPrice, not the per-unit price, and 0 when nothing
     * matches.
     */
    public double getPrice(String optionId) {

        try {

            if(optionData != null && optionData.length() > 0) {

                for (int i = 0; i < optionData.length(); i++) {

                    if(optionData.getJSONObject(i).getString("optionId").equalsIgnoreCase(optionId)){
                        return optionData.getJSONObject(i).getDouble("totalPrice");
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public void clearData() {

        try {

            // The CommonUtils totals are left as they were; a later removeValue call on this empty
            // array is what resets them.
            optionData = new JSONArray();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
