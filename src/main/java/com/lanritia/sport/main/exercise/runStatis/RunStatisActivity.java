/*
 * Inflates activity_exercise_runstatis and implements the view interface of RunDetailsContract,
 * although its presenter and model come from the runStatis package. Apart from setContentView,
 * every callback here, including endRunning, has an empty body.
 */
package com.lanritia.sport.main.exercise.runStatis;

import android.view.View;

import com.lanritia.sport.R;
import com.lanritia.sport.entity.EndRunningEntity;
import com.lanritia.sport.main.exercise.runDetails.RunDetailsContract;
import com.lanritia.sport.mvp.BaseMVPActivity;

public class RunStatisActivity extends BaseMVPActivity<RunStatisPresenter,RunStatisModel> implements
        View.OnClickListener,RunDetailsContract.View
{

    @Override
    public void onClick(View view)
    {
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_exercise_runstatis);
    }

    @Override
    public void initViews()
    {

    }

    @Override
    public void initListeners()
    {

    }

    @Override
    public void endRunning(EndRunningEntity entity) {

    }
}
