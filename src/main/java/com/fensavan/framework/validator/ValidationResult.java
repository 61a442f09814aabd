package com.fensavan.framework.validator;

/**
 @desc   Result of validation with code of result and cause of false result
 */
public class ValidationResult {

  private ValidationResultType type;
  private boolean ok = false;

  /**
   * isValid gives the verdict, and the type gives the cause, such as WRONG_RANGE.
   */
  public ValidationResult(boolean ok, ValidationResultType type) {

    this.ok = ok;
    this.type = type;
  }

  public boolean isValid() {
    return ok;
  }

  public ValidationResultType getType() {
    return type;
  }
}
