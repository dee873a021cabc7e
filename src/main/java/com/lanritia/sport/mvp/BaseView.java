/*
 * Marker interface with no methods; BaseMVPActivity links presenter and model only for activities
 * that implement it.
 */
package com.lanritia.sport.mvp;

public interface BaseView {
}
