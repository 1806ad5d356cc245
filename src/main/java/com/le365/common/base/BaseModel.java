package com.le365.common.base;

/**
 * Marker for a screen's model; the bound of the base classes' second type argument.
 */
public interface BaseModel {
}
