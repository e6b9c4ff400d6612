/*
 * Refreshes the stored age from real-name data and then loads fixed age and time rules into
 * IndulgenceManager. Age comes from a valid stored ID card number, otherwise from a numeric stored
 * age text.
 */
package com.zeus.indulgence.impl.limit;

import android.text.TextUtils;

import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.realname.impl.base.RealNameParser;
import com.zeus.realname.impl.base.RealNameStore;

class RealNameCheckTask implements Runnable {

    @Override
    public void run() {
        try {
            if (IndulgenceManager.shouldCheckRealName()) {
                String idWholeNumber = RealNameStore.getIdCardNumber();
                int limit = 0;
                if (!TextUtils.isEmpty(idWholeNumber) && RealNameParser.isValidIdCard(idWholeNumber)) {
                    limit = RealNameParser.getAge(idWholeNumber);
                    // Age is saved only when it exceeds the current limit, so this step never
                    // lowers it.
                    if (limit > IndulgenceManager.getCurrentLimit()) {
                        RealNameStore.saveAge(limit);
                    }
                    // Birthday is saved only in the ID-card branch, whatever the age comparison
                    // gave.
                    RealNameStore.saveBirthday(RealNameParser.getBirthdayString(idWholeNumber));
                } else {
                    String ageText = RealNameStore.getAgeText();
                    // A missing or non-numeric age text leaves limit at zero and saves nothing.
                    if (!TextUtils.isEmpty(ageText) && NumberUtils.isNumber(ageText)) {
                        limit = RealNameParser.parseAgeText(ageText);
                        if (limit > IndulgenceManager.getCurrentLimit()) {
                            RealNameStore.saveAge(limit);
                        }
                    }
                }
            }
            // Each entry maps an age range to everyTime and everyMonth values; the 0-7 band gets
            // zero for both.
            String ageRule = "[{\"age\":\"0-7\",\"everyTime\":0,\"everyMonth\":0},{\"age\":\"8-15\",\"everyTime\":50,\"everyMonth\":200},{\"age\":\"16-17\",\"everyTime\":100,\"everyMonth\":400}]";
            if (!TextUtils.isEmpty(ageRule)) {
                IndulgenceManager.setAgeRules(ageRule);
            }
            // Each rule pairs either a day range or the weekdays 5, 6 and 7 with the same
            // 20:00-21:00 window.
            String timeRule = "[{\"type\":\"dayrange\",\"days\":\"20240501-20240505\",\"time\":\"20:00-21:00\"},{\"type\":\"dayrange\",\"days\":\"20240915-20240917\",\"time\":\"20:00-21:00\"},{\"type\":\"dayrange\",\"days\":\"20241001-20241007\",\"time\":\"20:00-21:00\"},{\"type\":\"weekdays\",\"days\":\"5,6,7\",\"time\":\"20:00-21:00\"}]";
            if (!TextUtils.isEmpty(timeRule)) {
                IndulgenceManager.setTimeRules(timeRule);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
