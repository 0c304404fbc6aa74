/*
 * Scans for BLE devices and binds to one the user picks. The search button toggles mIsSearch and
 * starts a presenter search when it turns true. showSearchLoding(false) shows the scan has ended
 * and makes the next tap start a new one. Found devices fill the list through displayDevice, and
 * tapping a row asks the presenter to connect by row index. While connecting, showProgress and
 * hideProgress open and cancel one dialog. connectSuccess shows a toast, closes the screen and
 * starts AppService.
 */
package com.lannovik.Microwear.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.basic.utils.CommonUtils;
import com.example.basic.widget.CommonTopView;
import com.example.basic.widget.dialog.BaseDialog;
import com.example.blesdk.entity.BLEDevice;
import com.github.ybq.android.spinkit.SpinKitView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.BindDevicePresenter;
import com.lannovik.Microwear.mvp.view.IBindDeviceView;
import com.lannovik.Microwear.ui.adapter.DisplayDeviceAdapter;
import com.lannovik.Microwear.ui.service.AppService;

import java.util.List;

public class BindDeviceActivity extends MvpBaseActivity<IBindDeviceView, BindDevicePresenter>
    implements IBindDeviceView {

  @BindView(R.id.topView)
  CommonTopView topView;

  @BindView(R.id.rv_display_device)
  RecyclerView rvDisplayDevice;
  @BindView(R.id.spin_kit)
  SpinKitView spinKitView;
  @BindView(R.id.btn_search)
  TextView mSearch;
  private DisplayDeviceAdapter adapter;
  /**
   * At most one connecting dialog is kept: showConnectingDialog cancels any earlier one before
   * creating the next.
   */
  private Dialog connectDialog;

  /**
   * True while a scan started from this screen is believed to be running. startSearch flips it,
   * and showSearchLoding(false) clears it.
   */
  boolean mIsSearch = false;

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_bind_device;
  }

  @Override
  protected BindDevicePresenter createPresenter() {
    return new BindDevicePresenter();
  }

  @Override
  protected void initDatas() {
    topView.setIvRightImage(R.mipmap.help);
    topView.setOnRightClickListener(view -> mPresenter.showTipsDialog(getActivity()));

    rvDisplayDevice.setLayoutManager(new GridLayoutManager(getActivity(), 1));
    adapter = new DisplayDeviceAdapter(null);
    rvDisplayDevice.setAdapter(adapter);
    // Only the row index reaches the presenter, not the BLEDevice shown in that row.
    adapter.setOnItemClickListener((adapter, view, position) -> mPresenter.connectDevice(position));
  }

  @Override
  public void displayDevice(List<BLEDevice> list) {
    adapter.setNewData(list);
  }

  @Override
  public void showProgress(@StringRes int resId) {
    // resId is ignored; every progress request shows the same connecting dialog.
    showConnectingDialog();
  }

  @Override
  public void hideProgress() {
    // Cancelling goes through CommonUtils.runOnMainThread, so the dialog is touched on the UI
    // thread even when the call arrives from elsewhere.
    CommonUtils.runOnMainThread(() -> {
      if (connectDialog != null) {
        connectDialog.cancel();
      }
    });
  }

  @Override
  public void connectSuccess() {
    showToastShort(getResources().getString(R.string.str_bindddevice_succ));
    finish();
    // The service is started with the application context after finish(), so the start does not
    // depend on this finishing activity.
    Intent intent = new Intent(getApplicationContext(), AppService.class);
    startService(intent);
  }

  @OnClick(R.id.btn_search)
  public void onClick(View view) {
    if (view.getId() == R.id.btn_search) {
      startSearch();
    }
  }

  public void startSearch() {
    // A tap during a scan only flips the flag back to false. It neither stops the scan nor changes
    // the label. Starting from false, taps give true (search), false (nothing), true (search
    // again).
    mIsSearch = !mIsSearch;
    if (mIsSearch) {
      mSearch.setText(getResources().getString(R.string.str_finding));
      mPresenter.Search();
    }
  }

  /***
   * 显示连接等待的dialog
   */
  private void showConnectingDialog() {
    if (connectDialog != null) {
      connectDialog.cancel();
      connectDialog = null;
    }
    // Inflated with no parent, so the dialog layout gets no layout parameters from a container.
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_connecting_device, null);
    connectDialog = BaseDialog.createBaseDialog2(getActivity(), view);
    connectDialog.show();
  }

  @Override
  public void showSearchLoding(boolean visiable) {
    setVisible(spinKitView, visiable);
    // Resetting the label here also resets mIsSearch, so after a scan ends on its own, the next
    // tap starts a new scan.
    if (!visiable) {
      mIsSearch = false;
      mSearch.setText(getResources().getString(R.string.menu_scan));
    }
  }

  @Override
  public void showMessage(String msg) {
    showToastShort(msg);
  }
}
