package com.app.shineclean.utils;

import android.util.Patterns;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Input checks for the sign-up, login, profile and forgot-password forms. Callers show their own
 * error text; these methods only judge the input.
 */
public class Validations {

    /** Result of checkValidation: the input is a well-formed email or phone number. */
    public static final int VALID = 0;
    /** Result of checkValidation: the input was read as an email address and is not valid. */
    public static final int INVALID_EMAIL = 1;
    /** Result of checkValidation: the input was read as a phone number and is not valid. */
    public static final int INVALID_PHONE = 2;

    /** Shortest and longest number of digits accepted as a phone number. */
    private static final int PHONE_MIN_DIGITS = 5;
    private static final int PHONE_MAX_DIGITS = 15;

    /**
     * Text made only of digits, an optional leading "+", and spaces or dashes between the digits
     * is treated as a phone number.
     */
    private static final Pattern PHONE_LIKE = Pattern.compile("^\\+?[0-9][0-9 \\-]*$");

    /**
     * True for a well-formed email address. Surrounding spaces are ignored; empty text is not
     * valid.
     */
    public boolean validateEmail(String email) {
        if (email == null) {
            return false;
        }
        String text = email.trim();
        return !text.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * True when the text is a phone number of 5 to 15 digits (an optional leading "+" and spaces
     * or dashes between digits are allowed).
     */
    private boolean validatePhone(String phone) {
        if (phone == null) {
            return false;
        }
        String text = phone.trim();
        if (!PHONE_LIKE.matcher(text).matches()) {
            return false;
        }
        int digits = text.replaceAll("[^0-9]", "").length();
        return digits >= PHONE_MIN_DIGITS && digits <= PHONE_MAX_DIGITS;
    }

    /**
     * Checks a field that takes either an email or a phone number. Text that looks like a phone
     * number (see PHONE_LIKE) is checked as one, anything else as an email. Returns VALID (0),
     * INVALID_EMAIL (1) or INVALID_PHONE (2); empty text counts as an invalid email.
     */
    public int checkValidation(EditText field) {
        String text = field.getText() == null ? "" : field.getText().toString().trim();
        if (PHONE_LIKE.matcher(text).matches()) {
            return validatePhone(text) ? VALID : INVALID_PHONE;
        }
        return validateEmail(text) ? VALID : INVALID_EMAIL;
    }
}
