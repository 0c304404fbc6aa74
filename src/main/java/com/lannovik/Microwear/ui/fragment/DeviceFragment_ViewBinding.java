/*
 * Connects a DeviceFragment to its inflated layout. The constructor looks up each required view by
 * id, casts and stores the ones the fragment keeps as fields, and gives each clickable view a
 * listener that forwards to DeviceFragment.onClick. The clickable views are also kept here, so
 * that unbind can detach their listeners and drop every reference. The constructor runs on the UI
 * thread once the layout exists, and unbind succeeds only once.
 */
package com.lannovik.Microwear.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.widget.CommonItem;
import com.lannovik.Microwear.widget.ReboundScrollView;

public class DeviceFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and a null value marks the binding as already released.
     */
    private DeviceFragment target;

    /**
     * Holds each view that received a click listener, only so that unbind can reset that listener
     * to null.
     */
    private View tvDeviceConnectView;
    private View firmwareUpdateView;
    private View infoNoticeView;
    private View findWatchView;
    private View clockDialView;
    private View btnGoUnBindView;
    private View waterNotifyView;
    private View longDownNotifyView;
    private View noDisturbModeView;
    private View bleTakePicView;
    private View clockNotifyView;
    private View heartTestView;
    private View btnBindNowView;

    /**
     * The description strings feed the error messages: a missing id makes Utils throw an
     * IllegalStateException naming the field or method, and a view of the wrong type fails its
     * cast with a similar message.
     */
    @UiThread
    public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
        this.target = target;

        View view;
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_show_device_info, "field 'scrollView'", ReboundScrollView.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        // This view is both a field and a click source, so it is fetched untyped once, cast for
        // the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_device_connect, "field 'tvDeviceCooect' and method 'onClick'");
        target.tvDeviceCooect = Utils.castView(view, R.id.tv_device_connect, "field 'tvDeviceCooect'", TextView.class);
        tvDeviceConnectView = view;
        // The debouncing listener ignores a click that comes too soon after another, then passes
        // the clicked view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceBattery = Utils.findRequiredViewAsType(source, R.id.tv_device_power, "field 'tvDeviceBattery'", TextView.class);
        view = Utils.findRequiredView(source, R.id.firmware_update, "field 'firmawareUpdate' and method 'onClick'");
        target.firmawareUpdate = Utils.castView(view, R.id.firmware_update, "field 'firmawareUpdate'", CommonItem.class);
        firmwareUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.aSwitch = Utils.findRequiredViewAsType(source, R.id.sc_switch, "field 'aSwitch'", Switch.class);
        // Views used only for clicks are not stored on the fragment; this binding holds their only
        // reference.
        view = Utils.findRequiredView(source, R.id.info_notice, "method 'onClick'");
        infoNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.find_watch, "method 'onClick'");
        findWatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clock_dial, "method 'onClick'");
        clockDialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGoUnBind, "method 'onClick'");
        btnGoUnBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.water_notify, "method 'onClick'");
        waterNotifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.long_down_notify, "method 'onClick'");
        longDownNotifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_disturb_mode, "method 'onClick'");
        noDisturbModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ble_take_pic, "method 'onClick'");
        bleTakePicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clock_notify, "method 'onClick'");
        clockNotifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.heart_test, "method 'onClick'");
        heartTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The bind-now button reaches the same onClick, where the Bluetooth and permission checks
        // run.
        view = Utils.findRequiredView(source, R.id.btn_bind_now, "method 'onClick'");
        btnBindNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying to a local and nulling the field first makes a second unbind throw rather than
        // clear twice.
        DeviceFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        // After this, the fragment's view fields are null, so any use of them after unbinding
        // fails.
        target.scrollView = null;
        target.llSearch = null;
        target.tvDeviceCooect = null;
        target.tvDeviceName = null;
        target.tvDeviceBattery = null;
        target.firmawareUpdate = null;
        target.aSwitch = null;
        // Each listener is removed before its reference is cleared, because each listener's
        // anonymous class holds the fragment as target.
        this.tvDeviceConnectView.setOnClickListener(null);
        this.tvDeviceConnectView = null;
        this.firmwareUpdateView.setOnClickListener(null);
        this.firmwareUpdateView = null;
        this.infoNoticeView.setOnClickListener(null);
        this.infoNoticeView = null;
        this.findWatchView.setOnClickListener(null);
        this.findWatchView = null;
        this.clockDialView.setOnClickListener(null);
        this.clockDialView = null;
        this.btnGoUnBindView.setOnClickListener(null);
        this.btnGoUnBindView = null;
        this.waterNotifyView.setOnClickListener(null);
        this.waterNotifyView = null;
        this.longDownNotifyView.setOnClickListener(null);
        this.longDownNotifyView = null;
        this.noDisturbModeView.setOnClickListener(null);
        this.noDisturbModeView = null;
        this.bleTakePicView.setOnClickListener(null);
        this.bleTakePicView = null;
        this.clockNotifyView.setOnClickListener(null);
        this.clockNotifyView = null;
        this.heartTestView.setOnClickListener(null);
        this.heartTestView = null;
        this.btnBindNowView.setOnClickListener(null);
        this.btnBindNowView = null;
    }
}
