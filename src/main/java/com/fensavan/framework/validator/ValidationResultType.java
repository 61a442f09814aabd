/*
 * Lists validation outcomes, each with an integer code; OK and NOTHING_TO_VALIDATE share code 1,
 * so a code does not pick out a single outcome.
 */
package com.fensavan.framework.validator;

public enum ValidationResultType {

    OK(1), NOTHING_TO_VALIDATE(1), WRONG_RANGE(2), FAULT_PATTERN_MESSAGE(3), FAULT_EXPRESSION_MESSAGE(4), PATTERN_NOT_MATCHED(5), FAILED(6), WRONG_NUMBER(7);
    private Integer type;

    ValidationResultType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
