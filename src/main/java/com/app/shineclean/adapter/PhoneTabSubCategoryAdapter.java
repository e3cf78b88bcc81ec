/*
 * A RecyclerView adapter that lists options as tappable text rows and routes each tap by the
 * option's stageType. Stage types "3", "9", "5" and "6" open StageTwoActivity; "2" fetches a
 * second-level questionnaire and shows it in a dialog backed by PhoneTabSecondStageAdapter; any
 * other value opens PhoneTabStageThreeActivity. The click handler, onBindViewHolder, the dialog's
 * close button and the empty-result path all share selectedPosition, and setting it to -1 clears
 * the highlight. Network failures and error bodies are turned into messages through showError or
 * the dedicated session and update dialogs.
 */
package com.app.shineclean.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.R;
import com.app.shineclean.activity.PhoneTabStageThreeActivity;
import com.app.shineclean.activity.StageTwoActivity;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.phoneTabFlowResponse.Option;
import com.app.shineclean.model.questionairResponseSecond.QuestionairResponseSecond;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneTabSubCategoryAdapter extends RecyclerView.Adapter<PhoneTabSubCategoryAdapter.ViewHolder> {
    private Context baseActivity;
    private List<Option> options;
    private String serviceName;
    /**
     * Index of the highlighted row, or -1 for none; only one row can be highlighted because
     * onBindViewHolder compares each row index against this single value.
     */
    private int selectedPosition=-1;
    private boolean isChecked;
    /**
     * Supplies the stored access token, business id and language id for the request, and receives
     * the tapped option's buffer time and service name.
     */
    SPreferences preferences = new SPreferences();

    public PhoneTabSubCategoryAdapter(Context baseActivity, List<Option> options, String serviceName) {
        this.baseActivity = baseActivity;
        this.isChecked = false;
        this.options = options;
        this.serviceName=serviceName;
        // Together with getItemId returning the position, the stable id of each row is simply its
        // index.
        setHasStableIds(true);
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout's root must be a TextView, because onBindViewHolder and the click handler
        // treat itemView as one; attachToRoot is false because RecyclerView attaches the view
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.phonetab_options_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        try {

            // Both branches set color and background on every bind, so a recycled view never keeps
            // another row's highlight.
            if (selectedPosition == i) {
                ((TextView) holder.itemView).setTextColor(ContextCompat.getColor(baseActivity, R.color.white));
                holder.itemView.setBackgroundResource(R.drawable.green_button_selector);
            } else {
                ((TextView) holder.itemView).setTextColor(ContextCompat.getColor(baseActivity, R.color.colorHint));
                holder.itemView.setBackgroundResource(R.drawable.grey_round_border_react_small);
            }

            ((TextView) holder.itemView).setText(options.get(i).optionName.get(0).name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The adapter holds the caller's list reference, so later changes to that list need a
        // notify call to show up.
        return options.size();
    }

    @Override
    public long getItemId(int position) {
        // Row 3 gets id 3.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The listener is attached once per holder and reads getAdapterPosition at click time,
            // so a reused holder acts on the row it currently shows; if that returns -1,
            // options.get throws and the outer catch swallows the click.
            itemView.setOnClickListener(view -> {
            try {
                selectedPosition = getAdapterPosition();

                // The preference writes have their own try, so a missing buffer time or name does
                // not stop the navigation below.
                try {
                    preferences.setBufferTime(baseActivity, options.get(getAdapterPosition()).bufferTime + "");
                    preferences.setServiceName(baseActivity, options.get(getAdapterPosition()).optionName.get(0).name);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // A null stageType makes this call throw, and the outer catch then ends the click
                // with no navigation and no redraw.
                if (options.get(getAdapterPosition()).stageType.equalsIgnoreCase("3") ||
                        options.get(getAdapterPosition()).stageType.equalsIgnoreCase("9") ||
                        options.get(getAdapterPosition()).stageType.equalsIgnoreCase("5") ||
                        options.get(getAdapterPosition()).stageType.equalsIgnoreCase("6")
                ) {
                    // "ServiceName" carries the adapter's parent service name, not the tapped
                    // option's own name.
                    Intent i = new Intent(baseActivity, StageTwoActivity.class);
                    i.putExtra("id", options.get(getAdapterPosition()).id);
                    i.putExtra("ServiceName", serviceName);
                    i.putExtra("stageType", options.get(getAdapterPosition()).stageType);
                    baseActivity.startActivity(i);
                }else if(options.get(getAdapterPosition()).stageType.equalsIgnoreCase("2"))
                {
                    // Stage "2" stays on this screen: the option id is sent as the question id and
                    // the stage type as the parent id, and the position lets the dialog build a
                    // combined title.
                    getServiceTypes(options.get(getAdapterPosition()).id,options.get(getAdapterPosition()).stageType!=null?options.get(getAdapterPosition()).stageType:"0",getAdapterPosition());
                }
                else {
                    Intent i = new Intent(baseActivity, PhoneTabStageThreeActivity.class);
                    i.putExtra("id", options.get(getAdapterPosition()).id);
                    i.putExtra("ServiceName", serviceName);
                    i.putExtra("stageType", options.get(getAdapterPosition()).stageType);
                    baseActivity.startActivity(i);
                }
                // This redraw runs right after startActivity or right after the request is
                // enqueued, before any response, so the tapped row is highlighted while loading.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        }
    }


    /**
     * Exposes the current highlight index to the host screen.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the caller must notify the adapter for rows to redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Shows a non-cancelable progress dialog, then enqueues the request with credentials from
     * preferences; each callback dismisses the progress dialog before handling the result.
     */
    private void getServiceTypes(String questionId, String patentId,int position) {
        ProgressDialog progressDialog = new ProgressDialog(baseActivity,R.style.AlertDialogCustom);
        progressDialog.setMessage(baseActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {
            RestClient.getApiInterface().questionnairesListSecond(preferences.getAccessToken(baseActivity), preferences.getBusinessId(baseActivity),
                    preferences.getLanguageId(baseActivity),questionId,patentId).enqueue(new Callback<QuestionairResponseSecond>() {
                @Override
                public void onResponse(Call<QuestionairResponseSecond> call, Response<QuestionairResponseSecond> response) {
                    progressDialog.dismiss();
                    // A null body means a non-success status or no content, so the error body is
                    // read instead.
                    if (response.body() != null) {
                        // With data, the dialog's heading is the first question's first name, and
                        // the whole data list goes to the nested adapter titled "serviceName
                        // optionName", e.g. "A" and "B" give "A B".
                        if(response.body().getData().size()>0)
                        {
                            Dialog dialog = new Dialog(baseActivity, R.style.DialogSlideAnim);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable((Color.TRANSPARENT)));
                            dialog.setContentView(R.layout.custom_phonetab_btn_layout);
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            final ImageView dialogView = dialog.findViewById(R.id.iv_close);
                            // Only the close icon resets the selection; back or an outside touch
                            // dismisses the dialog without running this, so the highlight stays.
                            dialogView.setOnClickListener((view -> {
                                selectedPosition =-1;
                                dialog.dismiss();
                                notifyDataSetChanged();
                            }));

                            final TextView txtQuestion = dialog.findViewById(R.id.txtQuestion);

                            txtQuestion.setText(""+response.body().getData().get(0).getQuestionName().get(0).getName());

                            final RecyclerView rvOptions = dialog.findViewById(R.id.rv_options);

                            rvOptions.setLayoutManager(new LinearLayoutManager(baseActivity));
                            rvOptions.setAdapter(new PhoneTabSecondStageAdapter(baseActivity,response.body().getData(),serviceName+" "+options.get(position).optionName.get(0).name));
                            dialog.show();

                        }
                        else {
                            // An empty result shows a fixed message and clears the highlight.
                            showError(baseActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon));
                            selectedPosition = -1;
                            notifyDataSetChanged();
                        }
                    } else {
                        ErrorBody errorBody = CommonUtils.readErrorBody(response);
                        // When the error body cannot be read, a generic message is shown and the
                        // method returns, leaving the row highlighted.
                        if (errorBody == null) {
                            showError(baseActivity.getResources().getString(R.string.some_error_occurred));
                            return;
                        }
                        // Either error text triggers the session-expired flow; the cast requires
                        // the adapter's context to be an Activity.
                        if ("Unauthorized".equalsIgnoreCase(errorBody.getError()) || "Payment Required".equalsIgnoreCase(errorBody.getError())) {
                            CommonUtils.sessionExpireDialog((Activity) baseActivity, errorBody.getMessage());
                        } else if (errorBody.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(baseActivity)
                                        .setMessage(errorBody.getMessage())
                                        .setOptionPositive(baseActivity.getResources().getString(R.string.update))
                                        .hideOptionNegative()
                                        .setCancelable(false)
                                        .setCallback(new ErrorDialog.OnActionPerformed() {
                                            @Override
                                            public void positive() {
                                                CommonUtils.openPlayStoreIntent(baseActivity);
                                            }

                                            @Override
                                            public void negative() {

                                            }
                                        }).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showError(errorBody.getMessage());
                        }
                    }
                }


                @Override
                public void onFailure(Call<QuestionairResponseSecond> call, Throwable t) {
                    progressDialog.dismiss();
                    // Connection, timeout and SSL failures get the no-internet message, and all
                    // others get the generic one; the selection is not reset on failure.
                    if (t instanceof ConnectException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(baseActivity.getResources().getString(R.string.no_internet_connection));
                    } else {
                        showError(baseActivity.getResources().getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the message with a single Dismiss option, not cancelable; both callbacks are empty, so
     * the dialog only informs, and any exception while showing it is printed and ignored.
     */
    private void showError(String message) {
        try {
            ErrorDialog.with(baseActivity)
                    .setMessage(message)
                    .setOptionPositive(baseActivity.getResources().getString(R.string.dismiss))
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
