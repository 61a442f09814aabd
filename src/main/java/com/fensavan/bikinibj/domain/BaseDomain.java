/*
 * Serializable base type for domain objects such as Casino.
 */
package com.fensavan.bikinibj.domain;

import java.io.Serializable;

public abstract class BaseDomain implements Serializable {

}
