/*
 * Supplies a screen with three kinds of content built from app resources. The first is a list of
 * model names from the string array R.array.mobile. The second is a fixed header of four
 * BgAuthorityHead rows. The third, for a chosen position, is a list of BgAuthorityEnd rows, each
 * pairing a text with an image and an optional extra text. onCreate pushes the model list, and
 * clickBodyMobileType maps a position to one of eight private builders. Every builder reads
 * resources through NJJApp's context and hands its list to the view only while a view is attached.
 */
package com.lannovik.Microwear.mvp.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.example.basic.mvp.BasePresenter;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.BgAuthorityEnd;
import com.lannovik.Microwear.entity.BgAuthorityHead;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mvp.view.IBgAuthorityView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BgAuthorityPresenter extends BasePresenter<IBgAuthorityView> {

    @Override
    public void onCreate(LifecycleOwner owner) {
        // The name list is read even when no view is attached; only the hand-off is guarded.
        super.onCreate(owner);
        //初始化机型列表
        List<String> list = Arrays.asList(NJJApp.getContext().getResources()
                .getStringArray(R.array.mobile));
        // Arrays.asList returns a fixed-size list backed by the resource array, so a view that
        // tries to add or remove names from it gets an UnsupportedOperationException.
        if (isViewAttached()) {
            getView().showContentView(list);
        }
    }

    /**
     * 选择机型
     *
     * @param pos 位置
     */
    public void clickBodyMobileType(int pos) {
        // Each position from 0 to 7 picks one builder, which builds a fresh list and passes it to
        // showEndView. Any other value, negative ones included, falls to default and sends
        // nothing. For example, pos 0 sends four rows, pos 2 sends eight, and pos 8 does nothing.
        switch (pos) {
            case 0:
                setEndOneplusData();
                break;
            case 1:
                setEndOppoData();
                break;
            case 2:
                setEndHuaweiData();
                break;
            case 3:
                setEndXiaoMiData();
                break;
            case 4:
                setEndMeiZuData();
                break;
            case 5:
                setEndVivoData();
                break;
            case 6:
                setEndSamsungData();
                break;
            case 7:
                setEndLenovoData();
                break;
            default:break;
        }
    }

    /**
     * Builds four header rows, each with two strings, a 0 and a flag. The first row's flag is
     * false and the other three are true. Nothing in this class calls this method, so the header
     * is sent only when an outside caller invokes it.
     */
    public void setHeadData() {
        List<BgAuthorityHead> list = new ArrayList<>(4);
        list.add(new BgAuthorityHead(NJJApp.getContext().getResources().getString(R.string.str_app1_sys),
                NJJApp.getContext().getResources().getString(R.string.str_app2_sys), 0, false));
        list.add(new BgAuthorityHead(NJJApp.getContext().getResources().getString(R.string.str_app3_sys),
                NJJApp.getContext().getResources().getString(R.string.str_app4_sys), 0, true));
        list.add(new BgAuthorityHead(NJJApp.getContext().getResources().getString(R.string.str_app5_sys),
                NJJApp.getContext().getResources().getString(R.string.str_app6_sys), 0, true));
        list.add(new BgAuthorityHead(NJJApp.getContext().getResources().getString(R.string.str_app7_sys),
                NJJApp.getContext().getResources().getString(R.string.str_app8_sys), 0, true));
        if (isViewAttached()) {
            getView().showHeadView(list);
        }
    }

    /**
     * 一加手机
     */
    private void setEndOneplusData() {
        // Case 0: four rows, each with its own text and image, and every third argument is an
        // empty string, so no row here has an extra text.
        List<BgAuthorityEnd> list = new ArrayList<>(4);
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app1_one),
                R.mipmap.ic_oneplus_notify, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app2_one),
                R.mipmap.ic_oneplus_authority, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app3_one),
                R.mipmap.ic_oneplus_battery, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app4_one),
                R.mipmap.ic_oneplus_optimize, ""));
        // If no view is attached, the list built above is simply dropped. Every builder below ends
        // with the same check.
        if (isViewAttached()) {
            getView().showEndView(list);
        }
    }

    /**
     * Oppo
     */
    private void setEndOppoData() {
        // Case 1: nine rows built from the unsuffixed texts str_app1 to str_app10. str_app6 is
        // never a title here; it is the extra text of the fifth row, and every other row passes an
        // empty string.
        List<BgAuthorityEnd> list = new ArrayList<>(9);
        // str_app1 is also the first title in cases 2, 3 and 4, so editing that one text changes
        // the first row of all four lists.
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app1),
                R.mipmap.ic_oppo_1, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app2),
                R.mipmap.ic_oppo_2, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app3),
                R.mipmap.ic_oppo_3, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app4),
                R.mipmap.ic_oppo_4, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app5),
                R.mipmap.ic_oppo_5, NJJApp.getContext().getResources().getString(R.string.str_app6)));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app7),
                R.mipmap.ic_oppo_6, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app8),
                R.mipmap.ic_oppo_7, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app9),
                R.mipmap.ic_oppo_8, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app10),
                R.mipmap.ic_oppo_9, ""));
        if (isViewAttached()) {
            getView().showEndView(list);
        }
    }

    /**
     * 华为
     */
    private void setEndHuaweiData() {
        // Case 2: eight rows. Rows one and four both use the shared str_app1 title and differ only
        // in image and extra text (str_app1_hw versus str_app4_hw). The other six rows have no
        // extra text.
        List<BgAuthorityEnd> list = new ArrayList<>(8);
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app1),
                R.mipmap.ic_huawei_1, NJJApp.getContext().getResources().getString(R.string.str_app1_hw)));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app2_hw),
                R.mipmap.ic_huawei_2, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app3_hw),
                R.mipmap.ic_huawei_3, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app1),
                R.mipmap.ic_huawei_4, NJJApp.getContext().getResources().getString(R.string.str_app4_hw)));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app5_hw),
                R.mipmap.ic_huawei_5, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app6_hw),
                R.mipmap.ic_huawei_6, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app7_hw),
                R.mipmap.ic_huawei_7, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app8_hw),
                R.mipmap.ic_huawei_8, ""));
        if (isViewAttached()) {
            getView().showEndView(list);
        }
    }

    /**
     * 小米
     */
    private void setEndXiaoMiData() {
        // Case 3: ten rows. Rows one and six reuse str_app1 as their title, with str_app10_mi and
        // str_app5_mi as extra texts, so the number in an extra text does not follow the row
        // number.
        List<BgAuthorityEnd> list = new ArrayList<>(10);
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app1),
                R.mipmap.ic_xiaomi_1, NJJApp.getContext().getResources().getString(R.string.str_app10_mi)));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app1_mi),
                R.mipmap.ic_xiaomi_2, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app2_mi),
                R.mipmap.ic_xiaomi_3, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app3_mi),
                R.mipmap.ic_xiaomi_4, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app4_mi),
                R.mipmap.ic_xiaomi_5, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app1),
                R.mipmap.ic_xiaomi_6, NJJApp.getContext().getResources().getString(R.string.str_app5_mi)));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app6_mi),
                R.mipmap.ic_xiaomi_7, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app7_mi),
                R.mipmap.ic_xiaomi_8, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app8_mi),
                R.mipmap.ic_xiaomi_9, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app9_mi),
                R.mipmap.ic_xiaomi_10, ""));
        if (isViewAttached()) {
            getView().showEndView(list);
        }
    }

    /**
     * 魅族
     */
    private void setEndMeiZuData() {
        // Case 4: ten rows with the same shape as case 3. Rows one and six reuse str_app1 and
        // carry str_app1_mz and str_app6_mz as extra texts; the remaining titles run from
        // str_app2_mz to str_app10_mz.
        List<BgAuthorityEnd> list = new ArrayList<>(10);
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app1),
                R.mipmap.ic_meizu_1, NJJApp.getContext().getResources().getString(R.string.str_app1_mz)));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app2_mz),
                R.mipmap.ic_meizu_2, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app3_mz),
                R.mipmap.ic_meizu_3, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app4_mz),
                R.mipmap.ic_meizu_4, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app5_mz),
                R.mipmap.ic_meizu_5, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app1),
                R.mipmap.ic_meizu_6, NJJApp.getContext().getResources().getString(R.string.str_app6_mz)));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app7_mz),
                R.mipmap.ic_meizu_7, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app8_mz),
                R.mipmap.ic_meizu_8, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app9_mz),
                R.mipmap.ic_meizu_9, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app10_mz),
                R.mipmap.ic_meizu_10, ""));
        if (isViewAttached()) {
            getView().showEndView(list);
        }
    }

    /**
     * Vivo
     */
    private void setEndVivoData() {
        // Case 5: eight rows built only from the _vo texts, so nothing is shared with other cases.
        // str_app2_vo and str_app7_vo serve as the extra texts of rows one and five, not as
        // titles.
        List<BgAuthorityEnd> list = new ArrayList<>(8);
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app1_vo),
                R.mipmap.ic_vivo_1, NJJApp.getContext().getResources().getString(R.string.str_app2_vo)));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app3_vo),
                R.mipmap.ic_vivo_2, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app4_vo),
                R.mipmap.ic_vivo_3, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app5_vo),
                R.mipmap.ic_vivo_4, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app6_vo),
                R.mipmap.ic_vivo_5, NJJApp.getContext().getResources().getString(R.string.str_app7_vo)));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app8_vo),
                R.mipmap.ic_vivo_6, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app9_vo),
                R.mipmap.ic_vivo_7, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app10_vo),
                R.mipmap.ic_vivo_8, ""));
        if (isViewAttached()) {
            getView().showEndView(list);
        }
    }

    /**
     * 三星
     */
    private void setEndSamsungData() {
        // Case 6: five rows, str_app1_ss to str_app5_ss paired with images 1 to 5 in order, and
        // none of them has an extra text.
        List<BgAuthorityEnd> list = new ArrayList<>(5);
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app1_ss),
                R.mipmap.ic_samsung_1, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app2_ss),
                R.mipmap.ic_samsung_2, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app3_ss),
                R.mipmap.ic_samsung_3, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app4_ss),
                R.mipmap.ic_samsung_4, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app5_ss),
                R.mipmap.ic_samsung_5, ""));
        if (isViewAttached()) {
            getView().showEndView(list);
        }
    }

    /**
     * 联想
     */
    private void setEndLenovoData() {
        // Case 7: eight rows from the _lx texts, where rows one and five carry str_app2_lx and
        // str_app7_lx as extra texts. The capacity of 5 is only a starting size; ArrayList grows
        // as all eight rows are added.
        List<BgAuthorityEnd> list = new ArrayList<>(5);
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app1_lx),
                R.mipmap.ic_lenovo_1, NJJApp.getContext().getResources().getString(R.string.str_app2_lx)));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app3_lx),
                R.mipmap.ic_lenovo_2, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app4_lx),
                R.mipmap.ic_lenovo_3, ""));
        // Rows four and five take images whose names use a different prefix from the other rows,
        // so both prefixes must stay in step with the drawable resources.
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app5_lx),
                R.mipmap.iv_lenovo_4, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app6_lx),
                R.mipmap.iv_lenovo_5, NJJApp.getContext().getResources().getString(R.string.str_app7_lx)));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app8_lx),
                R.mipmap.ic_lenovo_6, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app9_lx),
                R.mipmap.ic_lenovo_7, ""));
        list.add(new BgAuthorityEnd(NJJApp.getContext().getResources().getString(R.string.str_app10_lx),
                R.mipmap.ic_lenovo_8, ""));
        if (isViewAttached()) {
            getView().showEndView(list);
        }
    }

}
