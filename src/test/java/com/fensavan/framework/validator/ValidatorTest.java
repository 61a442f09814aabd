/*
 * Exercises the field validators on real Android widgets under Robolectric. One helper builds a
 * text field from a string, and another runs a 1-to-10 range check and returns its result type.
 * The tests cover bounds, non-numeric text, absent fields, disabling, check boxes and the batch
 * helper that keeps only failing results.
 */
package com.fensavan.framework.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    private EditText field(String text) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText(text);
        return field;
    }

    /**
     * Besides returning the type, asserts on every call that isValid is true exactly when the type
     * is OK, so each case in the bounds test also checks that link.
     */
    private ValidationResultType range(String text) {
        ValidationResult result = new RangeValidator(true, field(text), 1., 10.).validate();
        assertEquals(result.getType() == ValidationResultType.OK, result.isValid());
        return result.getType();
    }

    @Test
    public void rangeValidatorChecksTheNumberAndBothBounds() {
        // Both bounds are inclusive: 1 and 10 pass, while 10.5 and 0 fall just outside and give
        // WRONG_RANGE. Text that is not a number gives WRONG_NUMBER instead.
        assertEquals(ValidationResultType.OK, range("1"));
        assertEquals(ValidationResultType.OK, range("10"));
        assertEquals(ValidationResultType.WRONG_RANGE, range("10.5"));
        assertEquals(ValidationResultType.WRONG_RANGE, range("0"));
        assertEquals(ValidationResultType.WRONG_NUMBER, range("abc"));
    }

    @Test
    public void missingFieldFailsOnlyWhenRequiredAndDisabledAlwaysPasses() {
        ValidationResult required = new RangeValidator(true, null, 1., 10.).validate();
        assertFalse(required.isValid());
        assertEquals(ValidationResultType.NOTHING_TO_VALIDATE, required.getType());
        assertTrue(new RangeValidator(false, null, 1., 10.).validate().isValid());

        // Text abc would give WRONG_NUMBER while enabled, so a pass here shows that disabling
        // skips the check entirely.
        RangeValidator disabled = new RangeValidator(true, field("abc"), 1., 10.);
        disabled.setEnabled(false);
        assertTrue(disabled.validate().isValid());
    }

    @Test
    public void checkBoxMustBeChecked() {
        CheckBox checkBox = new CheckBox(RuntimeEnvironment.getApplication());
        CheckBoxRequiredValidator validator = new CheckBoxRequiredValidator(checkBox);
        assertEquals(ValidationResultType.FAILED, validator.validate().getType());
        checkBox.setChecked(true);
        assertEquals(ValidationResultType.OK, validator.validate().getType());
        assertFalse(new CheckBoxRequiredValidator(null).validate().isValid());
    }

    @Test
    public void validateAllReturnsOnlyTheFailures() {
        Validator inRange = new RangeValidator(true, field("5"), 1., 10.);
        Validator outOfRange = new RangeValidator(true, field("50"), 1., 10.);
        Validator unchecked = new CheckBoxRequiredValidator(new CheckBox(RuntimeEnvironment.getApplication()));
        // Results keep input order with the passing validator dropped: 50 lies outside 1 to 10,
        // and the fresh check box starts unchecked.
        List<ValidationResult> failures = AbstractValidator.validateAll(Arrays.asList(inRange, outOfRange, unchecked));
        assertEquals(2, failures.size());
        assertEquals(ValidationResultType.WRONG_RANGE, failures.get(0).getType());
        assertEquals(ValidationResultType.FAILED, failures.get(1).getType());
        assertTrue(AbstractValidator.validateAll(Arrays.asList(inRange)).isEmpty());
    }
}
