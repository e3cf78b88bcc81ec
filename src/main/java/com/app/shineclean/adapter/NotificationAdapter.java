/*
 * Lists either approval requests or general notifications from one NotificationResponse, chosen by
 * pos: 0 shows approvals and any other value shows general items. An approval row shows the
 * booking number, who added it, the quoted options with their quantities, the extra cost in the
 * stored currency, a date, and Accept and Reject buttons. A general row shows the message and a
 * reformatted date, and a tap opens either the promos screen or a past booking. Accept or Reject
 * first asks for confirmation. acceptRejectQoute then posts the choice, removes the row from the
 * response on success, and tells the fragment once no approvals remain. showError reports failures
 * in a dialog.
 */
package com.app.shineclean.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.BookingDetailsActivity;
import com.app.shineclean.activity.PromosActivity;
import com.app.shineclean.dialog.DoubleBtnDialog;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.fragment.ApprovalNotificationFragment;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.model.notificationResponse.AdditionalQuote_;
import com.app.shineclean.model.notificationResponse.Approval;
import com.app.shineclean.model.notificationResponse.General;
import com.app.shineclean.model.notificationResponse.NotificationResponse;
import com.app.shineclean.model.notificationResponse.OptionName;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.DebouncedOnClickListener;
import com.app.shineclean.utils.SPreferences;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private Context context;
    /**
     * Response data read by every method. acceptRejectQoute changes the approvals list inside it
     * in place.
     */
    private NotificationResponse notificationResponse;
    /**
     * Tab selector: 0 makes every method read getApprovals(), and any other value makes them read
     * getGeneral().
     */
    private int pos;
    private SPreferences preferences;
    /**
     * Receives updateUI(true) once the last approval has been removed.
     */
    ApprovalNotificationFragment notificationFragment;

    public NotificationAdapter(Context context, NotificationResponse notificationResponse, int pos, SPreferences preferences, ApprovalNotificationFragment notificationFragment) {
        this.context = context;
        this.notificationResponse = notificationResponse;
        this.pos = pos;
        this.preferences = preferences;
        this.notificationFragment = notificationFragment;
        // Stable ids let RecyclerView match rows by getItemId when notifyDataSetChanged runs.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the index. After a removal, the rows below take over the ids of the
        // rows above them: removing index 1 of 3 gives the old item 2 the id 1.
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            if (pos == 0) {

                // A missing booking reference blanks the id line instead of failing. The units
                // loop and the price line below check for the same null.
                if (notificationResponse.getData().getApprovals().get(position).getBookingId() != null) {
                    holder.txtBookingId.setText("# " + notificationResponse.getData().getApprovals().get(position).getBookingId().getBookingId());

                } else {
                    holder.txtBookingId.setText("");
                }
                holder.txtAgentName.setText("Added by " + notificationResponse.getData().getApprovals().get(position).getAddedBy());
                holder.txtServiceName.setText("" + notificationResponse.getData().getApprovals().get(position).getMessage());
                // Builds "name: x quantity" for each additional quote entry, joined by ", " with
                // nothing after the last one. Two entries, Sofa with quantity 2 and Rug with
                // quantity 1, give "Sofa: x 2, Rug: x 1". Each name is the first entry of that
                // option's name list.
                String units = "";
                // The null check sits in the loop condition, so a null booking reference runs zero
                // iterations and leaves units empty.
                for (int k = 0; notificationResponse.getData().getApprovals().get(position).getBookingId() != null && k < notificationResponse.getData().getApprovals().get(position).getBookingId().getAdditionalQuote().size(); k++) {
                    if (k != notificationResponse.getData().getApprovals().get(position).getBookingId().getAdditionalQuote().size() - 1) {
                        units = units.concat(notificationResponse.getData().getApprovals().get(position).getBookingId().getAdditionalQuote().get(k).getOptionId().getOptionName().get(0).getName() + ": x " + notificationResponse.getData().getApprovals().get(position).getBookingId().getAdditionalQuote().get(k).getQuantity() + ", ");
                    } else {
                        units = units.concat(notificationResponse.getData().getApprovals().get(position).getBookingId().getAdditionalQuote().get(k).getOptionId().getOptionName().get(0).getName() + ": x " + notificationResponse.getData().getApprovals().get(position).getBookingId().getAdditionalQuote().get(k).getQuantity());
                    }
                }
                holder.txtUnits.setText(units);
                // Price is the stored currency, a space, and the additional cost to three
                // decimals. The "en" locale keeps a dot as the decimal separator on any device, so
                // a cost of 12.5 prints as 12.500. Without a booking reference the price is blank.
                holder.txtPrice.setText(notificationResponse.getData().getApprovals().get(position).getBookingId() == null ? "" : new SPreferences().getCurrency(context) + " " + String.format(new Locale("en"), "%.3f", notificationResponse.getData().getApprovals().get(position).getBookingId().getAdditionalCost()));
                holder.txtServiceDate.setText(CommonUtils.getDateTimeFromUTC(notificationResponse.getData().getApprovals().get(position).getDate()));
                holder.txtUnits.setVisibility(View.VISIBLE);
                holder.txtPrice.setVisibility(View.VISIBLE);
                holder.txtServiceDate.setVisibility(View.VISIBLE);
                holder.btnAccept.setVisibility(View.VISIBLE);
                holder.btnReject.setVisibility(View.VISIBLE);

            } else {

                // In the general branch, a row without a booking reference is labelled Promo Code.
                if (notificationResponse.getData().getGeneral().get(position).getBookingId() != null) {
                    holder.txtBookingId.setText("# " + notificationResponse.getData().getGeneral().get(position).getBookingId().getBookingId());
                } else {
                    holder.txtBookingId.setText("Promo Code");
                }
                holder.txtAddMore.setVisibility(View.GONE);
                // The message is wrapped in a black font tag and rendered as HTML, so any markup
                // inside the message is interpreted too.
                holder.txtAgentName.setText(Html.fromHtml("<font color='black'>" + notificationResponse.getData().getGeneral().get(position).getMessage() + "</font>"));
                // Reads the date as year-month-day and shows it as the day, the full English month
                // name and the year. If parsing fails, convertedDate stays null and the format
                // call below throws. The outer catch absorbs that, so the remaining views of that
                // row are not updated.
                SimpleDateFormat convertToFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH);
                Date convertedDate = null;
                SimpleDateFormat current = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                try {
                    convertedDate = current.parse(notificationResponse.getData().getGeneral().get(position).getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                holder.txtServiceName.setText("" + convertToFormat.format(convertedDate));
                holder.txtUnits.setVisibility(View.GONE);
                holder.btnAccept.setVisibility(View.GONE);
                holder.btnReject.setVisibility(View.GONE);
                holder.txtPrice.setVisibility(View.GONE);
                holder.txtServiceDate.setVisibility(View.GONE);

                // A new listener is set on every bind, replacing the one from the holder's
                // previous use. It captures this bind's position and response data.
                holder.llpast.setOnClickListener(new DebouncedOnClickListener(1500) {
                    @Override
                    public void onDebouncedClick(View v) {
                        if (Connectivity.isConnected(context)) {
                            // Type 10 opens PromosActivity with summery set to "0". Any other type
                            // opens BookingDetailsActivity as a Past booking for the booking's id;
                            // a null booking reference there throws, and the exception is only
                            // printed.
                            if (notificationResponse.getData().getGeneral().get(position).getType() == 10) {
                                Intent promos = new Intent(context, PromosActivity.class);
                                promos.putExtra("summery", "0");
                                context.startActivity(promos);
                            } else {
                                try {
                                    Intent intent = new Intent(context, BookingDetailsActivity.class);
                                    intent.putExtra("bookingId", notificationResponse.getData().getGeneral().get(position).getBookingId().getId()).putExtra("Type", "Past");
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // An offline tap shows the no-connection message and opens nothing.
                            showError(context.getString(R.string.no_internet_connection));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder reads for this pos, so every bound position
        // falls inside it.
        if (pos == 0) {
            return notificationResponse.getData().getApprovals().size();
        } else {
            return notificationResponse.getData().getGeneral().size();
        }
    }

    /**
     * Holds one row's views bound by ButterKnife. The constructor wires Accept and Reject once per
     * holder, so both read getAdapterPosition at click time instead of a position fixed at bind
     * time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnReject)
        Button btnReject;
        @BindView(R.id.txtBookingId)
        TextView txtBookingId;
        @BindView(R.id.txtAddMore)
        TextView txtAddMore;
        @BindView(R.id.txtServiceName)
        TextView txtServiceName;
        @BindView(R.id.btnAccept)
        Button btnAccept;
        @BindView(R.id.txtAgentName)
        TextView txtAgentName;

        @BindView(R.id.llpast)
        LinearLayout llpast;

        @BindView(R.id.txtUnits)
        TextView txtUnits;
        @BindView(R.id.txtServiceDate)
        TextView txtServiceDate;
        @BindView(R.id.txtPrice)
        TextView txtPrice;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Accept first shows a yes/no dialog. Only the positive choice, and only while online,
            // sends the Accept action for the approval at the holder's current position.
            btnAccept.setOnClickListener(v -> {
                try {
                    DoubleBtnDialog.with(context).setHeading(context.getResources().getString(R.string.app_name)).setMessage(context.getString(R.string.are_you_sure_you_want_accept_this_service)).setOptionPositive(context.getString(R.string.yes)).setCallback(new DoubleBtnDialog.OnActionPerformed() {
                        @Override
                        public void positive() {
                            if (Connectivity.isConnected(context)) {
                                // getAdapterPosition is read at confirm time, both to pick the
                                // approval id and as the index to remove after success.
                                acceptRejectQoute(notificationResponse.getData().getApprovals().get(getAdapterPosition()).getId(), "Accept", getAdapterPosition());
                            } else {
                                showError(context.getString(R.string.no_internet_connection));
                            }
                        }

                        @Override
                        public void negative() {

                        }
                    }).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Reject follows the same confirm-then-send flow as Accept, with the Reject action.
            btnReject.setOnClickListener(v -> {
                try {
                    DoubleBtnDialog.with(context).setHeading(context.getResources().getString(R.string.app_name)).setMessage(context.getString(R.string.are_you_sure_you_want_reject_this_service)).setOptionPositive(context.getString(R.string.yes)).setCallback(new DoubleBtnDialog.OnActionPerformed() {
                        @Override
                        public void positive() {
                            if (Connectivity.isConnected(context)) {
                                acceptRejectQoute(notificationResponse.getData().getApprovals().get(getAdapterPosition()).getId(), "Reject", getAdapterPosition());
                            } else {
                                showError(context.getString(R.string.no_internet_connection));
                            }
                        }

                        @Override
                        public void negative() {

                        }
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
    }

    /**
     * Shows a modal progress dialog, sends the action for approvalId with the stored access token,
     * and handles the reply asynchronously. The pos parameter shadows the field and is the list
     * index to drop on success.
     */
    private void acceptRejectQoute(String approvalId, final String action, final int pos) {
        // The dialog ignores back presses and outside touches, so the user waits until onResponse,
        // onFailure or the catch below dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(context, R.style.AlertDialogCustom);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {
            RestClient.getApiInterface().acceptRejectQuote(preferences.getAccessToken(context), approvalId, action).enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(@NonNull Call<ForgotPasswordResponse> call, @NonNull Response<ForgotPasswordResponse> response) {
                    try {
                        progressDialog.dismiss();
                        // Any non-null body counts as success. The approval at pos is removed and
                        // the whole list rebinds; because ids are positions, every row refreshes.
                        if (response.body() != null) {
                            notificationResponse.getData().getApprovals().remove(pos);
                            notifyDataSetChanged();
                            // Once the list is empty, the fragment is told to switch its UI.
                            if (notificationResponse.getData().getApprovals().isEmpty()) {
                                 notificationFragment.updateUI(true);
                            }

                        } else {
                            // A null body means an error reply, and its error body is parsed from
                            // JSON into ErrorBody.
                            ErrorBody errorResult = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                            // "Unauthorized" or "Payment Required", compared ignoring case, passes
                            // the message to the session-expiry dialog, which needs context to be
                            // an Activity.
                            if (errorResult.getError().equalsIgnoreCase("Unauthorized") || errorResult.getError().equalsIgnoreCase("Payment Required")) {
                                CommonUtils.sessionExpireDialog((Activity) context, errorResult.getMessage());
                            } else if (errorResult.getStatusCode() == 409) {
                                try {
                                    ErrorDialog.with(context)
                                            .setMessage(errorResult.getMessage())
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
                                // Any other error shows the server's own message.
                                showError(errorResult.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ForgotPasswordResponse> call, @NonNull Throwable t) {
                    progressDialog.dismiss();
                    // Connection, timeout and SSL failures are reported as no internet connection,
                    // and any other throwable gets the generic error text.
                    if (t instanceof ConnectException || t instanceof SocketTimeoutException || t instanceof TimeoutException || t instanceof SSLException) {
                        showError(context.getString(R.string.no_internet_connection));
                    } else {
                        showError(context.getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            // If building or enqueuing the call throws, the progress dialog is still dismissed so
            // it does not stay on screen.
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Shows msg in a non-cancelable ErrorDialog with a single dismiss button whose callbacks do
     * nothing. A failure to show the dialog is printed and ignored.
     */
    private void showError(String msg) {
        try {
            ErrorDialog.with(context)
                    .setMessage(msg)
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
