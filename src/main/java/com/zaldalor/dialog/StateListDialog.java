/*
 * Shows a searchable list of states or provinces for a country in a dialog. showStateList builds
 * the dialog, then either reuses the states already loaded for the same country, compared without
 * case, or asks a StatesLoader, which reports back through the StatesLoadListener methods.
 * displayStates stores the list, reveals the search field and the list, and installs a
 * StateAdapter that passes a selection to the caller's OnStateSelectListener. Typing filters
 * through the adapter. A failed load shows a toast and closes the dialog.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaldalor.enlite.R;
import com.zaldalor.adapters.StateAdapter;
import com.zaldalor.callbacks.StatesLoadListener;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.listeners.OnStateSelectListener;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.StateInfo;
import com.zaldalor.presenters.StatesView;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.request2.StatesLoader;
import com.zaldalor.response.StatesRequest;

import java.util.ArrayList;
import java.util.List;

public class StateListDialog extends ContextWrapper implements StatesLoadListener {
    private android.support.v7.app.AlertDialog dialog;
    private RecyclerView recyclerView;
    private EditText searchField;
    private LinearLayout progressLayout;
    private OnStateSelectListener stateListener;
    private StateAdapter adapter;
    private StatesView statesView;
    private String countryCode;
    private List<StateInfo> states = new ArrayList<>();

    public StateListDialog(Context context, OnStateSelectListener stateListener) {
        super(context);
        this.stateListener = stateListener;
    }

    /**
     * Each call builds a new dialog and view. Only countryCode and states carry over from one call
     * to the next.
     */
    public android.support.v7.app.AlertDialog showStateList(CustomerProfile2 profile, String countryCode) {
        dialog = new android.support.v7.app.AlertDialog.Builder(this).setTitle("Choose State/Province").create();

        View view = View.inflate(this, R.layout.dialog_state_option, null);
        searchField = (EditText) view.findViewById(R.id.dialog_state_option_search);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // count < before means characters were removed, so the adapter is reset to the
                // full list before filtering again. For example, deleting the "e" from "Ne" gives
                // before 1 and count 0, so the adapter is reset and then filtered on "N".
                if (count < before) {
                    adapter.resetData();
                }

                // Filters on every change, including additions, which narrow the current results.
                adapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.dialog_state_option_recyclerview);
        progressLayout = (LinearLayout) view.findViewById(R.id.dialog_state_option_progress_layout);

        dialog.setView(view);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                StateListDialog.this.dialog.dismiss();
            }
        });

        // Reuse the loaded states when the same country is requested again
        if (this.countryCode != null && this.countryCode.equalsIgnoreCase(countryCode) && !states.isEmpty()) {
            displayStates(states);
        } else {
            // Stores the new country before the request, so a later call for it can use the cache
            // once displayStates has filled states.
            this.countryCode = countryCode;
            statesView = new StatesLoader(this);
            statesView.request(new StatesRequest(profile.getAuth_key(), countryCode));
        }

        return dialog;
    }

    /**
     * Runs both for a fresh load and for the cached list. Each time it sets up the current
     * dialog's list view and a new adapter.
     */
    private void displayStates(List<StateInfo> states) {
        this.states = states;
        // Hides the progress layout here as well as in dismissProgress, since the cached path
        // makes no request.
        progressLayout.setVisibility(View.GONE);
        searchField.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(StateListDialog.this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable divider;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = getResources().getDrawable(R.drawable.divider, getTheme());
        } else {
            divider = getResources().getDrawable(R.drawable.divider);
        }

        // The decoration is added to the view inflated in this showStateList call, so it is added
        // once per dialog.
        recyclerView.addItemDecoration(new DividerItemDecoration(divider, true, true));
        adapter = new StateAdapter(StateListDialog.this, states, stateListener);
        recyclerView.setAdapter(adapter);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void showProgress(RequestType requestType) {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(this, "Could not load states. Please try again.", Toast.LENGTH_LONG).show();
        // A failed load closes the dialog, so the user has to open it again to retry.
        dialog.dismiss();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // The server's message, such as a country without states, is shown when it sends one.
        String message = errorInfo.getMessage();
        // A null or empty server message falls back to the generic text, and any other message is
        // shown as sent.
        Toast.makeText(this, message == null || message.isEmpty() ? "Could not load states. Please try again." : message, Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    @Override
    public void onStatesLoadSuccess(List<StateInfo> states) {
        // Shows the loaded list in the dialog that was built when the request was made.
        displayStates(states);
    }


}
