/*
 * Binds a <merge> layout whose six row containers and six value texts are added directly into a
 * parent view instead of under a root of their own. The inflate overload requires that parent,
 * inflates into it and passes the parent to bind, so the parent becomes the binding's root. bind
 * looks up the twelve ids in a fixed order, all row containers first and then all texts, and fails
 * on the first one missing. Once built, the binding only holds references and changes no view.
 */
package cn.daltefen.shrd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.daltefen.shrd.R;

/**
 * Binding for layout R.layout.layout_personal_home_detail_header_view, a <merge>: the
 * representative's details on a personal page (number, party, delegation, position, address, zip
 * code). Its views land in the layout that includes it, so bind takes that layout's root.
 */
public final class LayoutPersonalHomeDetailHeaderViewBinding implements ViewBinding {
  /**
   * Not a root owned by this layout: for a merge layout it is whatever view bind was given, typed
   * as a plain View, so getRoot promises nothing more specific.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llDelegation;

  @NonNull
  public final LinearLayout llParty;

  @NonNull
  public final LinearLayout llRepresentativeNo;

  @NonNull
  public final LinearLayout llWorkAddress;

  @NonNull
  public final LinearLayout llWorkPosition;

  @NonNull
  public final LinearLayout llWorkZipcode;

  @NonNull
  public final TextView tvDelegation;

  @NonNull
  public final TextView tvParty;

  @NonNull
  public final TextView tvRepresentativeNo;

  @NonNull
  public final TextView tvWorkAddress;

  @NonNull
  public final TextView tvWorkPosition;

  @NonNull
  public final TextView tvWorkZipcode;

  private LayoutPersonalHomeDetailHeaderViewBinding(@NonNull View rootView,
      @NonNull LinearLayout llDelegation, @NonNull LinearLayout llParty,
      @NonNull LinearLayout llRepresentativeNo, @NonNull LinearLayout llWorkAddress,
      @NonNull LinearLayout llWorkPosition, @NonNull LinearLayout llWorkZipcode,
      @NonNull TextView tvDelegation, @NonNull TextView tvParty,
      @NonNull TextView tvRepresentativeNo, @NonNull TextView tvWorkAddress,
      @NonNull TextView tvWorkPosition, @NonNull TextView tvWorkZipcode) {
    this.rootView = rootView;
    this.llDelegation = llDelegation;
    this.llParty = llParty;
    this.llRepresentativeNo = llRepresentativeNo;
    this.llWorkAddress = llWorkAddress;
    this.llWorkPosition = llWorkPosition;
    this.llWorkZipcode = llWorkZipcode;
    this.tvDelegation = tvDelegation;
    this.tvParty = tvParty;
    this.tvRepresentativeNo = tvRepresentativeNo;
    this.tvWorkAddress = tvWorkAddress;
    this.tvWorkPosition = tvWorkPosition;
    this.tvWorkZipcode = tvWorkZipcode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is a <merge>: its views are added straight into parent, which then stands as
   * the root.
   */
  @NonNull
  public static LayoutPersonalHomeDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime. This check fails with a NullPointerException
    // whose message is just parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, which a merge layout requires. The
    // returned view is parent itself, so it is not kept.
    inflater.inflate(R.layout.layout_personal_home_detail_header_view, parent);
    // Because the binding is made from parent, the lookups can also match ids among parent's other
    // children, not only the merged ones.
    return bind(parent);
  }

  @NonNull
  public static LayoutPersonalHomeDetailHeaderViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its
    // resource name.
    int id;
    // The six LinearLayout rows are checked before the six TextViews, so a layout missing both
    // ll_party and tv_party reports ll_party.
    missingId: {
      id = R.id.ll_delegation;
      LinearLayout llDelegation = ViewBindings.findChildViewById(rootView, id);
      if (llDelegation == null) {
        break missingId;
      }

      id = R.id.ll_party;
      LinearLayout llParty = ViewBindings.findChildViewById(rootView, id);
      if (llParty == null) {
        break missingId;
      }

      id = R.id.ll_representative_no;
      LinearLayout llRepresentativeNo = ViewBindings.findChildViewById(rootView, id);
      if (llRepresentativeNo == null) {
        break missingId;
      }

      id = R.id.ll_work_address;
      LinearLayout llWorkAddress = ViewBindings.findChildViewById(rootView, id);
      if (llWorkAddress == null) {
        break missingId;
      }

      id = R.id.ll_work_position;
      LinearLayout llWorkPosition = ViewBindings.findChildViewById(rootView, id);
      if (llWorkPosition == null) {
        break missingId;
      }

      id = R.id.ll_work_zipcode;
      LinearLayout llWorkZipcode = ViewBindings.findChildViewById(rootView, id);
      if (llWorkZipcode == null) {
        break missingId;
      }

      // From here the checks cover the value texts; reaching this point means all six row
      // containers were found.
      id = R.id.tv_delegation;
      TextView tvDelegation = ViewBindings.findChildViewById(rootView, id);
      if (tvDelegation == null) {
        break missingId;
      }

      id = R.id.tv_party;
      TextView tvParty = ViewBindings.findChildViewById(rootView, id);
      if (tvParty == null) {
        break missingId;
      }

      id = R.id.tv_representative_no;
      TextView tvRepresentativeNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRepresentativeNo == null) {
        break missingId;
      }

      id = R.id.tv_work_address;
      TextView tvWorkAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkAddress == null) {
        break missingId;
      }

      id = R.id.tv_work_position;
      TextView tvWorkPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkPosition == null) {
        break missingId;
      }

      id = R.id.tv_work_zipcode;
      TextView tvWorkZipcode = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkZipcode == null) {
        break missingId;
      }

      // Unlike bindings with a typed root, there is no cast here: rootView is kept as any View, so
      // binding to a FrameLayout or any other container works.
      return new LayoutPersonalHomeDetailHeaderViewBinding(rootView, llDelegation, llParty,
          llRepresentativeNo, llWorkAddress, llWorkPosition, llWorkZipcode, tvDelegation, tvParty,
          tvRepresentativeNo, tvWorkAddress, tvWorkPosition, tvWorkZipcode);
    }
    // id names the check that broke out. For a missing tv_work_zipcode, which is reached after the
    // other eleven, the message ends with a resource name of the form package:id/tv_work_zipcode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
