/*
 * Marks domain objects as Serializable through an abstract base with no members.
 */
package com.fensavan.framework.domain;

import java.io.Serializable;

public abstract class BaseDomain implements Serializable {
}
