/*
 * Marker interface with no methods; BaseMVPActivity's model type argument must implement it.
 */
package com.lanritia.sport.mvp;

public interface BaseModel {
}
