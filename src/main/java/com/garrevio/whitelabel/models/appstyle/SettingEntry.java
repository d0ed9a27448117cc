/*
 * One display setting that carries a value in each of four types (string, boolean, integer and
 * double) under a single id. AppStyleStore builds it from a server JSetting in applyResult and
 * from table columns in load, and both constructors copy the fields unchanged.
 */
package com.garrevio.whitelabel.models.appstyle;

import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleGet;

public final class SettingEntry {

    public final int settingId;
    public final String stringValue;
    public final boolean boolValue;
    public final int integerValue;
    public final double doubleValue;

    public SettingEntry(final UCAppStyleGet.JSetting s) {

        settingId = s.setting_id;
        stringValue = s.string_value;
        boolValue = s.bool_value;
        integerValue = s.integer_value;
        doubleValue = s.double_value;
    }

    public SettingEntry(final int settingId, final String stringValue,
                        final boolean boolValue, final int integerValue, final double doubleValue) {

        this.settingId = settingId;
        this.stringValue = stringValue;
        this.boolValue = boolValue;
        this.integerValue = integerValue;
        this.doubleValue = doubleValue;
    }
}
