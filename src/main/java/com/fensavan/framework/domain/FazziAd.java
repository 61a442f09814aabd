/*
 * Adds no members to the serializable BaseDomain base.
 */
package com.fensavan.framework.domain;

public class FazziAd extends BaseDomain {
}
