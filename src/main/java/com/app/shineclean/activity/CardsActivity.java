/*
 * Shows the user's cards screen. onCreate first picks the layout direction from the locale, then
 * inflates the layout, binds the views with Butter Knife, sets up the toolbar and title, and
 * attaches a vertical list with its adapter. A tap on the add-card button opens AddCardActivity,
 * and the back button behaves like the system back press. The binding made in onCreate is released
 * in onDestroy.
 */
package com.app.shineclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.CardsAdapter;

import java.util.Locale;

public class CardsActivity extends BaseActivity {

  @BindView(R.id.rvCards)
  RecyclerView rvCards;
  @BindView(R.id.btnBack)
  ImageButton btnBack;
  @BindView(R.id.txtToolbarTitle)
  TextView txtToolbarTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.btnAddCard)
  AppCompatButton btnAddCard;

  /**
   * ButterKnife.bind returns this object. It must be unbound exactly once, and onDestroy does
   * that.
   */
  Unbinder unbinder;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Direction is set on the decor view before inflation. Only an Arabic default language gives
    // right-to-left; any other language gives left-to-right.
    if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
      getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    } else {
      getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    setContentView(R.layout.activity_cards);
    // Binding must come after setContentView, since the views are looked up in the inflated
    // layout.
    unbinder = ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    txtToolbarTitle.setText(getString(R.string.my_cards_screen));

    initRecycler();
  }

  private void initRecycler() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    rvCards.setLayoutManager(linearLayoutManager);

    CardsAdapter cardsAdapter = new CardsAdapter();
    rvCards.setAdapter(cardsAdapter);
  }

  @OnClick({R.id.btnBack, R.id.btnAddCard}) public void onClick(View view) {
    // Only these two ids are wired to this handler. Any other id matches no case and does nothing.
    switch (view.getId()) {

      case R.id.btnAddCard:
        startActivity(new Intent(this, AddCardActivity.class));
        break;

      case R.id.btnBack:
        onBackPressed();
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }
}
