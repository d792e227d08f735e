/*
 * Gives typed final fields for R.layout.insmultipleline_fragment. Its tree is a LinearLayout root
 * holding buttons, two ListViews, a search field of the app's EditTextWithCancel class, text views
 * and a ConstraintLayout footer. inflate produces the tree and hands it to bind, and bind alone
 * serves trees inflated elsewhere. bind checks every child it looks up and throws on the first one
 * absent, naming its resource, so a built instance has no null field. getRoot and
 * insmultiplelineLayout both return the root LinearLayout.
 */
package com.evlatro.idhoc3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evlatro.idhoc3.EditTextWithCancel;
import com.evlatro.idhoc3.R;

public final class InsmultiplelineFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnActAdd;

  @NonNull
  public final Button BtnActUndo;

  @NonNull
  public final Button BtnFiltCatomo;

  @NonNull
  public final Button BtnFiltCodice;

  @NonNull
  public final Button BtnFiltDescri;

  @NonNull
  public final Button BtnFiltFamiglia;

  @NonNull
  public final Button BtnFiltGrumer;

  @NonNull
  public final Button BtnFiltMarchio;

  @NonNull
  public final Button BtnTipoSearch;

  @NonNull
  public final ListView CategorieMultipleInsList;

  @NonNull
  public final TextView DescrizioneCategoria;

  /**
   * The view with id EdTopSearch must be an EditTextWithCancel. The generic lookup result is cast
   * when bind assigns it, so any other class throws ClassCastException.
   */
  @NonNull
  public final EditTextWithCancel EdTopSearch;

  @NonNull
  public final LinearLayout InsmultTopBar;

  @NonNull
  public final LinearLayout ListaCategorieCatalogo;

  @NonNull
  public final ListView MultipleInsList;

  @NonNull
  public final LinearLayout MultipleInsSearchBar;

  @NonNull
  public final Button TornaCategoriaPadre;

  /**
   * This field is filled from the platform id android.R.id.empty, not from the app's R, so the
   * layout must give this view that platform id.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final LinearLayout insmultiplelineLayout;

  @NonNull
  public final TextView tvFiltraPer;

  @NonNull
  public final TextView tvRicercaPer;

  @NonNull
  public final TextView txTitleMultiCatalog;

  /**
   * This field is filled from the id view_1, whose spelling differs from the field name, so search
   * the layout for view_1.
   */
  @NonNull
  public final TextView view1;

  private InsmultiplelineFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button BtnActAdd, @NonNull Button BtnActUndo, @NonNull Button BtnFiltCatomo,
      @NonNull Button BtnFiltCodice, @NonNull Button BtnFiltDescri, @NonNull Button BtnFiltFamiglia,
      @NonNull Button BtnFiltGrumer, @NonNull Button BtnFiltMarchio, @NonNull Button BtnTipoSearch,
      @NonNull ListView CategorieMultipleInsList, @NonNull TextView DescrizioneCategoria,
      @NonNull EditTextWithCancel EdTopSearch, @NonNull LinearLayout InsmultTopBar,
      @NonNull LinearLayout ListaCategorieCatalogo, @NonNull ListView MultipleInsList,
      @NonNull LinearLayout MultipleInsSearchBar, @NonNull Button TornaCategoriaPadre,
      @NonNull TextView empty, @NonNull ConstraintLayout footer,
      @NonNull LinearLayout insmultiplelineLayout, @NonNull TextView tvFiltraPer,
      @NonNull TextView tvRicercaPer, @NonNull TextView txTitleMultiCatalog,
      @NonNull TextView view1) {
    this.rootView = rootView;
    this.BtnActAdd = BtnActAdd;
    this.BtnActUndo = BtnActUndo;
    this.BtnFiltCatomo = BtnFiltCatomo;
    this.BtnFiltCodice = BtnFiltCodice;
    this.BtnFiltDescri = BtnFiltDescri;
    this.BtnFiltFamiglia = BtnFiltFamiglia;
    this.BtnFiltGrumer = BtnFiltGrumer;
    this.BtnFiltMarchio = BtnFiltMarchio;
    this.BtnTipoSearch = BtnTipoSearch;
    this.CategorieMultipleInsList = CategorieMultipleInsList;
    this.DescrizioneCategoria = DescrizioneCategoria;
    this.EdTopSearch = EdTopSearch;
    this.InsmultTopBar = InsmultTopBar;
    this.ListaCategorieCatalogo = ListaCategorieCatalogo;
    this.MultipleInsList = MultipleInsList;
    this.MultipleInsSearchBar = MultipleInsSearchBar;
    this.TornaCategoriaPadre = TornaCategoriaPadre;
    this.empty = empty;
    this.footer = footer;
    this.insmultiplelineLayout = insmultiplelineLayout;
    this.tvFiltraPer = tvFiltraPer;
    this.tvRicercaPer = tvRicercaPer;
    this.txTitleMultiCatalog = txTitleMultiCatalog;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is not given layout parameters from a container.
   */
  @NonNull
  public static InsmultiplelineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so view is always the new root and not parent. A true attachToParent
   * adds it afterward and requires a non-null parent, while a false one lets parent supply only
   * layout parameters.
   */
  @NonNull
  public static InsmultiplelineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.insmultipleline_fragment, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static InsmultiplelineFragmentBinding bind(@NonNull View rootView) {
    // id holds the view id reported when a required view is missing.
    int id;
    // Each lookup stores its id first so that breaking out of this labelled block leaves id on the
    // missing view. The checks run in the listed order and only the first failure is reported:
    // missing both BtnActUndo and footer gives a message naming BtnActUndo.
    missingId: {
      id = R.id.BtnActAdd;
      // If a view exists under this id but is of another class, this line fails with
      // ClassCastException rather than the missing-view exception, because the generic result is
      // cast on assignment.
      Button BtnActAdd = ViewBindings.findChildViewById(rootView, id);
      if (BtnActAdd == null) {
        break missingId;
      }

      id = R.id.BtnActUndo;
      Button BtnActUndo = ViewBindings.findChildViewById(rootView, id);
      if (BtnActUndo == null) {
        break missingId;
      }

      id = R.id.BtnFiltCatomo;
      Button BtnFiltCatomo = ViewBindings.findChildViewById(rootView, id);
      if (BtnFiltCatomo == null) {
        break missingId;
      }

      id = R.id.BtnFiltCodice;
      Button BtnFiltCodice = ViewBindings.findChildViewById(rootView, id);
      if (BtnFiltCodice == null) {
        break missingId;
      }

      id = R.id.BtnFiltDescri;
      Button BtnFiltDescri = ViewBindings.findChildViewById(rootView, id);
      if (BtnFiltDescri == null) {
        break missingId;
      }

      id = R.id.BtnFiltFamiglia;
      Button BtnFiltFamiglia = ViewBindings.findChildViewById(rootView, id);
      if (BtnFiltFamiglia == null) {
        break missingId;
      }

      id = R.id.BtnFiltGrumer;
      Button BtnFiltGrumer = ViewBindings.findChildViewById(rootView, id);
      if (BtnFiltGrumer == null) {
        break missingId;
      }

      id = R.id.BtnFiltMarchio;
      Button BtnFiltMarchio = ViewBindings.findChildViewById(rootView, id);
      if (BtnFiltMarchio == null) {
        break missingId;
      }

      id = R.id.BtnTipoSearch;
      Button BtnTipoSearch = ViewBindings.findChildViewById(rootView, id);
      if (BtnTipoSearch == null) {
        break missingId;
      }

      id = R.id.CategorieMultipleInsList;
      ListView CategorieMultipleInsList = ViewBindings.findChildViewById(rootView, id);
      if (CategorieMultipleInsList == null) {
        break missingId;
      }

      id = R.id.DescrizioneCategoria;
      TextView DescrizioneCategoria = ViewBindings.findChildViewById(rootView, id);
      if (DescrizioneCategoria == null) {
        break missingId;
      }

      id = R.id.EdTopSearch;
      EditTextWithCancel EdTopSearch = ViewBindings.findChildViewById(rootView, id);
      if (EdTopSearch == null) {
        break missingId;
      }

      id = R.id.InsmultTopBar;
      LinearLayout InsmultTopBar = ViewBindings.findChildViewById(rootView, id);
      if (InsmultTopBar == null) {
        break missingId;
      }

      id = R.id.ListaCategorieCatalogo;
      LinearLayout ListaCategorieCatalogo = ViewBindings.findChildViewById(rootView, id);
      if (ListaCategorieCatalogo == null) {
        break missingId;
      }

      id = R.id.MultipleInsList;
      ListView MultipleInsList = ViewBindings.findChildViewById(rootView, id);
      if (MultipleInsList == null) {
        break missingId;
      }

      id = R.id.MultipleInsSearchBar;
      LinearLayout MultipleInsSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (MultipleInsSearchBar == null) {
        break missingId;
      }

      id = R.id.TornaCategoriaPadre;
      Button TornaCategoriaPadre = ViewBindings.findChildViewById(rootView, id);
      if (TornaCategoriaPadre == null) {
        break missingId;
      }

      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root is not looked up; it is this view itself, cast to LinearLayout. Any other root
      // type throws ClassCastException here, before the remaining lookups run.
      LinearLayout insmultiplelineLayout = (LinearLayout) rootView;

      id = R.id.tvFiltraPer;
      TextView tvFiltraPer = ViewBindings.findChildViewById(rootView, id);
      if (tvFiltraPer == null) {
        break missingId;
      }

      id = R.id.tvRicercaPer;
      TextView tvRicercaPer = ViewBindings.findChildViewById(rootView, id);
      if (tvRicercaPer == null) {
        break missingId;
      }

      id = R.id.txTitleMultiCatalog;
      TextView txTitleMultiCatalog = ViewBindings.findChildViewById(rootView, id);
      if (txTitleMultiCatalog == null) {
        break missingId;
      }

      id = R.id.view_1;
      TextView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The instance is built only after all 23 required lookups have succeeded. rootView is cast
      // again because the constructor takes a LinearLayout root.
      return new InsmultiplelineFragmentBinding((LinearLayout) rootView, BtnActAdd,
          BtnActUndo, BtnFiltCatomo, BtnFiltCodice, BtnFiltDescri, BtnFiltFamiglia,
          BtnFiltGrumer, BtnFiltMarchio, BtnTipoSearch, CategorieMultipleInsList,
          DescrizioneCategoria, EdTopSearch, InsmultTopBar, ListaCategorieCatalogo,
          MultipleInsList, MultipleInsSearchBar, TornaCategoriaPadre, empty, footer,
          insmultiplelineLayout, tvFiltraPer, tvRicercaPer, txTitleMultiCatalog, view1);
    }
    // This line is reached only via a break. getResourceName expands id into package:type/entry
    // form, which for empty names the android package rather than the app's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
