/*
 * Lists promo codes in a RecyclerView, filters them by name, and sends the chosen code to the
 * server when a row's Apply button is tapped. Rows are drawn from mFilteredList, which starts as
 * the full response data and is swapped for the Filter's result on each query. The click handler
 * picks a request by the summery flag. checkPromo validates a code name against the current
 * options and amount, stores the result in CommonUtils.promoData and closes PromosActivity.
 * applyPromo applies a code id and opens the next booking screen. Both block with a progress
 * dialog and route server errors through the same session, update-required and message dialogs.
 */
package com.app.shineclean.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.PhoneTabStageThreeActivity;
import com.app.shineclean.activity.PromosActivity;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.promocodeResponse.ApplyPromocodesResponse;
import com.app.shineclean.model.promocodeResponse.Datum;
import com.app.shineclean.model.promocodeResponse.PromocodesResponse;
import com.app.shineclean.model.questionairResponseSecond.QuestionairResponseSecond;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.ViewHolder> implements Filterable {
    /**
     * Supplies the access token and business id sent with both requests.
     */
    SPreferences preferences;
    private Context context;
    /**
     * Unfiltered source; the filter always reads its data, so clearing the query brings every code
     * back.
     */
    private PromocodesResponse promocodesResponse;
    /**
     * Rows currently shown. It is the same list object as promocodesResponse.getData() until a
     * non-empty query replaces it with a new list.
     */
    private List<Datum> mFilteredList;
    /**
     * Compared case-insensitively with "1" on each Apply tap: "1" sends checkPromo with the code
     * name, and any other value sends applyPromo with the code id. A null value throws inside the
     * click handler, which only prints it, so nothing is sent.
     */
    private String summery;
    /**
     * Order amount sent as text with checkPromo, for example 25.5 becomes "25.5".
     */
    private double amount;

    public PromoAdapter(Context context, PromocodesResponse promocodesResponse, String summery, double amount) {
        this.context = context;
        this.promocodesResponse = promocodesResponse;
        mFilteredList = promocodesResponse.getData();
        this.summery = summery;
        this.amount = amount;
        preferences = new SPreferences();
        // Ids are row positions (see getItemId), so an id belongs to a slot, not to a particular
        // promo code.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_promo_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Any exception while filling the row is only printed. The row keeps whatever text was set
        // before the failure, which may be text left in a recycled holder.
        try {
            // The "" + prefix turns a null name into the text "null" instead of passing null to
            // setText.
            holder.txtPromoName.setText("" + mFilteredList.get(position).getName());
            holder.txtPromoDesc.setText("" + mFilteredList.get(position).getDesc());
            holder.btnApply.setVisibility(View.VISIBLE);

            // Expiry reads as the expire_in string, then the day count from calculateDaysFromUTC
            // for the end date, then the days string, joined by single spaces.
            holder.txtExpiry.setText(context.getResources().getString(R.string.expire_in)
                    + " " + CommonUtils.calculateDaysFromUTC(mFilteredList.get(position).getEndDateApp())
                    + " " + context.getResources().getString(R.string.days));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * Validates a promo name without applying it. It builds the options payload from
     * CommonUtils.optionIds and posts it with the amount and CommonUtils.categoryId. On success it
     * stores the returned id, name, deducted amount and type in CommonUtils.promoData and calls
     * onBackPressed on the context cast to PromosActivity.
     */
    private void checkPromo(String promoc) {
        // The dialog can't be closed by back or an outside touch. Only onResponse, onFailure or
        // the outer catch dismiss it, so every exit path must reach one of them.
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.AlertDialogCustom);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {


            // Usual shape: optionIds[0] is an array of option objects, each cut down to optionId
            // and totalPrice, with the price as a string. For example, an entry with optionId 7
            // and totalPrice 40 becomes {"optionId":7,"totalPrice":"40"}.
            JSONArray arr = new JSONArray();
            try {
                // getJSONArray(0) is read again on every pass. If the first entry is not an array,
                // it throws before anything is added, so the catch below starts with arr empty.
                for (int i = 0; i < CommonUtils.optionIds.getJSONArray(0).length(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("optionId", CommonUtils.optionIds.getJSONArray(0).getJSONObject(i).get("optionId"));
                    obj.put("totalPrice", CommonUtils.optionIds.getJSONArray(0).getJSONObject(i).get("totalPrice") + "");
                    arr.put(obj);
                }
            } catch (JSONException e) {
                // First entry is a single option object: send it without its display fields
                // A copy is sent, so the entry inside CommonUtils.optionIds keeps these fields.
                // If that entry is not an object, the outer catch dismisses the dialog and no
                // request is sent.
                arr.put(new JSONObject(CommonUtils.optionIds.get(0).toString()));
                // Index 0 is the copy just added when the failure came from the first
                // getJSONArray(0) call, because arr was still empty then.
                arr.getJSONObject(0).remove("optionName");
                arr.getJSONObject(0).remove("quantity");
                arr.getJSONObject(0).remove("price");
            }


            // Arguments in order are token, business id, code name, amount as text, category id
            // and the options JSON string. enqueue returns at once, and the callback runs when the
            // response arrives.
            RestClient.getApiInterface().checkPromocode(preferences.getAccessToken(context),
                    preferences.getBusinessId(context), promoc, amount + "", CommonUtils.categoryId, arr.toString())
                    .enqueue(new Callback<ApplyPromocodesResponse>() {
                        @SuppressLint("ResourceAsColor")
                        @Override
                        public void onResponse(Call<ApplyPromocodesResponse> call, Response<ApplyPromocodesResponse> response) {
                            // Dismissing first means no outcome below leaves the spinner showing,
                            // including the exception paths.
                            progressDialog.dismiss();
                            // A null body means an error status, so the else branch parses
                            // errorBody as an ErrorBody.
                            if (response.body() != null) {
                                try {
                                    // A fresh object replaces any earlier promo data. If a put
                                    // fails partway, promoData keeps only the fields stored so far
                                    // and the screen stays open.
                                    CommonUtils.promoData = new JSONObject();
                                    CommonUtils.promoData.put("promoId", "" + response.body().getData().getData().getId());
                                    CommonUtils.promoData.put("promoName", "" + response.body().getData().getData().getName());
                                    CommonUtils.promoData.put("promoValue", "" + response.body().getData().getAmountDeduct());
                                    CommonUtils.promoData.put("promoType", "" + response.body().getData().getData().getPromocodeType());
                                    ((PromosActivity) context).onBackPressed();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                try {
                                ErrorBody error = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                                // "Unauthorized" or "Payment Required", matched
                                // case-insensitively, is handled as an ended session. A body that
                                // fails to parse or has no error text throws into the catch below,
                                // which shows the generic message.
                                if (error.getError().equalsIgnoreCase("Unauthorized") || error.getError().equalsIgnoreCase("Payment Required")) {
                                    CommonUtils.sessionExpireDialog((Activity) context, error.getMessage());
                                } else if (error.getStatusCode() == 409) {
                                    try {
                                        ErrorDialog.with(context)
                                                .setMessage(error.getMessage())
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
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    showErrorPromocheck(error.getMessage());
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showErrorPromocheck(context.getResources().getString(R.string.some_error_occurred));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ApplyPromocodesResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            // Connection, timeout and SSL failures get the server-side message;
                            // every other Throwable gets the generic one.
                            if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                                showErrorPromocheck(context.getResources().getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                            } else {
                                showErrorPromocheck(context.getResources().getString(R.string.some_error_occurred));
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }

    }

    /**
     * Applies a promo by id. On a response with a body, it starts PhoneTabStageThreeActivity with
     * the id as the "promoId" extra. Errors are handled as in checkPromo, with an extra 400 case.
     */
    private void applyPromo(String promocodeId) {
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.AlertDialogCustom);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {

            RestClient.getApiInterface().applyPromocode(preferences.getAccessToken(context),
                    preferences.getBusinessId(context), promocodeId)
                    .enqueue(new Callback<QuestionairResponseSecond>() {
                        @SuppressLint("ResourceAsColor")
                        @Override
                        public void onResponse(Call<QuestionairResponseSecond> call, Response<QuestionairResponseSecond> response) {
                            progressDialog.dismiss();
                            if (response.body() != null) {
                                Intent intent = new Intent(context, PhoneTabStageThreeActivity.class);
                                intent.putExtra("promoId", promocodeId);
                                context.startActivity(intent);
                            } else {
                                try {
                                ErrorBody error = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                                if (error.getError().equalsIgnoreCase("Unauthorized") || error.getError().equalsIgnoreCase("Payment Required")) {
                                    CommonUtils.sessionExpireDialog((Activity) context, error.getMessage());
                                } else if (error.getStatusCode() == 409) {
                                    try {
                                        ErrorDialog.with(context)
                                                .setMessage(error.getMessage())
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
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (error.getStatusCode() == 400) {
                                    CommonUtils.promoCode = null;
                                    context.startActivity(new Intent(context, MainNewActivity.class));

                                } else {
                                    showErrorPromocheck(error.getMessage());
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showErrorPromocheck(context.getResources().getString(R.string.some_error_occurred));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<QuestionairResponseSecond> call, Throwable t) {
                            progressDialog.dismiss();
                            if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                                showErrorPromocheck(context.getResources().getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));

                            } else {
                                showErrorPromocheck(context.getResources().getString(R.string.some_error_occurred));
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }

    }

    /**
     * Shows a message in a dialog that can't be cancelled and has a single dismiss button. Both
     * callbacks are empty, so tapping the button triggers nothing further here. Exceptions while
     * building or showing the dialog are printed and dropped.
     */
    private void showErrorPromocheck(String message) {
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
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call returns a new Filter. Android runs performFiltering on a worker thread and
     * publishResults on the UI thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // charSequence must be non-null. An empty query skips matching and returns the
                // data list itself, not a copy.
                String charString = charSequence.toString();
                List<Datum> resultList;

                if (charString.isEmpty()) {
                    resultList = promocodesResponse.getData();
                } else {
                    List<Datum> filteredList = new ArrayList<>();

                    for (Datum promo : promocodesResponse.getData()) {
                        // Case-insensitive substring match on the name: the query "clean" keeps
                        // "SPRING CLEAN20" and drops "WELCOME". Each promo needs a non-null name
                        // here.
                        if (promo.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(promo);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The swap plus notifyDataSetChanged redraws every row, and later click positions
                // index into this new list.
                mFilteredList = (List<Datum>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds the row views with ButterKnife and attaches the Apply handler. As an inner class, it
     * reads the adapter's summery and mFilteredList at the moment of each click.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtPromoName)
        TextView txtPromoName;
        @BindView(R.id.txtPromoDesc)
        TextView txtPromoDesc;
        @BindView(R.id.txtExpiry)
        TextView txtExpiry;
        @BindView(R.id.btnApply)
        Button btnApply;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // getAdapterPosition is read at click time, so the code matches the row shown after
            // filtering. During a layout update it can return -1, which makes get throw; the catch
            // only prints that.
            btnApply.setOnClickListener(view -> {
                try {
                    if (summery.equalsIgnoreCase("1")) {
                        checkPromo(mFilteredList.get(getAdapterPosition()).getName());
                    } else {
                        applyPromo(mFilteredList.get(getAdapterPosition()).getId());
                        // This is set after the request is enqueued but before its callback runs,
                        // so the 400 handler in applyPromo finds it and clears it.
                        CommonUtils.promoCode = mFilteredList.get(getAdapterPosition()).getName();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
