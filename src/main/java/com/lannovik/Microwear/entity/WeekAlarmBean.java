package com.lannovik.Microwear.entity;

/**
 * One weekday button of the alarm editor: its label (string resource) and whether it is chosen.
 */
public class WeekAlarmBean {
    private final int label;
    private boolean checked;

    public WeekAlarmBean(int label, boolean checked) {
        this.label = label;
        this.checked = checked;
    }

    public int getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
