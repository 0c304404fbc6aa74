/*
 * Screen contract that receives three lists to display: head items, content lines as plain
 * strings, and end items.
 */
package com.lannovik.Microwear.mvp.view;

import com.lannovik.Microwear.entity.BgAuthorityEnd;
import com.lannovik.Microwear.entity.BgAuthorityHead;

import java.util.List;

public interface IBgAuthorityView {
    void showHeadView(List<BgAuthorityHead> bgAuthorityHeads);

    void showContentView(List<String> mBgAuthorityContentData);

    void showEndView(List<BgAuthorityEnd> list);
}
