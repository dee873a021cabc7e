/*
 * Declares the view, presenter and model types of the location screen. None adds members, and the
 * presenter's onStart does nothing.
 */
package com.lanritia.sport.main.find.sportsCircle.location;

import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface LocationContract {

    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }


    }

    interface Model extends BaseModel {
    }
}
