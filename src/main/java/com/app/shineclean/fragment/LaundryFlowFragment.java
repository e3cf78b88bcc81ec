/*
 * Inflates the laundry-flow layout and binds its list and label, keeping the attached context for
 * dialogs; no data is put into either view. The ButterKnife binding made in onCreateView is
 * released in onDestroyView.
 */
package com.app.shineclean.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.utils.SPreferences;

public class LaundryFlowFragment extends Fragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.tv_label)
    TextView tv_label;
    Unbinder unbinder;

    /**
     * Set in onAttach and used as the dialog context in showError; null before the fragment is
     * attached.
     */
    Context mActivity;

    SPreferences preferences = new SPreferences();

    public LaundryFlowFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_laundryflow, container, false);
        // Assigns recycler and tv_label from v and returns the Unbinder that onDestroyView
        // releases.
        unbinder = ButterKnife.bind(this, v);


        return v;
    }


    /**
     * Shows a non-cancelable dialog with msg and Retry and Cancel buttons; neither button runs any
     * code.
     */
    private void showError(String msg) {
        try {
            ErrorDialog.with(mActivity)
                    .setMessage(msg)
                    .setOptionPositive(getString(R.string.retry))
                    .setOptionNegative(getString(R.string.cancel))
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
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, recycler and tv_label are null until the next onCreateView.
        unbinder.unbind();
    }
}
