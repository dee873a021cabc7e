/*
 * Lets a view have its empty-state view set, publicly or internally.
 */
package com.dalvavik.common.pulltorefresh;

import android.view.View;

public  interface EmptyViewMethodAccessor {

    public  void setEmptyView(View emptyView);

    public void setEmptyViewInternal(View emptyView);
}
