/*
 * Shows either the privacy policy or the user agreement. The key1 extra picks both the title and
 * the asset file. TextDataLoader then reads that file off the main thread and puts the text into
 * tvText.
 */
package com.lannovik.Microwear.ui.activity;

import android.os.AsyncTask;
import android.widget.TextView;

import butterknife.BindView;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.TxtUtil;

/**
 * Description: 隐私政策，用户协议
 */
public class ProtocolTextActivity extends BaseActivity {
    @BindView(R.id.topView)
     CommonTopView topView;
    @BindView(R.id.tv_text)
     TextView tvText;

    @Override
    protected void initDatas() {
        int key=getIntent().getIntExtra("key1",0);
        // A missing extra reads as 0 and selects the privacy policy. Any other value, for example
        // 1, selects the user agreement.
        if (key==0){
            topView.setTitle("隐私政策");
            new TextDataLoader().execute("macwear_privacy_zh.txt");
        }else {
            topView.setTitle("用户协议");
            new TextDataLoader().execute("user_agreenment_zh.txt");
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_protocol_text;
    }
    private class TextDataLoader extends AsyncTask<String,Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            return TxtUtil.readTextFromAssets(getAssets(), strings[0]);
        }

        @Override
        protected void onPostExecute(String string) {
            tvText.setText(string);
        }
    }
}
