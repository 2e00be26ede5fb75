/*
 * Builds, without showing, an amount-entry dialog that edits a copy of a caller's EditText and
 * mirrors every change back into it. build seeds the dialog field from amountField, limits input
 * with DecimalInputFilter, and registers this object as the TextWatcher. afterTextChanged then
 * rejects a second decimal point and copies the text into amountField, so the caller's field
 * updates live while the user types.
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

public class GiftCardAmountDialog extends ContextWrapper implements DialogInterface.OnClickListener, TextWatcher, View.OnClickListener {

    android.support.v7.app.AlertDialog dialog;
    EditText dialogEditText;
    /**
     * The caller-owned field that receives each edit; it is held from build until the text
     * callbacks run.
     */
    EditText amountField;

    public GiftCardAmountDialog(Context base) {
        super(base);
    }

    public android.support.v7.app.AlertDialog build(final EditText amountField) {
        this.amountField = amountField;
        dialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Submit Amount")
                .setPositiveButton("Done", this)
                .create();

        View view = View.inflate(this, R.layout.dialog_gift_card_amount, null);

        dialogEditText = (EditText) view.findViewById(R.id.dialog_gift_card_amount_amount_edittext);
        dialogEditText.hasFocus();

        dialogEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Once the dialog field gains focus, the window asks for the soft keyboard to
                    // stay visible.
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        dialogEditText.setText(amountField.getText().toString());
        // Places the cursor after the copied text; for example, after "12.50" it sits at index 5.
        dialogEditText.setSelection(amountField.getText().toString().length());
        dialogEditText.setFilters(new InputFilter[]{new DecimalInputFilter(10, 2)});
        // The watcher is added after setText, so seeding the field does not echo back into
        // amountField.
        dialogEditText.addTextChangedListener(this);

        dialog.setView(view);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The connection targets the dialog field, so a KEYCODE_DEL sent through it deletes at
        // that field's cursor.
        BaseInputConnection textFieldInputConnection = new BaseInputConnection(dialogEditText, true);
        int amountoftimes = 0;

        // Counts '.' across the whole text. For example, "1.2." yields 2, which sends one delete.
        for(int i = 0; i < s.toString().length(); i++) {
            if(s.toString().charAt(i) == '.')
                amountoftimes++;
        }
        // Delete the character just typed when it adds a second decimal point
        if(amountoftimes > 1)
            textFieldInputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // amountField receives the text as it stands in this callback. A delete sent above
        // produces a further change, which is copied in turn.
        amountField.setText(s.toString());
    }

    @Override
    public void onClick(View v) {

    }
}
