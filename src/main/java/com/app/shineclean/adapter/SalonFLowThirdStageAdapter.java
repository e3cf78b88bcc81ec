/*
 * Shows a list of Option rows in a RecyclerView, each with a name and an image, that expand into a
 * nested list of sub-options loaded from the server. Rows are bound collapsed. Tapping a row's
 * title bar shows its child list and progress bar and calls getServiceTypes with the option's id
 * and stage type; tapping again hides the list. getServiceTypes picks one of two API calls by
 * stage type. On a non-empty reply it fills the child RecyclerView with a child adapter; otherwise
 * it shows a toast or an error dialog. The ObservableOptions and ItemCountUpdateListener given to
 * the constructor are passed on to every child adapter created here.
 */
package com.app.shineclean.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.phoneTabFlowResponse.PhoneTabFlowResponse;
import com.app.shineclean.model.questionairResponseSecond.Option;
import com.app.shineclean.model.questionairResponseSecond.QuestionairResponseSecond;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.ItemCountUpdateListener;
import com.app.shineclean.utils.ObservableOptions;
import com.app.shineclean.utils.SPreferences;
import com.bumptech.glide.Glide;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalonFLowThirdStageAdapter extends RecyclerView.Adapter<SalonFLowThirdStageAdapter.ViewHolder> {
    /**
     * Source of the access token, business id and language id sent with both API calls. It is
     * created here rather than passed in.
     */
    private SPreferences preferences;
    /**
     * Used both as the context for inflating, resources, Glide and dialogs, and, on a
     * session-expiry error, cast to Activity.
     */
    private Context baseActivity;
    private ObservableOptions observableOptions;
    private ItemCountUpdateListener itemCountUpdateListener;
    /**
     * Backing list, read by position in onBindViewHolder and in the row click handler. It is kept
     * by reference, not copied.
     */
    private List<Option> options;

    public SalonFLowThirdStageAdapter(Context baseActivity, List<Option> options, ObservableOptions observableOptions, ItemCountUpdateListener itemCountUpdateListener) {
        this.baseActivity = baseActivity;
        this.options = options;
        this.observableOptions = observableOptions;
        this.preferences = new SPreferences();
        this.itemCountUpdateListener = itemCountUpdateListener;
        // Declares stable ids; getItemId supplies them as the row position.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_laundry_flow_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Shows only the first entry of the option's name list, so each option needs at least one
        // name entry. The empty-string concatenation turns the name into text even when it is
        // null.
        holder.tv_location_header.setText("" + options.get(position).getOptionName().get(0).getName());
        // A fresh layout manager is set on every bind, so the nested list always lays out
        // vertically.
        holder.rv_child_list.setLayoutManager(new LinearLayoutManager(baseActivity));
        Glide.with(baseActivity)
                .load(options.get(position).getOptionsImage().getOriginal())
                .into(holder.ivImageIcon);
        // The visibility and colour resets below put every bound row into the collapsed look: icon
        // shown, child list and spinner hidden, white title bar with dark text. A recycled holder
        // that was expanded starts collapsed again.
        holder.ivImageIcon.setVisibility(View.VISIBLE);
        holder.rv_child_list.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.rv_title.setBackgroundResource(R.color.white);
        holder.tv_location_header.setTextColor(baseActivity.getResources().getColor(R.color.colorEtText));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * Shows a one-button dialog whose dismiss button does nothing beyond closing it. Any exception
     * while building or showing the dialog is printed and swallowed, so a failed dialog never
     * stops the calling callback.
     */
    private void showError(String msg) {
        try {
            ErrorDialog.with(baseActivity)
                    .setMessage(msg)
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
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item at position 3 always reports id 3, whatever
        // option sits there.
        return position;
    }

    /**
     * Row holder; inner rather than static so its click handler and API callbacks can read the
     * adapter's options, preferences, context and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_location_header)
        TextView tv_location_header;
        @BindView(R.id.tv_quant)
        TextView tv_quant;
        @BindView(R.id.rv_child_list)
        RecyclerView rv_child_list;
        @BindView(R.id.rv_title)
        RelativeLayout rv_title;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.ivImageIcon)
        ImageView ivImageIcon;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding, which must run before the
            // listener below touches rv_title.
            ButterKnife.bind(this, itemView);

            // Whether the row is expanded is read from the child list's visibility, so GONE means
            // collapsed and anything else means expanded.
            rv_title.setOnClickListener(v -> {
                if (rv_child_list.getVisibility() == View.GONE) {
                    // The list is made visible before the request returns, so the spinner shows in
                    // the expanded area while getServiceTypes loads data.
                    rv_child_list.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    // The option is looked up by the holder's current adapter position at click
                    // time, not by the position it was bound at.
                    getServiceTypes(options.get(getAdapterPosition()).getId(), options.get(getAdapterPosition()).getStageType());
                } else {
                    // Collapsing hides the list without clearing its adapter or making another
                    // request; the next expand always fetches again.
                    rv_child_list.setVisibility(View.GONE);
                    rv_title.setBackgroundResource(R.color.white);
                    tv_location_header.setTextColor(baseActivity.getResources().getColor(R.color.colorEtText));
                }
            });
        }

        /**
         * Starts one asynchronous request for the sub-options of optionId. Both branches hide the
         * spinner when the callback runs. A non-empty reply fills rv_child_list, an empty reply
         * shows a toast, and an error reply or a failure hides the list and shows a dialog. A null
         * stageType throws at the first comparison and is handled by the outer catch.
         */
        void getServiceTypes(String optionId, String stageType) {
            try {
                // Stage types 5 and 6 are loaded through the phone/tab flow endpoint
                if (stageType.equalsIgnoreCase("5") || stageType.equalsIgnoreCase("6")) {
                    RestClient.getApiInterface().questionnairesPhoneTabFlowList(preferences.getAccessToken(baseActivity), preferences.getBusinessId(baseActivity), preferences.getLanguageId(baseActivity), optionId, stageType).enqueue(new Callback<PhoneTabFlowResponse>() {
                        @Override
                        public void onResponse(Call<PhoneTabFlowResponse> call, Response<PhoneTabFlowResponse> response) {
                            progressBar.setVisibility(View.GONE);
                            if (response.body() != null) {
                                if (response.body().data.size() > 0) {
                                    // Only the first data entry and its first tagsData entry are
                                    // used. The child adapter gets that entry's options and
                                    // selection type along with the shared observer and count
                                    // listener.
                                    LaundryFLowThirdStageChildAdapter laundryStageChildAdapter = new LaundryFLowThirdStageChildAdapter(baseActivity, response.body().data.get(0).tagsData.get(0).options, observableOptions, response.body().data.get(0).selectionType, itemCountUpdateListener);
                                    rv_child_list.setAdapter(laundryStageChildAdapter);
                                    // In this branch the title bar keeps its white background and
                                    // dark text; only the other branch recolours it.
                                    rv_child_list.setVisibility(View.VISIBLE);
                                } else {
                                    rv_child_list.setVisibility(View.GONE);
                                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                rv_child_list.setVisibility(View.GONE);
                                // With no body, the response is read as an error body, and its
                                // error text and status code choose which dialog to show.
                                ErrorBody errorBody = CommonUtils.readErrorBody(response);
                                if (errorBody == null || errorBody.getError() == null) {
                                    showError(baseActivity.getResources().getString(R.string.some_error_occurred));
                                } else if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    showError(errorBody.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PhoneTabFlowResponse> call, Throwable t) {
                            rv_child_list.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            // Connection, timeout and SSL failures get the no-internet message;
                            // every other throwable gets the generic error message.
                            if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                                showError(baseActivity.getResources().getString(R.string.no_internet_connection));
                            } else {
                                showError(baseActivity.getResources().getString(R.string.some_error_occurred));
                            }
                        }
                    });
                } else {
                    RestClient.getApiInterface().questionnairesListSecond(preferences.getAccessToken(baseActivity), preferences.getBusinessId(baseActivity), preferences.getLanguageId(baseActivity), optionId, stageType).enqueue(new Callback<QuestionairResponseSecond>() {
                        @Override
                        public void onResponse(Call<QuestionairResponseSecond> call, Response<QuestionairResponseSecond> response) {
                            progressBar.setVisibility(View.GONE);
                            if (response.body() != null) {
                                if (response.body().getData().size() > 0) {
                                    // Uses the options and selection type of the first data entry
                                    // only, in a PhoneTabThirdStageAdapter.
                                    PhoneTabThirdStageAdapter phoneTabThirdStageAdapter = new PhoneTabThirdStageAdapter(baseActivity, response.body().getData().get(0).getOptions(), response.body().getData().get(0).getSelectionType(), observableOptions, itemCountUpdateListener);
                                    rv_child_list.setAdapter(phoneTabThirdStageAdapter);
                                    rv_child_list.setVisibility(View.VISIBLE);
                                    // A filled list turns the title bar green with white text;
                                    // collapsing the row or rebinding it restores white and dark
                                    // text.
                                    rv_title.setBackgroundResource(R.drawable.green_button_selector_wocurve);
                                    tv_location_header.setTextColor(baseActivity.getResources().getColor(R.color.white));
                                } else {
                                    rv_child_list.setVisibility(View.GONE);
                                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                rv_child_list.setVisibility(View.GONE);
                                ErrorBody errorBody = CommonUtils.readErrorBody(response);
                                if (errorBody == null || errorBody.getError() == null) {
                                    showError(baseActivity.getResources().getString(R.string.some_error_occurred));
                                } else if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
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
                                                })
                                                .show();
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
                            progressBar.setVisibility(View.GONE);
                            rv_child_list.setVisibility(View.GONE);
                            if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                                showError(baseActivity.getResources().getString(R.string.no_internet_connection));
                            } else {
                                showError(baseActivity.getResources().getString(R.string.some_error_occurred));
                            }
                        }
                    });
                }
            } catch (Exception e) {
                progressBar.setVisibility(View.GONE);
                e.printStackTrace();
                rv_child_list.setVisibility(View.GONE);
            }
        }
    }
}
