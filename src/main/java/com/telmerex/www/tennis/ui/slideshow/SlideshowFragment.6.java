package com.telmerex.www.tennis.ui.slideshow;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.w0_2;

import com.telmerex.www.tbltennisfree.R;
import com.google.android.material.datepicker.n_2;
import com.google.android.material.textfield.TextInputEditText;

import extras.DatePickListener;

import fragment.BaseFragment;
import fragment.ModelProvider;

import host.HostActivity;

import runtime.ClassRef;
import runtime.ClassRefs;

import app.scoring.TennisDbHelper;

import slides.SlideshowViewModel;
import slides.SpinnerItemListener;

import views.ViewLookup;

/**
 * Slideshow fragment screen - See left menu
 *     Holds the file and delete buttons and the data and match selectors.
 */
public class SlideshowFragment extends BaseFragment
{
    /**
     * These fields stay null until onCreateView reaches the success branch.
     */
    public NestedScrollView scrollView;
    public TennisDbHelper database;
    public HostActivity activity;
    public Spinner dataSelectSpinner;
    public Spinner matchSelectSpinner;
    public String appKey = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewModelStore store = getViewModelStore();
        w0_2 factory = getDefaultViewModelProviderFactory();
        DatePickListener extras = getDefaultViewModelCreationExtras();
        // The provider is built on this fragment's own ViewModelStore, so the model is scoped to
        // the fragment.
        ModelProvider provider = new ModelProvider(store, factory, extras);
        ClassRef modelClass = ClassRefs.of(SlideshowViewModel.class);
        String className = a_2.A(modelClass);
        // Local and anonymous classes have no name to build the key from, so they are rejected
        // before the lookup.
        if (className == null)
        {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This key matches the one the default androidx ViewModelProvider.get uses. The fragment
        // therefore gets the same SlideshowViewModel instance as any other default lookup on this
        // store, and it survives recreation while the store lives.
        SlideshowViewModel slideshowViewModel = (SlideshowViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));

        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_slideshow, container, false);

        // Every view of the layout must be present; the first missing one is reported
        int missingId;
        // Only the first missing view, in this order, is reported. The later ones are not checked.
        if ((Button) ViewLookup.findChild(view, R.id.btn_deletebtm) == null)
        {
            missingId = R.id.btn_deletebtm;
        }
        else if ((Button) ViewLookup.findChild(view, R.id.btn_filebtm) == null)
        {
            missingId = R.id.btn_filebtm;
        }
        else if ((TextView) ViewLookup.findChild(view, R.id.match_id_codetxt) == null)
        {
            missingId = R.id.match_id_codetxt;
        }
        else if ((NestedScrollView) ViewLookup.findChild(view, R.id.scl_results) == null)
        {
            missingId = R.id.scl_results;
        }
        else if ((Spinner) ViewLookup.findChild(view, R.id.spn_spendataselect) == null)
        {
            missingId = R.id.spn_spendataselect;
        }
        else if ((Spinner) ViewLookup.findChild(view, R.id.spn_spnmatch) == null)
        {
            missingId = R.id.spn_spnmatch;
        }
        else if ((TableLayout) ViewLookup.findChild(view, R.id.tbl_app_brain) == null)
        {
            missingId = R.id.tbl_app_brain;
        }
        else if ((TableLayout) ViewLookup.findChild(view, R.id.tbl_btn_optionstop) == null)
        {
            missingId = R.id.tbl_btn_optionstop;
        }
        else if ((TableLayout) ViewLookup.findChild(view, R.id.tbl_main_funcs2) == null)
        {
            missingId = R.id.tbl_main_funcs2;
        }
        else if ((TableLayout) ViewLookup.findChild(view, R.id.tbl_main_stats) == null)
        {
            missingId = R.id.tbl_main_stats;
        }
        else if ((TableRow) ViewLookup.findChild(view, R.id.tbl_row_comments) == null)
        {
            missingId = R.id.tbl_row_comments;
        }
        else if ((TableRow) ViewLookup.findChild(view, R.id.tbl_row_email) == null)
        {
            missingId = R.id.tbl_row_email;
        }
        else if ((TableRow) ViewLookup.findChild(view, R.id.tbl_row_optionsbtm) == null)
        {
            missingId = R.id.tbl_row_optionsbtm;
        }
        else if ((TableRow) ViewLookup.findChild(view, R.id.tbl_row_users_select) == null)
        {
            missingId = R.id.tbl_row_users_select;
        }
        else if ((TableLayout) ViewLookup.findChild(view, R.id.tbl_users_select) == null)
        {
            missingId = R.id.tbl_users_select;
        }
        else if ((TextInputEditText) ViewLookup.findChild(view, R.id.textcomments) == null)
        {
            missingId = R.id.textcomments;
        }
        else if ((TextView) ViewLookup.findChild(view, R.id.tvt_comments) == null)
        {
            missingId = R.id.tvt_comments;
        }
        else if ((TextView) ViewLookup.findChild(view, R.id.tvt_general) == null)
        {
            missingId = R.id.tvt_general;
        }
        else if ((TextView) ViewLookup.findChild(view, R.id.tvt_item) == null)
        {
            missingId = R.id.tvt_item;
        }
        else if ((TextView) ViewLookup.findChild(view, R.id.tvt_match_comments) == null)
        {
            missingId = R.id.tvt_match_comments;
        }
        else if ((TextView) ViewLookup.findChild(view, R.id.tvt_percentage) == null)
        {
            missingId = R.id.tvt_percentage;
        }
        else if ((TextView) ViewLookup.findChild(view, R.id.tvt_value) == null)
        {
            missingId = R.id.tvt_value;
        }
        else if ((TextView) ViewLookup.findChild(view, R.id.txtissue) == null)
        {
            missingId = R.id.txtissue;
        }
        else
        {
            // The layout's root view must itself be a NestedScrollView, or this cast throws
            // ClassCastException. The lookups below search from this root.
            scrollView = (NestedScrollView) view;
            activity = getHostActivity();
            database = new TennisDbHelper(activity);

            // loadData runs before the spinner fields and appKey are assigned here. During it
            // those fields still hold their previous values, which on a fresh fragment means null
            // spinners and the initial appKey.
            loadData();

            ((Button) scrollView.findViewById(R.id.btn_filebtm)).setOnClickListener(new n_2(5, this));
            ((Button) scrollView.findViewById(R.id.btn_deletebtm)).setOnClickListener(new n_2(5, this));

            dataSelectSpinner = (Spinner) scrollView.findViewById(R.id.spn_spendataselect);
            matchSelectSpinner = (Spinner) scrollView.findViewById(R.id.spn_spnmatch);
            // Both spinners share one listener class, and the second argument (0 or 1) tells them
            // apart.
            dataSelectSpinner.setOnItemSelectedListener(new SpinnerItemListener(this, 0));
            matchSelectSpinner.setOnItemSelectedListener(new SpinnerItemListener(this, 1));

            NestedScrollView scl = (NestedScrollView) scrollView.findViewById(R.id.scl_results);
            appKey = TennisDbHelper.getAppName();

            return scrollView;
        }

        String resourceName = view.getResources().getResourceName(missingId);
        // The message names the missing view's resource, taken from an ID that always comes from
        // R.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
