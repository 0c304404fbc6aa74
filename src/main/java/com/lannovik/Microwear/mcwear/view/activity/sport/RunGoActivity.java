/*
 * Runs a countdown on a launch screen and then starts a run. initDatas reads KEY_ID and KEY_TITLE
 * from the intent, packs them into a bundle, and starts a MyCountTimer on the count button. When
 * the timer finishes, it clears the stored run and location data and records the start time under
 * RUN_KEY. It then opens the Google or Gaode running screen with that bundle through
 * toTargetActivityFinish.
 */
package com.lannovik.Microwear.mcwear.view.activity.sport;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.utils.SPUtils;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.MyCountTimer;
import com.lannovik.Microwear.util.ps.PreferencesHelper;

public class RunGoActivity extends BaseActivity {

    @BindView(R.id.btn_count)
    Button mBtnCount;
    private int KEY_ID;
    private String KEY_TITLE;
    private MyCountTimer timer;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_run_go;
    }

    @Override
    protected void initDatas() {
        // A missing KEY_ID extra becomes -1 and is forwarded unchanged.
        KEY_ID = getIntent().getIntExtra("KEY_ID", -1);
        KEY_TITLE = getIntent().getStringExtra("KEY_TITLE");

        final Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE", KEY_TITLE);
        bundle.putInt("KEY_ID", KEY_ID);

        timer=
            new MyCountTimer(4000L,1000L,mBtnCount,"GO"){
                @Override
                public void onFinish() {
                    super.onFinish();
                    PreferencesHelper.remove("location");
                    PreferencesHelper.remove("run");
                    PreferencesHelper.remove("run_google");
                    SPUtils.getInstance().remove("sport_pace");

                    PreferencesHelper.saveData("RUN_KEY", DateUtil.getLong2String(System.currentTimeMillis()));
                    // A stored MAP_TYPE of 1 picks the Google screen; any other value picks the
                    // Gaode one.
                    if (PreferencesHelper.getInt("MAP_TYPE").intValue() == 1){
                        toTargetActivityFinish(GoogleRunningActivity.class,bundle);
                    }else{
                        toTargetActivityFinish(GaodeRunningActivity.class,bundle);
                    }
                }
            };
        timer.start();
    }

    /** A countdown left unfinished must not clear the run data or open the running screen. */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
