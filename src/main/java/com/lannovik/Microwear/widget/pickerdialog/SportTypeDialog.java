/*
 * Fills a single-item dialog with localized sport names taken from one of two resource-id tables,
 * chosen by the type given at construction; a selection is not acted on here.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.app.Activity;

import com.lannovik.Microwear.mcwear.app.NJJApp;

import java.util.ArrayList;
import java.util.List;

public class SportTypeDialog extends SingleItemDialog<String> {
    private int mType;

    public SportTypeDialog(Activity context, int type) {
        super(context);
        mType=type;
    }

    @Override
    protected String getTitleDes() {
        return "选择运动类型";
    }

    @Override
    protected List<String> getData() {
        List<String> list=new ArrayList<>();
        // Type 0 reads NJJApp.SPORT_TAG_Id, while 1 and any other value fall through to
        // SPORT_TAB_Id; each entry is a string resource id resolved through the dialog's context.
        switch (mType){
            case 0:
                for (int i=0;i< NJJApp.SPORT_TAG_Id.length;i++){
                    list.add(getContext().getResources().getString(NJJApp.SPORT_TAG_Id[i]));
                }
                break;
            case 1:
            default:
                for (int i=0;i< NJJApp.SPORT_TAB_Id.length;i++){
                    list.add(getContext().getResources().getString(NJJApp.SPORT_TAB_Id[i]));
                }
                break;
        }
        return list;
    }

    @Override
    protected void onSelected(int position) {

    }
}
