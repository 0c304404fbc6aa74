package com.lannovik.Microwear.mcwear.db.vo;

import lombok.Data;

/**
 * A picker selection: the position in the picker's list and the text at that position.
 */
@Data
public class DatePickerInfo {
    private int position;
    private String message;
}
