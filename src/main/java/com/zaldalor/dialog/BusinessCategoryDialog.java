/*
 * Builds a dialog listing business categories fetched through BusinessCategoryRequest, which
 * reports back to this object as its BusinessCategoryListener. setUpDialog must run before show,
 * dismiss or any callback, because it creates the dialog and finds every view those methods touch.
 * It sends the request only when NetworkChecker reports a network, and otherwise shows the
 * no-network layout. On success the list gets an "All" entry with code "0" followed by the fetched
 * categories, and a BusinessCategoryAdapter passes a selection to the caller's listener.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaldalor.enlite.R;
import com.zaldalor.adapters.BusinessCategoryAdapter;
import com.zaldalor.callbacks.BusinessCategoryListener;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.config.ThemeHelper;
import com.zaldalor.custom.CustomLayoutManager;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.listeners.OnBusinessCategorySelectListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Tag;
import com.zaldalor.presenters.TransactionRequestView;
import com.zaldalor.common.RequestType;
import com.zaldalor.request.CodeRequest;
import com.zaldalor.request2.BusinessCategoryRequest;

import java.util.ArrayList;
import java.util.List;

public class BusinessCategoryDialog extends ContextWrapper implements View.OnClickListener, BusinessCategoryListener {
    private android.support.v7.app.AlertDialog dialog;
    private TransactionRequestView categoryRequester;
    private RecyclerView recyclerView;
    private LinearLayout progressLayout;
    private LinearLayout connectionIssueLayout, noNetworkLayout;
    private Button connectionIssueRetryButton, noNetworkRetryButton;
    private NetworkChecker networkChecker;
    private List<Tag> businessList = new ArrayList<>();
    OnBusinessCategorySelectListener listener;

    public BusinessCategoryDialog(Context context, OnBusinessCategorySelectListener listener) {
        super(context);
        this.listener = listener;
        categoryRequester = new BusinessCategoryRequest(this);
        networkChecker = new NetworkChecker(this);
    }

    public android.support.v7.app.AlertDialog setUpDialog() {
        dialog = new android.support.v7.app.AlertDialog.Builder(this).setTitle("Business Category").create();


        // Builds the dialog that is kept on a context carrying the theme from ThemeHelper, so the
        // dialog takes that theme.
        ContextThemeWrapper cw = new ContextThemeWrapper(this, new ThemeHelper().getTheme());
        dialog = new android.support.v7.app.AlertDialog.Builder(cw).setTitle("Business Category").create();
        dialog.setCancelable(true);

        View view = View.inflate(this, R.layout.dialog_business_category, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.dialog_business_category_recyclerview);
        // Keeps the list hidden until categories arrive in onGetBusinessCategorySuccess.
        recyclerView.setVisibility(View.GONE);

        CustomLayoutManager layoutManager = new CustomLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Drawable divider;

        // The getDrawable overload with a theme exists from API 21. Older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = getResources().getDrawable(R.drawable.divider, getTheme());
        } else {
            divider = getResources().getDrawable(R.drawable.divider);
        }

        recyclerView.addItemDecoration(new DividerItemDecoration(divider, false, true));

        progressLayout = (LinearLayout) view.findViewById(R.id.dialog_business_category_progress_layout);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.dialog_business_category_no_network_layout);
        noNetworkRetryButton = (Button) view.findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);

        connectionIssueLayout = (LinearLayout) view.findViewById(R.id.dialog_business_category_connection_issue_layout);
        connectionIssueRetryButton = (Button) view.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(this);

        dialog.setView(view);
        // Dismisses through the field, which holds the dialog created in this setUpDialog call.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                BusinessCategoryDialog.this.dialog.dismiss();
            }
        });

        // The request callbacks (showProgress, dismissProgress, success and failure) use the views
        // found above, so the request is sent only after all of them are set.
        if (networkChecker.isNetworkAvailable()) {
            categoryRequester.request(new CodeRequest("0"));
        } else {
            // Without a network no request is sent, so nothing else will hide the progress layout.
            // It is hidden here.
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

        return dialog;
    }

    public void show() {
        dialog.show();
    }

    /**
     * True once a success callback has added rows, which always includes the "All" entry.
     */
    public boolean hasBusinessList() {
        return !businessList.isEmpty();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onGetBusinessCategorySuccess(List<Tag> categories) {
        recyclerView.setVisibility(View.VISIBLE);
        // Appends to businessList. A first success with three categories gives four rows, with
        // "All" first.
        businessList.add(new Tag("", "0", "All"));
        businessList.addAll(categories);
        // Builds a new adapter over the same list on each success and hands it the caller's
        // selection listener.
        BusinessCategoryAdapter adapter = new BusinessCategoryAdapter(this, businessList, listener);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoBusinessCard(ErrorInfo errorInfo) {

    }

    @Override
    public void showProgress(RequestType requestType) {
        // Shown or hidden as the request reports its progress through these two callbacks.
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo error) {
        // Reveals the connection-issue layout that holds a retry button. The progress layout is
        // left to dismissProgress.
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {

    }

    @Override
    public void onClick(View view) {

    }
}
