/*
 * Supplies shared required and enabled flags and a partial check that validators extend. validate
 * returns OK when disabled, a NOTHING_TO_VALIDATE failure when required with a null source, and
 * otherwise null, which tells subclasses to run their own check. validateAll runs each validator
 * in a list and keeps only the failing results.
 */
package com.fensavan.framework.validator;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc   Creates Validation rules, checks input data, provides information about cause of input parameters
 *
 */

public abstract class AbstractValidator implements Validator {

    private boolean required = false;
    private boolean enabled = true;

    public AbstractValidator() {

    }

    public AbstractValidator(boolean required) {
        this.required = required;
    }

    public AbstractValidator(boolean required, boolean enabled) {
        this.required = required;
        this.enabled = enabled;
    }

    public ValidationResult validate() {
        ValidationResult result = null;
        if (enabled) {
            if (required && getSource() == null) {
                result = new ValidationResult(false, ValidationResultType.NOTHING_TO_VALIDATE);
            }
        } else {
            result = new ValidationResult(true, ValidationResultType.OK);
        }
        return result;
    }

    public static List<ValidationResult> validateAll(List<Validator> validators) {
        List<ValidationResult> results = new ArrayList<ValidationResult>();
        ValidationResult validationResult;
        // An empty input list gives an empty output, and an empty output means every validator in
        // the list passed.
        for (Validator v : validators) {
            validationResult = v.validate();
            if (!validationResult.isValid()) {
                results.add(validationResult);
            }
        }
        return results;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRequired() {
        return required;
    }

    public abstract Object getSource();
}
