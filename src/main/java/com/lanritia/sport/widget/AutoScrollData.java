package com.lanritia.sport.widget;

/**
 * Supplies the text AutoScrollUpTextView shows for one item.
 */
public interface AutoScrollData<T> {
    String getTextTitle(T data);
}
