/*
 * Shows one card per booking Datum in a RecyclerView and turns taps on that card into tracking,
 * rating, calling and notes screens. onCreateViewHolder inflates the row, and onBindViewHolder
 * fills the ids, date, category and options. It also sets which parts are visible from the booking
 * status and from tracking flags held in SPreferences. The inner ViewHolder binds the views and
 * attaches click handlers, which read the booking at the holder's current adapter position. The
 * expand arrow and status icon start REST calls through RestClient, whose callbacks show timeline
 * lists or dialogs, and failures end in showError or a session-expiry dialog. The context and the
 * booking list are shared by the adapter and every holder.
 */
package com.app.shineclean.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.RatingActivity;
import com.app.shineclean.activity.TrackActivity;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.bookingDetailsResponse.Datum;
import com.app.shineclean.model.macroMicroTrackingResponse.MacroMicroTrackingResponse;
import com.app.shineclean.model.microTrackingResponse.MicroTrackingResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingServicesItemAdapterNew extends RecyclerView.Adapter<BookingServicesItemAdapterNew.ViewHolder> {

    /**
     * Used for resources, Glide, dialogs and starting activities. The error-body paths cast it to
     * Activity, so a non-Activity context fails there.
     */
    Context context;
    /**
     * Stored as passed in, not copied, and read by index at both bind time and click time.
     */
    private List<Datum> data;
    /**
     * Read on every bind for the GPS, micro and macro tracking flags, and on every request for the
     * access token, business id and language id.
     */
    private SPreferences sPreferences;

    public BookingServicesItemAdapterNew(Context context, List<Datum> data) {
        this.context = context;
        this.data = data;
        sPreferences = new SPreferences();
        // Stable ids let RecyclerView match holders to items across data set changes; the ids come
        // from getItemId.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_selected_item_details_new, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Any exception while binding is printed, and the steps after it are skipped for this
        // bind.
        try {
            viewHolder.txtBookingId.setText("" + '#' + data.get(i).getSubBookingId());
            viewHolder.txtDate.setText("" + CommonUtils.getDateTimeFromUTC(data.get(i).getBookingDateTime()));
            // Only the first entry of the category's name list is shown; an empty list throws and
            // ends the bind here.
            viewHolder.txtSubServiceName.setText("" + data.get(i).getCategoryId().getCategoryName().get(0).getName());
            // Option names with their quantities in bold, comma separated
            String str = "";
            for (int k = 0; k < data.get(i).getSelectedOptions().size(); k++) {
                // Every option but the last gets a trailing ", ". For example, "Sofa" x2 then
                // "Rug" x1 gives "Sofa<font color='black'><b>  x2</b></font>, Rug<font
                // color='black'><b>  x1</b></font>".
                if (k != data.get(i).getSelectedOptions().size() - 1) {
                    str = str + data.get(i).getSelectedOptions().get(k).getOptionId().getOptionName().get(0).getName() +
                            "<font color='black'><b>" + "  " + "x" + data.get(i).getSelectedOptions().get(k).getQuantity() + "</b></font>, ";
                } else {
                    str = str + data.get(i).getSelectedOptions().get(k).getOptionId().getOptionName().get(0).getName() +
                            "<font color='black'><b>" + "  " + "x" + data.get(i).getSelectedOptions().get(k).getQuantity() + "</b></font>";
                }
            }

            // Html.fromHtml turns the font and bold tags into styled text. An empty option list
            // leaves the text empty.
            viewHolder.txtSubServiceDesc.setText(Html.fromHtml(str));
            // Shows only the first option's quantity, for example " x 2". With no options, get(0)
            // throws and the bind stops here.
            viewHolder.txtTask.setText(" x " + data.get(i).getSelectedOptions().get(0).getQuantity());
            // The price link is shown only for accepted bookings; tapping it opens the additional
            // notes dialog.
            if (data.get(i).getIsAccept()) {
                viewHolder.txtServicePrice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txtServicePrice.setVisibility(View.GONE);
            }
            // The macro section is collapsed on every bind, so a recycled holder does not keep
            // another booking's expanded section open.
            viewHolder.llMacro.setVisibility(View.GONE);
            // Status names are compared without regard to case. The agent card appears only for
            // started, Arrived, Task Begin or accepted bookings that have an agent; every other
            // case shows agent_disc instead.
            if (data.get(i).getStatus() != null && (data.get(i).getStatus().equalsIgnoreCase("started") ||
                    data.get(i).getStatus().equalsIgnoreCase("Arrived") || data.get(i).getStatus().equalsIgnoreCase("Task Begin") ||
                    data.get(i).getStatus().equalsIgnoreCase("accepted"))) {
                if (data.get(i).getAlphaAgent() != null) {
                    viewHolder.txtAgentName.setText(data.get(i).getAlphaAgent().getFullName());
                    // The agent thumbnail shows the progress drawable while it loads and is
                    // cropped to a circle.
                    Glide.with(context)
                            .load(data.get(i).getAlphaAgent().getProfilePic().getThumbnail())
                            .apply(new RequestOptions().placeholder(R.drawable.progress))
                            .apply(new RequestOptions().centerCrop().circleCrop())
                            .into(viewHolder.btnProfile);
                    viewHolder.rl_agentdetails.setVisibility(View.VISIBLE);
                    viewHolder.agent_disc.setVisibility(View.GONE);
                } else {
                    viewHolder.rl_agentdetails.setVisibility(View.GONE);
                    viewHolder.agent_disc.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.rl_agentdetails.setVisibility(View.GONE);
                viewHolder.agent_disc.setVisibility(View.VISIBLE);
            }

            // The label is reset to the layout's own text first, because an earlier bind of this
            // holder may have changed it to the rate label.
            viewHolder.btnTrack.setText(viewHolder.trackText);
            // The button shows only when the GPS flag string equals "true" in any case and the
            // status is started. A null flag or any other value hides it.
            if (sPreferences.getGpsTracking(context) != null && sPreferences.getGpsTracking(context).equalsIgnoreCase("true")) {
                if (data.get(i).getStatus() != null && data.get(i).getStatus().equalsIgnoreCase("started")) {
                    viewHolder.btnTrack.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.btnTrack.setVisibility(View.GONE);
                }
            } else {
                viewHolder.btnTrack.setVisibility(View.GONE);
            }

            // Runs after the tracking check, so for completed bookings it overrides that result.
            // Unrated bookings get the button back with the rate label, and rated ones hide it.
            // The click handler tells the two actions apart by this label.
            if (data.get(i).getStatus() != null && data.get(i).getStatus().equalsIgnoreCase("completed")) {
                if (!data.get(i).getIsRated()) {
                    viewHolder.btnTrack.setVisibility(View.VISIBLE);
                    viewHolder.btnTrack.setText(context.getResources().getString(R.string.rate_your_booking));
                } else {
                    viewHolder.btnTrack.setVisibility(View.GONE);
                }
            }

            // The status icon and its text appear only when the micro flag is "true", the status
            // is Task Begin or Completed, the booking is not past and a milestone is attached.
            // Every other branch hides both.
            if (sPreferences.getMicroTracking(context) != null && sPreferences.getMicroTracking(context).equalsIgnoreCase("true")) {
                if (data.get(i).getStatus() != null) {
                    if (data.get(i).getStatus().equalsIgnoreCase("Task Begin") || data.get(i).getStatus().equalsIgnoreCase("Completed")) {
                        if (!data.get(i).getPast()) {
                            if (data.get(i).getMilestoneAttached()) {
                                viewHolder.ivViewStatus.setVisibility(View.VISIBLE);
                                viewHolder.txtViewDesc.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.ivViewStatus.setVisibility(View.GONE);
                                viewHolder.txtViewDesc.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.ivViewStatus.setVisibility(View.GONE);
                            viewHolder.txtViewDesc.setVisibility(View.GONE);
                        }

                    } else {
                        viewHolder.ivViewStatus.setVisibility(View.GONE);
                        viewHolder.txtViewDesc.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.ivViewStatus.setVisibility(View.GONE);
                    viewHolder.txtViewDesc.setVisibility(View.GONE);
                }
            } else {
                viewHolder.ivViewStatus.setVisibility(View.GONE);
                viewHolder.txtViewDesc.setVisibility(View.GONE);
            }

            // The expand arrow, which opens the macro timeline, appears only when the macro flag
            // string is "true".
            if (sPreferences.getMacroTracking(context) != null && sPreferences.getMacroTracking(context).equalsIgnoreCase("true")) {
                viewHolder.ivExpand.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivExpand.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the booking id's string form. For example, an id of "abc" gives
        // 96354, the same value on every bind.
        return ("" + data.get(position).getId()).hashCode();
    }

    /**
     * Shows a dialog with a single dismiss button. It has no negative option and cannot be
     * cancelled, and both callbacks are empty, so dismissing only closes it. Any exception while
     * building the dialog is printed.
     */
    private void showError(String message) {
        try {
            ErrorDialog.with(context).setMessage(message)
                    .setOptionPositive(context.getResources().getString(R.string.dismiss))
                    .hideOptionNegative().setCancelable(false)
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

    /**
     * A non-static inner class, so its handlers reach the adapter's data, context and sPreferences
     * directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtSubServiceName)
        TextView txtSubServiceName;
        @BindView(R.id.txtTask)
        TextView txtTask;
        @BindView(R.id.txtViewDesc)
        TextView txtViewDesc;
        @BindView(R.id.ivViewStatus)
        ImageView ivViewStatus;
        @BindView(R.id.txtSubServiceDesc)
        TextView txtSubServiceDesc;
        @BindView(R.id.txtBookingId)
        TextView txtBookingId;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.txtServicePrice)
        TextView txtServicePrice;
        @BindView(R.id.iv_expand)
        ImageView ivExpand;
        @BindView(R.id.rvServices)
        RecyclerView rvServices;
        @BindView(R.id.llMacro)
        LinearLayout llMacro;
        @BindView(R.id.btnProfile)
        ImageView btnProfile;
        @BindView(R.id.txtAgentName)
        TextView txtAgentName;
        @BindView(R.id.btnCall)
        ImageView btnCall;
        @BindView(R.id.ll_view_status)
        LinearLayout ll_view_status;
        @BindView(R.id.btnTrack)
        Button btnTrack;
        @BindView(R.id.agent_disc)
        TextView agent_disc;
        @BindView(R.id.rl_agentdetails)
        RelativeLayout rl_agentdetails;
        /**
         * The button's label from the layout, captured once so each bind can restore it.
         */
        CharSequence trackText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must come before btnTrack is read and before the listeners are attached,
            // because the fields are null until then.
            ButterKnife.bind(this, itemView);
            trackText = btnTrack.getText();

            // The expand arrow toggles on llMacro's visibility. When the section is hidden, the
            // tap fetches the macro timeline, turns the arrow and shows the section. When it is
            // shown, the tap turns the arrow back and hides the section.
            ivExpand.setOnClickListener(v -> {
                if (llMacro.getVisibility() == View.GONE) {
                    checkList();
                    animateExpand(ivExpand);
                    llMacro.setVisibility(View.VISIBLE);
                    // For Completed, Cancelled or Failed bookings, both agent views are hidden
                    // while the section is open.
                    if (data.get(getAdapterPosition()).getStatus().equalsIgnoreCase("Completed") ||
                            data.get(getAdapterPosition()).getStatus().equalsIgnoreCase("Cancelled") ||
                            data.get(getAdapterPosition()).getStatus().equalsIgnoreCase("Failed")) {
                        rl_agentdetails.setVisibility(View.GONE);
                        agent_disc.setVisibility(View.GONE);
                    }
                } else {
                    animateCollapse(ivExpand);
                    llMacro.setVisibility(View.GONE);
                }
            });

            btnCall.setOnClickListener(vie -> {
                if (data.get(getAdapterPosition()).getAlphaAgent() != null) {
                    // The number is dialled as country code, a space, then the phone number.
                    // ACTION_DIAL only fills in the dialer and does not place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(getAdapterPosition()).getAlphaAgent().getCountryCode() + " " + data.get(getAdapterPosition()).getAlphaAgent().getPhoneNumber()));
                    // The intent is started only if some activity can handle it.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                }
            });

            ivViewStatus.setOnClickListener(v -> {
                String str = "";
                // Builds the job name from the option names only, without quantities; for example,
                // Sofa and Rug give "Sofa, Rug".
                for (int l = 0; l < data.get(getAdapterPosition()).getSelectedOptions().size(); l++) {
                    if (l != data.get(getAdapterPosition()).getSelectedOptions().size() - 1) {
                        str = str + data.get(getAdapterPosition()).getSelectedOptions().get(l).getOptionId().getOptionName().get(0).getName() + ", ";
                    } else {
                        str = str + data.get(getAdapterPosition()).getSelectedOptions().get(l).getOptionId().getOptionName().get(0).getName();
                    }
                }
                microTrack(data.get(getAdapterPosition()).getSubBookingId(), str, "");
            });


            btnTrack.setOnClickListener(v -> {
                // With no connection, the tap only shows the internet error.
                if (Connectivity.isConnected(context)) {
                    // The current label chooses the action, and bind sets that label from the
                    // status and the rated flag.
                    if (btnTrack.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.rate_your_booking))) {
                        Intent intent = new Intent(context, RatingActivity.class);
                        // The rating screen gets the agent's picture, name, id and average rating,
                        // plus the booking's id (not its sub-booking id).
                        intent.putExtra("AgentProfilePic", data.get(getAdapterPosition()).getAlphaAgent().getProfilePic().getThumbnail());
                        intent.putExtra("AgentName", data.get(getAdapterPosition()).getAlphaAgent().getFullName());
                        intent.putExtra("AgentId", data.get(getAdapterPosition()).getAlphaAgent().getId());
                        intent.putExtra("BookingId", data.get(getAdapterPosition()).getId());
                        intent.putExtra("AgentRating", data.get(getAdapterPosition()).getAlphaAgent().getAverageRating());
                        context.startActivity(intent);
                    } else {
                        if (data.get(getAdapterPosition()).getAlphaAgent() != null) {
                            // The agent id is sent as a one-element JSON array string, for example
                            // ["a1"]. The booking's sub-booking id is sent as BookingId.
                            JSONArray jsonArray = new JSONArray();
                            jsonArray.put(data.get(getAdapterPosition()).getAlphaAgent().getId());
                            Intent intent = new Intent(context, TrackActivity.class);
                            intent.putExtra("AgentList", jsonArray.toString());
                            intent.putExtra("BookingId", data.get(getAdapterPosition()).getSubBookingId());
                            // The address location list is read by position: index 0 is sent as
                            // lat and index 1 as long.
                            intent.putExtra("lat", data.get(getAdapterPosition()).getAddress().getLocation().get(0));
                            intent.putExtra("long", data.get(getAdapterPosition()).getAddress().getLocation().get(1));
                            context.startActivity(intent);
                        }
                    }
                } else {
                    showError(context.getResources().getString(R.string.please_check_your_internet_connection));
                }
            });

            txtServicePrice.setOnClickListener(v -> {
                // Opens a slide-style dialog, closed by its close icon or by a tap outside, that
                // lists the booking's additional quote items through AdditionalItemAdapter.
                final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.custom_phonetab_btn_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                ImageView ivClose = dialog.findViewById(R.id.iv_close);
                TextView txtQuestion = dialog.findViewById(R.id.txtQuestion);
                RecyclerView rvOptions = dialog.findViewById(R.id.rv_options);
                ivClose.setOnClickListener(view -> dialog.dismiss());
                txtQuestion.setText(context.getResources().getString(R.string.additional_notes));
                rvOptions.setLayoutManager(new LinearLayoutManager(context));
                rvOptions.setAdapter(new AdditionalItemAdapter(context, data.get(getAdapterPosition()).getAdditionalQuote()));
                dialog.show();
            });


        }

        /**
         * Turns the arrow from 360 to 180 degrees about its centre in 10 ms. setFillAfter keeps it
         * at 180 after the animation ends.
         */
        public void animateExpand(ImageView arrow) {
            RotateAnimation rotate = new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(10);
            rotate.setFillAfter(true);
            arrow.setAnimation(rotate);
            arrow.startAnimation(rotate);
        }

        /**
         * Sets up the opposite turn, from 180 back to 360 degrees, with the same centre, duration
         * and fill.
         */
        public void animateCollapse(ImageView arrow) {
            RotateAnimation rotate = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(10);
            rotate.setFillAfter(true);
            arrow.setAnimation(rotate);
        }

        /**
         * Shows a progress dialog that cannot be cancelled, then requests the macro timeline for
         * this booking with the stored token, business id and language. Every outcome dismisses
         * the dialog.
         */
        private void checkList() {
            ProgressDialog progressDialog = new ProgressDialog(context, R.style.AlertDialogCustom);
            progressDialog.setMessage(context.getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            try {
                // enqueue runs the request in the background and delivers the result to the
                // callback below.
                RestClient.getApiInterface().macroTracking(sPreferences.getAccessToken(context), sPreferences.getBusinessId(context), data.get(getAdapterPosition()).getId(), sPreferences.getLanguageId(context)).enqueue(new Callback<MacroMicroTrackingResponse>() {
                    @Override
                    public void onResponse(Call<MacroMicroTrackingResponse> call, Response<MacroMicroTrackingResponse> response) {
                        progressDialog.dismiss();
                        // A null body is handled as an error response, whose error body is read as
                        // ErrorBody.
                        if (response.body() != null) {
                            // A non-empty list is shown through TaskTimelineAdapter together with
                            // the booking status. An empty list leaves rvServices unchanged and
                            // shows no message.
                            if (response.body().data.size() > 0) {
                                rvServices.setVisibility(View.VISIBLE);
                                rvServices.setAdapter(new TaskTimelineAdapter(context, response.body().data, data.get(getAdapterPosition()).getStatus()));
                            }
                        } else {
                            try {
                            ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                            // Only Unauthorized or Payment Required errors open the session-expiry
                            // dialog; other errors close the progress dialog with no message.
                            if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
                                CommonUtils.sessionExpireDialog((Activity) context, errorBody.getMessage());
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showError(context.getResources().getString(R.string.some_error_occurred));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MacroMicroTrackingResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        // Connection refusals, timeouts and SSL failures show the no-internet
                        // message; any other throwable shows the generic error.
                        if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                            showError(context.getResources().getString(R.string.no_internet_connection));
                        } else {
                            showError(context.getResources().getString(R.string.some_error_occurred));
                        }
                    }
                });
            } catch (Exception e) {
                // An exception thrown before the request is queued dismisses the progress dialog
                // and shows that exception's message.
                e.printStackTrace();
                progressDialog.dismiss();
                showError(e.getMessage());
            }
        }

        /**
         * Requests the micro timeline for the booking at the current position. jobID and jobName
         * are used only as header text in the result dialog. It uses the same progress, error-body
         * and failure handling as checkList.
         */
        private void microTrack(String jobID, String jobName, String note) {
            ProgressDialog progressDialog = new ProgressDialog(context, R.style.AlertDialogCustom);
            progressDialog.setMessage(context.getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            try {
                RestClient.getApiInterface().microTracking(sPreferences.getAccessToken(context), sPreferences.getBusinessId(context), data.get(getAdapterPosition()).getId(), sPreferences.getLanguageId(context)).enqueue(new Callback<MicroTrackingResponse>() {
                    @Override
                    public void onResponse(Call<MicroTrackingResponse> call, Response<MicroTrackingResponse> response) {
                        progressDialog.dismiss();
                        if (response.body() != null) {
                            // A non-empty list opens a full-width dialog with the category icon,
                            // the job header and the subtask list. An empty list shows the
                            // no-milestones message instead.
                            if (response.body().data.size() > 0) {
                                final Dialog openDialog = new Dialog(context, R.style.DialogTheme);
                                openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                openDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                openDialog.setContentView(R.layout.custom_microtracking_dialog);
                                openDialog.setCancelable(true);
                                TextView txtJobId = openDialog.findViewById(R.id.tv_jobid);
                                TextView txtJobName = openDialog.findViewById(R.id.tv_job_name);
                                ImageView ivCategoryIcon = openDialog.findViewById(R.id.iv_category_icon);
                                ImageView btnClose = openDialog.findViewById(R.id.iv_close);
                                RecyclerView rvMicroView = openDialog.findViewById(R.id.rv_micro_tl);
                                // The category thumbnail is loaded as a bitmap with automatic disk
                                // caching.
                                Glide.with(context).asBitmap().load(data.get(getAdapterPosition()).getCategoryId().getProfilePic().getThumbnail()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(ivCategoryIcon);

                                rvMicroView.setLayoutManager(new LinearLayoutManager(context));
                                rvMicroView.setVisibility(View.VISIBLE);
                                rvMicroView.setAdapter(new TaskTimelineSubtaskAdapter(context, response.body().data));

                                // A char plus a String is string concatenation, so an id of "B12"
                                // is shown as "#B12".
                                txtJobId.setText('#' + jobID);
                                txtJobName.setText(jobName);

                                btnClose.setOnClickListener(view -> openDialog.dismiss());
                                openDialog.show();

                            } else {
                                showError(context.getResources().getString(R.string.no_milestoned_found));

                            }
                        } else {
                            try {
                            ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                            if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
                                CommonUtils.sessionExpireDialog((Activity) context, errorBody.getMessage());
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showError(context.getResources().getString(R.string.some_error_occurred));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MicroTrackingResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        // Network-type failures show the no-internet message, as in checkList;
                        // everything else shows the generic error.
                        if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                            showError(context.getResources().getString(R.string.no_internet_connection));
                        } else {
                            showError(context.getResources().getString(R.string.some_error_occurred));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
                showError(e.getMessage());
            }
        }
    }
}
