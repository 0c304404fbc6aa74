/*
 * Shows a birth-date wheel limited to the last hundred years and keeps the date the user scrolls
 * to as a yyyy-MM-dd string. On confirm, that string goes to the subclass's dateSelected.
 * setSelectDate presets both the wheel and the stored string.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.app.Activity;

import butterknife.BindView;

import com.caldalia.datepicker.date.CnDatePicker;
import com.caldalia.datepicker.date.DatePicker;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.widget.pickerdialog.base.BaseWheelViewDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class UserBirthDialog extends BaseWheelViewDialog {
  @BindView(R.id.datePicker) CnDatePicker datePicker;

  private String selectBirth;
  private DatePicker.OnDateSelectedListener selectedListener=(year, month, day) -> {
    // Parsing with the date-only pattern reads the leading date and ignores the time suffix, and
    // formatting it back pads month and day, so 1990, 3, 7 becomes "1990-03-07"; on a parse
    // failure the earlier value stays.
    String strBirth=year+"-"+month+"-"+day+" 00:00:00";
    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
    try {
      Date date = simpleDateFormat.parse(strBirth);
      selectBirth=simpleDateFormat.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
  };

  public UserBirthDialog(Activity context) {
    super(context);
  }

  @Override
  protected int getCenterTitle() {
    return R.string.str_user_birth_dialog;
  }

  @Override
  protected void initData() {
    super.initData();
    Calendar calendar=Calendar.getInstance();
    // The lower bound is this moment one hundred years ago and the upper bound is now.
    calendar.add(Calendar.YEAR,-100);
    long miniTime = calendar.getTimeInMillis();
    datePicker.setMaxDate(System.currentTimeMillis());
    datePicker.setMinDate(miniTime);
    datePicker.setOnDateSelectedListener(selectedListener);
  }

  @Override
  protected void onConfirm() {
    super.onConfirm();
    // Passes whatever selectBirth holds last: the listener's date or the string given to
    // setSelectDate.
    dateSelected(selectBirth);
  }

  public abstract void dateSelected(String dateTime);

  @Override
  protected int getLayoutResID() {
    return R.layout.dialog_user_birth;
  }

  public void setSelectDate(String date){
    // Expects at least three dash-separated integers, and other input throws; the string is stored
    // as given, without re-padding.
    String[] args=date.split("-");
    int year=Integer.parseInt(args[0]);
    int month=Integer.parseInt(args[1]);
    int day=Integer.parseInt(args[2]);
    datePicker.setDate(year,month,day);
    selectBirth=date;
  }
}
