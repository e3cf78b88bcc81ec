// Stand-in for the CountryCodePicker view (com.rilixtech), used because that library is not served
// by any registry here. It shows "+code" and lets the user type another calling code.
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A country calling code picker. The starting code is the layout's android:text ("+965" or
 * "965"); tapping the view asks for another code. Codes are 1 to 3 digits, as ITU calling codes
 * are; anything else is ignored.
 */
public class CountryCodePicker extends TextView {

    private String code = "";

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String initial = getText() == null ? "" : getText().toString().trim();
        if (initial.startsWith("+")) {
            initial = initial.substring(1);
        }
        if (isCallingCode(initial)) {
            setCode(initial);
        }
        setOnClickListener(v -> askForCode());
    }

    /** The selected code without "+", e.g. "965"; empty while none is selected. */
    public String getSelectedCountryCode() {
        return code;
    }

    /** The selected code with "+", e.g. "+965"; empty while none is selected. */
    public String getSelectedCountryCodeWithPlus() {
        return code.isEmpty() ? "" : "+" + code;
    }

    public void setCountryForPhoneCode(int phoneCode) {
        String text = String.valueOf(phoneCode);
        if (isCallingCode(text)) {
            setCode(text);
        }
    }

    private void setCode(String newCode) {
        code = newCode;
        setText("+" + newCode);
    }

    private static boolean isCallingCode(String text) {
        return text.matches("[1-9][0-9]{0,2}");
    }

    private void askForCode() {
        EditText input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        input.setText(code);
        new AlertDialog.Builder(getContext())
                .setTitle("+")
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    if (isCallingCode(text)) {
                        setCode(text);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
