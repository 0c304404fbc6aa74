package com.lannovik.Microwear.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.fragment.sport.RunningFragment;

/**
 * Sport tab: the outdoor-run page, given the KEY_ID and KEY_TITLE arguments that RunningFragment
 * reads in initDatas and hands on to the run screen. ButterKnife binds it through
 * RunningFragment_ViewBinding.
 */
public class SportFragment extends RunningFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle bundle = new Bundle();
        // 0 is the outdoor run, the first of the sport tabs after "all" in NJJApp.SPORT_TAB_Id.
        bundle.putInt("KEY_ID", 0);
        bundle.putString("KEY_TITLE", context.getString(R.string.title_outrun));
        setArguments(bundle);
    }
}
