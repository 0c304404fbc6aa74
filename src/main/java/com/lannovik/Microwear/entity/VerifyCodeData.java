package com.lannovik.Microwear.entity;

import lombok.Data;

/**
 * Server reply to a verify-code request (cmd 1101).
 */
@Data
public class VerifyCodeData {
    private String verifyCode;
}
