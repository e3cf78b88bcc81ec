/*
 * Looks up the seven views of a comment row and stores them in the fields of a
 * CommentsAdapter.ViewHolder, then releases them on unbind. Construction happens once per holder,
 * before any data is bound into those fields, and unbind may run only once.
 */
package com.app.shineclean.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shineclean.R;

public class CommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentsAdapter.ViewHolder target;

  public CommentsAdapter$ViewHolder_ViewBinding(CommentsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // row or the view has another type. The layout and these fields must therefore stay in step.
    target.txtCommentS = Utils.findRequiredViewAsType(source, R.id.txtCommentS, "field 'txtCommentS'", TextView.class);
    target.txtTimeS = Utils.findRequiredViewAsType(source, R.id.txtTimeS, "field 'txtTimeS'", TextView.class);
    target.txtCommentC = Utils.findRequiredViewAsType(source, R.id.txtCommentC, "field 'txtCommentC'", TextView.class);
    target.txtTimeC = Utils.findRequiredViewAsType(source, R.id.txtTimeC, "field 'txtTimeC'", TextView.class);
    target.txtAgentName = Utils.findRequiredViewAsType(source, R.id.txtAgentName, "field 'txtAgentName'", TextView.class);
    target.ll_server = Utils.findRequiredViewAsType(source, R.id.ll_server, "field 'll_server'", LinearLayout.class);
    target.ll_client = Utils.findRequiredViewAsType(source, R.id.ll_client, "field 'll_client'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so a repeated unbind reaches the check
    // above and throws.
    this.target = null;

    target.txtCommentS = null;
    target.txtTimeS = null;
    target.txtCommentC = null;
    target.txtTimeC = null;
    target.txtAgentName = null;
    target.ll_server = null;
    target.ll_client = null;
  }
}
