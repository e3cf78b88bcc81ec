/*
 * Shows a card entry form with name, number, date and CVV fields and a default checkbox. onCreate
 * sets the layout direction from the device language before inflating, then binds the views and
 * sets the toolbar title. The back and save buttons both call onBackPressed. The binding made in
 * onCreate is released in onDestroy.
 */
package com.app.shineclean.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;

import java.util.Locale;

public class AddCardActivity extends BaseActivity {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etNumber)
    EditText etNumber;
    @BindView(R.id.etDate)
    EditText etDate;
    @BindView(R.id.etCvv)
    EditText etCvv;
    @BindView(R.id.cbDefault)
    CheckBox cbDefault;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Returned by ButterKnife.bind. It is kept so onDestroy can release the bindings.
     */
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chosen before setContentView so the inflated layout is right-to-left when the default
        // locale's language code is "ar", and left-to-right otherwise.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setContentView(R.layout.activity_add_card);
        // Must come after setContentView, because binding looks the ids up in the inflated layout.
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(getString(R.string.add_card_screen));
    }

    /**
     * btnSave falls through to the btnBack branch, so both buttons close the screen the same way.
     * Nothing here reads the form fields.
     */
    @OnClick({R.id.btnBack, R.id.btnSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
            case R.id.btnSave:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields and detaches listeners. This runs once per bind, since a second
        // unbind throws.
        unbinder.unbind();
    }
}
