package com.lanritia.sport;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.lanritia.sport.main.energy.EnergyActivity;
import com.lanritia.sport.main.exercise.ExerciseActivity;
import com.lanritia.sport.main.find.FindActivity;
import com.lanritia.sport.main.user.getUserInfoService;
import com.lanritia.sport.main.mine.MineActivity;
import com.lanritia.sport.main.movement.MovementActivity;

/**
 * 主页：活动、发现、运动、能量、我的 五个 Tab
 */
public class MainActivity extends TabActivity {
    public static MainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        new getUserInfoService(this).getInfo();
        TabHost tabHost = getTabHost();
        addTab(tabHost, "movement", "活动", MovementActivity.class);
        addTab(tabHost, "find", "发现", FindActivity.class);
        addTab(tabHost, "exercise", "运动", ExerciseActivity.class);
        addTab(tabHost, "energy", "能量", EnergyActivity.class);
        addTab(tabHost, "mine", "我的", MineActivity.class);
    }

    private void addTab(TabHost tabHost, String tag, String label, Class<?> cls) {
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(label).setContent(new Intent(this, cls)));
    }
}
