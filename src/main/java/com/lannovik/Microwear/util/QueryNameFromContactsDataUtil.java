/*
 * Finds a contact's display name for a phone number. It returns "Unknown caller" for null or empty
 * input, and the number itself when no name is found.
 */
package com.lannovik.Microwear.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class QueryNameFromContactsDataUtil {
    /**
     * 根据号码查询联系人姓名
     */
    public static String queryName(Context context, String phoneNum) {
        List<String> mSysContactsList = new ArrayList<String>();
        if (TextUtils.isEmpty(phoneNum)) {
            return "Unknown caller";
        }
        String qureyNum = phoneNum;
        // Keeps only digits, e.g. "+1 (555) 123-4567" becomes "15551234567".
        qureyNum = Pattern.compile("[^0-9]").matcher(qureyNum).replaceAll("").trim();
        int len = qureyNum.length();
        // With 7 or more digits, every stored contact number is loaded. The first whose last seven
        // characters, after dropping spaces and dashes, equal the input's last seven digits
        // replaces qureyNum, so the exact query below uses the contact's stored form. Shorter
        // numbers skip this and query with the digits-only string.
        if (len >= 7) {

            //当电话号码大于7位时，进行模糊查询;
            Cursor mSysContactsCur = context.getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.DISPLAY_NAME, Phone.NUMBER},
                    null, null, null);
            if (null != mSysContactsCur) {

                //每次调用该方法都重新查询一次联系人
                mSysContactsList.clear();
                try {
                    while (mSysContactsCur.moveToNext()) {
                        String phone = mSysContactsCur.getString(1);
                        if (null != phone) {
                            mSysContactsList.add(phone);
                        }
                    }
                } finally {
                    mSysContactsCur.close();
                    mSysContactsCur = null;
                }
            }
            //从右至左获取7位数字
            String lastSevenNum = qureyNum.substring(qureyNum.length() - 7, qureyNum.length());
            for (int index = 0; index < mSysContactsList.size(); index++) {

                //电话簿中号码
                String phone = mSysContactsList.get(index);
                String formatNum = phone.replace(" ", "").replace("-", "");
                int formatLen = formatNum.length();
                if (formatLen >= 7) {

                    //遍历电话簿中联系人号码查询如果匹配则取第一条记录
                    String str = formatNum.substring(formatNum.length() - 7, formatNum.length());
                    if (str.equals(lastSevenNum)) {
                        qureyNum = phone;
                        break;
                    }
                }
            }
        }

        //根据号码queryNum查询联系人名称
        String displayName = null;
        String[] projection = {Phone.DISPLAY_NAME, Phone.NUMBER};
        // Phone.NUMBER must equal qureyNum exactly; without a match in the first pass this is the
        // digits-only string.
        String selection = Phone.NUMBER + " = ?";
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                projection, selection, new String[]{qureyNum}, null);
        if (cursor != null) {
            int count = cursor.getCount();  //获取查询到的联系人的个数
            // Each row overwrites displayName, so with several matching rows the last row's name
            // is returned.
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                int columnIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
                displayName = cursor.getString(columnIndex);
            }

            cursor.close();
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = qureyNum;
        }
        return displayName;
    }

}
