/*
 * Checks that a check box is ticked, through a validator built as always required.
 */
package com.fensavan.framework.validator;

import android.widget.CheckBox;

public class CheckBoxRequiredValidator extends AbstractValidator {

    private CheckBox source;

    public CheckBoxRequiredValidator(CheckBox source) {
        super(true);
        this.source = source;
    }

    @Override
    public ValidationResult validate() {
        ValidationResult result = super.validate();
        // A null base result means the validator is enabled and the box is present, so the box's
        // checked state alone picks OK or FAILED.
        if (result == null) {
            if (!source.isChecked()) {
                result = new ValidationResult(false, ValidationResultType.FAILED);
            } else {
                result = new ValidationResult(true, ValidationResultType.OK);
            }
        }
        return result;
    }

    @Override
    public Object getSource() {
        return source;
    }
}
