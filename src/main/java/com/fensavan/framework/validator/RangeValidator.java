/*
 * Checks that the text of an edit field parses as a number inside an inclusive range. It runs the
 * base check first, then parses the text with Double.parseDouble and compares it with from and to.
 */
package com.fensavan.framework.validator;

import android.widget.EditText;

public class RangeValidator extends AbstractValidator {

    private EditText source;
    private Double from = 0.;
    private Double to = 0.;

    public RangeValidator(boolean required,
                          EditText source,
                          Double from,
                          Double to) {
        super(required);
        this.source = source;
        this.from = from;
        this.to = to;

    }

    public ValidationResult validate() {
        ValidationResult result = super.validate();
        if (result == null) {
            if (source != null) {
                if (source instanceof EditText) {

                    try {
                        Double doubleToValidate = Double.parseDouble(source.getText().toString());
                        // Both bounds are inclusive: with from 1 and to 10, the text "10" passes,
                        // while "10.5" fails as WRONG_RANGE.
                        if (doubleToValidate >= from && doubleToValidate <= to) {
                            result = new ValidationResult(true, ValidationResultType.OK);
                        } else {
                            result = new ValidationResult(false, ValidationResultType.WRONG_RANGE);
                        }
                    } catch (NumberFormatException e) {
                        // Empty or non-numeric text, such as "abc", makes parseDouble throw and
                        // fails as WRONG_NUMBER.
                        result = new ValidationResult(false, ValidationResultType.WRONG_NUMBER);
                    }
                } else {
                    result = new ValidationResult(false, ValidationResultType.NOTHING_TO_VALIDATE);
                }
            } else {
                // A null field reaches this point only when the validator is not required, and
                // then counts as valid.
                result = new ValidationResult(true, ValidationResultType.OK);
            }
        }
        return result;
    }

    public Object getSource() {
        return source;
    }

    public Double getFrom() {
        return from;
    }

    public Double getTo() {
        return to;
    }
}
