/*
 * Connects each view field of a BookingServicesItemAdapterNew.ViewHolder to its view in an
 * inflated row and later clears those fields again. The constructor looks up each listed id under
 * the given source view and stores the typed view in the holder. unbind then nulls the same fields
 * and drops its own reference to the holder, so each binding can be undone once.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class BookingServicesItemAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this object fills. It is null after unbind has run, and that is how a
   * repeated unbind is detected.
   */
  private BookingServicesItemAdapterNew.ViewHolder target;

  /**
   * Must run on the UI thread because it reads the view hierarchy. Every holder field listed below
   * is assigned before the constructor returns.
   */
  @UiThread
  public BookingServicesItemAdapterNew$ViewHolder_ViewBinding(BookingServicesItemAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted field text is used to name the field in that exception.
    target.txtSubServiceName = Utils.findRequiredViewAsType(source, R.id.txtSubServiceName, "field 'txtSubServiceName'", TextView.class);
    target.txtTask = Utils.findRequiredViewAsType(source, R.id.txtTask, "field 'txtTask'", TextView.class);
    target.txtViewDesc = Utils.findRequiredViewAsType(source, R.id.txtViewDesc, "field 'txtViewDesc'", TextView.class);
    target.ivViewStatus = Utils.findRequiredViewAsType(source, R.id.ivViewStatus, "field 'ivViewStatus'", ImageView.class);
    target.txtSubServiceDesc = Utils.findRequiredViewAsType(source, R.id.txtSubServiceDesc, "field 'txtSubServiceDesc'", TextView.class);
    target.txtBookingId = Utils.findRequiredViewAsType(source, R.id.txtBookingId, "field 'txtBookingId'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.txtServicePrice = Utils.findRequiredViewAsType(source, R.id.txtServicePrice, "field 'txtServicePrice'", TextView.class);
    // The layout id iv_expand and the field name ivExpand differ, so the id, not the field name,
    // is what ties the two together.
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
    target.llMacro = Utils.findRequiredViewAsType(source, R.id.llMacro, "field 'llMacro'", LinearLayout.class);
    target.btnProfile = Utils.findRequiredViewAsType(source, R.id.btnProfile, "field 'btnProfile'", ImageView.class);
    target.txtAgentName = Utils.findRequiredViewAsType(source, R.id.txtAgentName, "field 'txtAgentName'", TextView.class);
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btnCall, "field 'btnCall'", ImageView.class);
    target.ll_view_status = Utils.findRequiredViewAsType(source, R.id.ll_view_status, "field 'll_view_status'", LinearLayout.class);
    target.btnTrack = Utils.findRequiredViewAsType(source, R.id.btnTrack, "field 'btnTrack'", Button.class);
    target.agent_disc = Utils.findRequiredViewAsType(source, R.id.agent_disc, "field 'agent_disc'", TextView.class);
    target.rl_agentdetails = Utils.findRequiredViewAsType(source, R.id.rl_agentdetails, "field 'rl_agentdetails'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local and nulled before the fields are cleared, so a second
    // unbind finds null and throws instead of clearing a holder again.
    BookingServicesItemAdapterNew.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field the constructor set removes the holder's references to the row's views
    // once it is unbound.
    target.txtSubServiceName = null;
    target.txtTask = null;
    target.txtViewDesc = null;
    target.ivViewStatus = null;
    target.txtSubServiceDesc = null;
    target.txtBookingId = null;
    target.txtDate = null;
    target.txtServicePrice = null;
    target.ivExpand = null;
    target.rvServices = null;
    target.llMacro = null;
    target.btnProfile = null;
    target.txtAgentName = null;
    target.btnCall = null;
    target.ll_view_status = null;
    target.btnTrack = null;
    target.agent_disc = null;
    target.rl_agentdetails = null;
  }
}
