/*
 * Shows a two-group expandable list of common questions. initDatas reads the group titles and
 * their child strings from resources, then hands both lists to NormalQuestionAdapter on the bound
 * list view.
 */
package com.lannovik.Microwear.ui.activity;

import android.widget.ExpandableListView;

import butterknife.BindView;

import com.example.basic.ui.activity.BaseActivity;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.ui.adapter.NormalQuestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class NormalQuestionActivity extends BaseActivity {

    @BindView(R.id.expend_list)
    ExpandableListView expandableListView;
   /**
    * Holds one child list per group title, in the same order as list, so the first title gets two
    * children and the second gets one.
    */
   List<List<String>> Child = new ArrayList<>(2);
    private List<String> list = new ArrayList<>(4);
    private  NormalQuestionAdapter adapter;

    @Override
    protected void initDatas() {
        list.add(getActivity().getResources().getString(R.string.str_list1));
        list.add(getActivity().getResources().getString(R.string.str_list2));

        List<String> list1=new ArrayList<>(2);
        list1.add(getActivity().getResources().getString(R.string.str_list3));
        list1.add(getActivity().getResources().getString(R.string.str_list4));
        List<String>list2=new ArrayList<>(1);
        list2.add(getActivity().getResources().getString(R.string.str_list5));
        Child.add(list1);
        Child.add(list2);
         // Both lists are complete before the adapter is built. initDatas appends to the fields,
         // so each call adds further entries.
         adapter=new NormalQuestionAdapter(getActivity(),list,Child);
         expandableListView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_normal_question;
    }
}
