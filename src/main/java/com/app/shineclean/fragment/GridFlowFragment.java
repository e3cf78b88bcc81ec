/*
 * Inflates the laundry-flow layout and binds its list and label with ButterKnife, keeping the
 * attached context and a preferences helper. showError builds a retry/cancel dialog for a message,
 * and the bindings are released when the view is destroyed.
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

public class GridFlowFragment extends Fragment {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_label)
    TextView tv_label;
    Context mActivity;
    Unbinder unbinder;
    SPreferences preferences = new SPreferences();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_laundryflow, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Shows a dialog that cannot be dismissed by cancelling; it uses mActivity, so it works only
     * after onAttach, and exceptions thrown while building or showing the dialog are caught and
     * printed.
     */
    private void showError(String message) {
        try {
            ErrorDialog.with(mActivity)
                    .setMessage(message)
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
        // Stored for showError, which builds its dialog with this context.
        mActivity = context;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, recycler and tv_label are null and must not be used.
        unbinder.unbind();
    }
}
