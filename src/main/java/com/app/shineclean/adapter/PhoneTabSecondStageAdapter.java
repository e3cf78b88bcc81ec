/*
 * Shows the options of a second questionnaire stage as a list of buttons and routes each tap to a
 * next screen chosen by the option's stage type. Only the first entry of the data list is read:
 * its options list gives both the row count and each button's label. Stage type "4" opens
 * PhoneTabStageThreeActivity, and "5" or "6" opens StageTwoActivity, each with the option's id,
 * the service name and the stage type. Type "0" only shows a toast.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.PhoneTabStageThreeActivity;
import com.app.shineclean.activity.StageTwoActivity;
import com.app.shineclean.model.questionairResponseSecond.Datum;

import java.util.List;

public class PhoneTabSecondStageAdapter extends RecyclerView.Adapter<PhoneTabSecondStageAdapter.ViewHolder> {

    private Context baseActivity;
    private String serviceName;

    private List<Datum> data;


    public PhoneTabSecondStageAdapter(Context baseActivity, List<Datum> stageSecondData, String serviceNames) {
        this.baseActivity = baseActivity;
        this.data = stageSecondData;
        this.serviceName = serviceNames;
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_phonetabstagetwo, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // The label is the first name of the option at this position. A null along the chain,
            // or an empty name list, throws and is only logged, and the button keeps the text and
            // listener from its last bind.
            holder.btn_optionname.setText(data.get(0).getOptions().get(position).getOptionName().get(0).getName());
            holder.btn_optionname.setOnClickListener(v -> {
                // The stage type is read when the button is tapped, not when it is bound. Any
                // value other than "0", "4", "5" or "6" matches no case, so the tap does nothing.
                switch (data.get(0).getOptions().get(position).getStageType()) {
                    case "0":
                        Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon), Toast.LENGTH_SHORT).show();
                        break;
                    case "4":
                        Intent stageThreeIntent = new Intent(baseActivity, PhoneTabStageThreeActivity.class);
                        // Both targets get the same three extras under the keys "id",
                        // "ServiceName" and "stageType".
                        stageThreeIntent.putExtra("id", data.get(0).getOptions().get(position).getId());
                        stageThreeIntent.putExtra("ServiceName", serviceName);
                        stageThreeIntent.putExtra("stageType", data.get(0).getOptions().get(position).stageType);
                        baseActivity.startActivity(stageThreeIntent);
                        break;
                    case "5":
                    case "6":
                        Intent stageIntent = new Intent(baseActivity, StageTwoActivity.class);
                        stageIntent.putExtra("id", data.get(0).getOptions().get(position).getId());
                        stageIntent.putExtra("ServiceName", serviceName);
                        stageIntent.putExtra("stageType", data.get(0).getOptions().get(position).stageType);
                        baseActivity.startActivity(stageIntent);
                        break;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The data list must hold at least one entry with a non-null options list. An empty data
        // list makes get(0) throw here, and nothing in this method catches it.
        return data.get(0).getOptions().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_optionname)
        Button btn_optionname;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
