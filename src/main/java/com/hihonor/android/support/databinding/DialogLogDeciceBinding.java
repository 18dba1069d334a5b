/*
 * Binds the dialog_log_decice layout, a RelativeLayout root holding seven required children: a
 * ConstraintLayout, two HwTextViews, an HwImageView, an HwButton, an HwRecyclerView and a nested
 * RelativeLayout. inflate creates the tree and defers to bind, which looks each child up in a
 * fixed order and either builds the holder with all seven or throws on the first one absent. Once
 * the holder is built, every field is final and non-null, so callers need no null checks.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogLogDeciceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final HwTextView dialogDevicesNum;

  @NonNull
  public final HwImageView dialogIvClose;

  @NonNull
  public final HwButton dialogOk;

  @NonNull
  public final HwRecyclerView dialogRvDevices;

  @NonNull
  public final RelativeLayout dialogTitle;

  @NonNull
  public final HwTextView dialogTvName;

  @NonNull
  public static DialogLogDeciceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogDeciceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false keeps the returned view the layout's own
    // root, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_log_decice, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private DialogLogDeciceBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clDialog, @NonNull HwTextView dialogDevicesNum,
      @NonNull HwImageView dialogIvClose, @NonNull HwButton dialogOk,
      @NonNull HwRecyclerView dialogRvDevices, @NonNull RelativeLayout dialogTitle,
      @NonNull HwTextView dialogTvName) {
    this.rootView = rootView;
    this.clDialog = clDialog;
    this.dialogDevicesNum = dialogDevicesNum;
    this.dialogIvClose = dialogIvClose;
    this.dialogOk = dialogOk;
    this.dialogRvDevices = dialogRvDevices;
    this.dialogTitle = dialogTitle;
    this.dialogTvName = dialogTvName;
  }

  @NonNull
  public static DialogLogDeciceBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the throw below and skips the constructor.
    missingId: {
      id = R.id.cl_dialog;
      ConstraintLayout clDialog = ViewBindings.findChildViewById(rootView, id);
      if (clDialog == null) {
        break missingId;
      }

      id = R.id.dialog_devices_num;
      HwTextView dialogDevicesNum = ViewBindings.findChildViewById(rootView, id);
      if (dialogDevicesNum == null) {
        break missingId;
      }

      id = R.id.dialog_iv_close;
      HwImageView dialogIvClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogIvClose == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      HwButton dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.dialog_rv_devices;
      HwRecyclerView dialogRvDevices = ViewBindings.findChildViewById(rootView, id);
      if (dialogRvDevices == null) {
        break missingId;
      }

      // dialog_title is a RelativeLayout found among the descendants, separate from the root
      // RelativeLayout.
      id = R.id.dialog_title;
      RelativeLayout dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_tv_name;
      HwTextView dialogTvName = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvName == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new DialogLogDeciceBinding((RelativeLayout) rootView, clDialog, dialogDevicesNum,
          dialogIvClose, dialogOk, dialogRvDevices, dialogTitle, dialogTvName);
    }
    // Example: if cl_dialog and dialog_devices_num exist but dialog_iv_close does not, id is
    // R.id.dialog_iv_close here and the message ends with its full resource name; the later views
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
