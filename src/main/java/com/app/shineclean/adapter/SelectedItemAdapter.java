/*
 * Shows the options chosen for one service as rows: the option name with a bold quantity, an
 * optional persons count, a currency-prefixed total, and a material-price link. Tapping the link
 * posts the option id and quantity to the materialPricing endpoint behind a blocking progress
 * dialog, then opens a price-breakdown dialog or an error dialog. The adapter's JSONArray is read
 * both when binding and when the link is clicked. The click reads the row at its current adapter
 * position, not the position it was bound at. Binding errors are printed and leave the row partly
 * filled.
 */
package com.app.shineclean.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.materialPricingResponse.MaterialPricingResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectedItemAdapter extends RecyclerView.Adapter<SelectedItemAdapter.ViewHolder> {

    private Context context;

    /**
     * Each element is an option object read through the keys optionName, quantity, persons
     * (optional), totalPrice, withMaterialPrice and optionId.
     */
    private JSONArray jsonArray;

    SPreferences preferences = new SPreferences();

    public SelectedItemAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
    }


    @Override
    public SelectedItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_sub_selected_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        try {
            // Example: optionName "Sofa" and quantity 2 give "Sofa <font color='black'><b>  x2</b>
            // </font>", shown as Sofa followed by a bold x2.
            String option_name = jsonArray.getJSONObject(position).get("optionName").toString() + " " + "<font color='" + "black" + "'><b>" + "  x" + (jsonArray.getJSONObject(position).get("quantity").toString()) + "</b> </font>";
            viewHolder.txtSubServiceName.setText(Html.fromHtml(option_name));

            // The stored delivery flag is a string, and only "true" (any case) hides the persons
            // column, as does a line that carries no persons count (the first-stage lists).
            if (preferences.getIsDelivery(context).equalsIgnoreCase("true") || !jsonArray.getJSONObject(position).has("persons")) {
                viewHolder.txtServicePerson.setVisibility(View.GONE);
            } else {
                viewHolder.txtServicePerson.setVisibility(View.VISIBLE);
                // The persons value is rounded up and printed without decimals, so "2.3" becomes
                // 3.0 and shows as "3". The English locale keeps ASCII digits whatever the device
                // language.
                viewHolder.txtServicePerson.setText(String.format(new Locale("en"), "%.0f", Math.ceil(Double.parseDouble((jsonArray.getJSONObject(position).get("persons").toString())))));
            }

            // The total always shows three decimals after the stored currency, so a totalPrice of
            // 4.5 shows as the currency, a space, then "4.500".
            viewHolder.txtPrice.setText((new SPreferences()).getCurrency(context) + " " + String.format(new Locale("en"), "%.3f", Double.parseDouble((jsonArray.getJSONObject(position).get("totalPrice").toString()))));

            // This has its own try, so a missing or non-boolean withMaterialPrice only skips the
            // toggle. The link then keeps whatever visibility it already had, while the name and
            // price set above stay in place.
            try {
                if (!jsonArray.getJSONObject(position).getBoolean("withMaterialPrice")) {
                    viewHolder.txtMatPrice.setVisibility(View.GONE);
                } else {
                    viewHolder.txtMatPrice.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // If jsonArray is null, length() throws NullPointerException, which is caught here, so the
        // list shows zero rows instead of failing.
        try {
            return jsonArray.length();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The holder is an inner class, so it reads the enclosing adapter's jsonArray, context and
     * preferences directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtSubServiceName)
        TextView txtSubServiceName;
        @BindView(R.id.txtServicePerson)
        TextView txtServicePerson;
        @BindView(R.id.txtPrice)
        TextView txtPrice;
        @BindView(R.id.txtMatPrice)
        TextView txtMatPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The option is looked up when the link is tapped. If the holder is no longer
            // attached, getAdapterPosition returns -1, getJSONObject throws, and the catch drops
            // the tap.
            txtMatPrice.setOnClickListener(v -> {
                try {
                    getMaterialPrice(jsonArray.getJSONObject(getAdapterPosition()).get("optionId").toString(), jsonArray.getJSONObject(getAdapterPosition()).get("quantity").toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        /**
         * A non-cancelable progress dialog is shown before the request. It is dismissed in
         * onResponse, in onFailure, and in the catch that wraps enqueue, so the screen is not left
         * blocked.
         */
        private void getMaterialPrice(String optionID, String quantity) {
            ProgressDialog progressDialog = new ProgressDialog(context, R.style.AlertDialogCustom);
            progressDialog.setMessage(context.getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            try {
                // The stored access token goes with the request. The quantity is passed as the
                // text already held in the JSON.
                RestClient.getApiInterface().materialPricing(preferences.getAccessToken(context), optionID, "" + quantity).enqueue(new Callback<MaterialPricingResponse>() {
                    @Override
                    public void onResponse(Call<MaterialPricingResponse> call, Response<MaterialPricingResponse> response) {
                        progressDialog.dismiss();
                        // A response with no body is handled as an error response and decoded
                        // through CommonUtils.readErrorBody.
                        if (response.body() != null) {
                            // A body without data shows the generic "working on it" message
                            // instead of the breakdown.
                            if (response.body().data != null) {
                                Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.custom_materialprice_layout);
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);

                                ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
                                iv_close.setOnClickListener((view) -> dialog.dismiss());

                                TextView txtServicePrice = dialog.findViewById(R.id.txtServicePrice);
                                TextView txtMaterialPrice = dialog.findViewById(R.id.txtMaterialPrice);
                                TextView txtDiscount = dialog.findViewById(R.id.txtDiscount);
                                TextView txtTotalAmount = dialog.findViewById(R.id.txtTotalAmount);
                                RelativeLayout rl_discount = dialog.findViewById(R.id.rl_discount);

                                // Every amount in the breakdown uses the same currency prefix and
                                // three-decimal English format as the row price.
                                txtServicePrice.setText((new SPreferences()).getCurrency(context) + " " + String.format(new Locale("en"), "%.3f", response.body().data.servicePrice));
                                txtMaterialPrice.setText((new SPreferences()).getCurrency(context) + " " + String.format(new Locale("en"), "%.3f", response.body().data.materialPrice));
                                // The discount row appears only when isDiscount is true. Otherwise
                                // it is hidden and txtDiscount is left unset.
                                if (response.body().data.isDiscount) {
                                    txtDiscount.setText((new SPreferences()).getCurrency(context) + " " + String.format(new Locale("en"), "%.3f", response.body().data.discountPrice));
                                    rl_discount.setVisibility(View.VISIBLE);
                                } else {
                                    rl_discount.setVisibility(View.GONE);
                                }
                                txtTotalAmount.setText((new SPreferences()).getCurrency(context) + " " + String.format(new Locale("en"), "%.3f", response.body().data.totalPrice));

                                dialog.show();
                            } else {
                                showError(context.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                            }
                        } else {
                            ErrorBody errorResponse = CommonUtils.readErrorBody(response);
                            // An error body that cannot be read falls back to the generic error
                            // message.
                            if (errorResponse == null) {
                                showError(context.getResources().getString(R.string.some_error_occurred));
                                return;
                            }
                            // "Unauthorized" and "Payment Required" (any case) lead to the
                            // session-expiry dialog. That call casts context to Activity, so the
                            // adapter must be built with an Activity context.
                            if ("Unauthorized".equalsIgnoreCase(errorResponse.getError()) || "Payment Required".equalsIgnoreCase(errorResponse.getError())) {
                                CommonUtils.sessionExpireDialog((Activity) context, errorResponse.getMessage());
                            } else if (errorResponse.getStatusCode() == 409) {
                                // Ask the user to update the app from the store
                                try {
                                    ErrorDialog.with(context)
                                            .setMessage(errorResponse.getMessage())
                                            .setOptionPositive(context.getResources().getString(R.string.update))
                                            .hideOptionNegative()
                                            .setCancelable(false)
                                            .setCallback(new ErrorDialog.OnActionPerformed() {
                                                @Override
                                                public void positive() {
                                                    CommonUtils.openPlayStoreIntent(context);
                                                }

                                                @Override
                                                public void negative() {
                                                }
                                            }).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showError(errorResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MaterialPricingResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        // Connection, timeout and SSL failures get the no-internet message. Every
                        // other throwable gets the generic one.
                        if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                            showError(context.getResources().getString(R.string.no_internet_connection));
                        } else {
                            showError(context.getResources().getString(R.string.some_error_occurred));
                        }
                    }
                });
            } catch (Exception e) {
                // If building or enqueuing the call throws, no callback runs, so the progress
                // dialog is dismissed here.
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }

        /**
         * Shows a non-cancelable error dialog with a single dismiss button. Both callbacks do
         * nothing, and any failure while building the dialog is printed and ignored.
         */
        private void showError(String message) {
            try {
                ErrorDialog.with(context)
                        .setMessage(message)
                        .setOptionPositive(context.getResources().getString(R.string.dismiss))
                        .hideOptionNegative()
                        .setCancelable(false)
                        .setCallback(new ErrorDialog.OnActionPerformed() {
                            @Override
                            public void positive() {
                            }

                            @Override
                            public void negative() {
                            }
                        }).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
