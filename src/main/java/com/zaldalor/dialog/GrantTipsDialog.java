/*
 * Builds, without showing, a tip-entry dialog whose field starts with the text of a caller's
 * EditText and writes each later change back to it. afterTextChanged counts decimal points, sends
 * a delete when there is more than one, and copies the text into amountField. The Done button
 * closes the dialog with no further work.
 */
package com.zaldalor.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;

import com.zaldalor.enlite.R;
import com.zaldalor.helper.DecimalInputFilter;

public class GrantTipsDialog extends ContextWrapper implements DialogInterface.OnClickListener, TextWatcher, View.OnClickListener {

    private EditText tipsEditText;
    android.support.v7.app.AlertDialog dialog;
    /**
     * The caller's field; the dialog writes into it on every change.
     */
    private EditText amountField;

    public GrantTipsDialog(Context base) {
        super(base);
    }

    public android.support.v7.app.AlertDialog build(final EditText amountField) {
        this.amountField = amountField;

        dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Grant Tips")
                .setPositiveButton("Done", this)
                .create();

        View view = View.inflate(this, R.layout.dialog_gift_card_tips, null);
        tipsEditText = (EditText) view.findViewById(R.id.dialog_gift_card_tips_amount_edittext);
        tipsEditText.setText(amountField.getText().toString());
        tipsEditText.setSelection(amountField.getText().toString().length());
        // The watcher is added after setText, so the seed value does not echo back into
        // amountField.
        tipsEditText.addTextChangedListener(this);
        tipsEditText.hasFocus();

        tipsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Keeps the soft keyboard shown once the tips field has focus.
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        // The filter is installed after the seed text is set, so the seeded value is not passed
        // through it.
        tipsEditText.setFilters(new InputFilter[]{new DecimalInputFilter(10, 2)});

        dialog.setView(view);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deletes go through an input connection on the tips field and act at its cursor.
        BaseInputConnection textFieldInputConnection = new BaseInputConnection(tipsEditText, true);
        int amountoftimes = 0;

        for(int i = 0; i < s.toString().length(); i++) {
            // For example, with "3.5." the count reaches 2, so one delete is sent.
            if(s.toString().charAt(i) == '.')
                amountoftimes++;
        }
        // Delete the character just typed when it adds a second decimal point
        if(amountoftimes > 1)
            textFieldInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // Copies whatever the field held when this callback ran. A delete sent above causes a
        // later change, which is copied again.
        amountField.setText(s.toString());
    }

    @Override
    public void onClick(View v) {

    }
}
