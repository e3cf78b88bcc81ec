/*
 * Binds the four views of one agent row into AgentAdapter.ViewHolder and later clears them. The
 * constructor looks up each view by id inside the given row and fails at once if a view is missing
 * or has the wrong type. unbind drops the holder and nulls every field.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class AgentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AgentAdapter.ViewHolder target;

  public AgentAdapter$ViewHolder_ViewBinding(AgentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivAgentProfile = Utils.findRequiredViewAsType(source, R.id.ivAgentProfile, "field 'ivAgentProfile'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtEta = Utils.findRequiredViewAsType(source, R.id.txtEta, "field 'txtEta'", TextView.class);
    target.ivAgentCall = Utils.findRequiredViewAsType(source, R.id.ivAgentCall, "field 'ivAgentCall'", ImageView.class);
  }

  @Override
  public void unbind() {
    AgentAdapter.ViewHolder target = this.target;
    // The holder reference is nulled on the first unbind, so a second call finds it null and
    // throws; unbind may run at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAgentProfile = null;
    target.txtName = null;
    target.txtEta = null;
    target.ivAgentCall = null;
  }
}
