/*
 * Declares empty model and view interfaces and an abstract presenter whose onStart does nothing.
 * The runStatis activity, model and presenter use RunDetailsContract instead.
 */
package com.lanritia.sport.main.exercise.runStatis;

import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface RunStatisContract
{
    interface Model extends BaseModel
    {}
    interface View extends BaseView
    {}
    abstract class Presenter extends BasePresenter<Model, View>
    {
        @Override
        public void onStart() {}
    }
}
