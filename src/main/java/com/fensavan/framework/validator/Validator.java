package com.fensavan.framework.validator;

/**
 * @desc   Creates Validation rules, checks input data, provides information about cause of input parameters
 *
 */
public interface Validator {

    boolean isRequired();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void setRequired(boolean required);

    Object getSource();

    /**
     * Must return a result on every call, because validateAll reads it without a null check.
     */
    ValidationResult validate();
}
