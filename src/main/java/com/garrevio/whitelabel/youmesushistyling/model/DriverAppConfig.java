/*
 * Holds one driver app setting, with its id, name, label, optional bounds, hint, allowed ID types
 * and key. All are set once in the constructor and read back through getters.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

import com.garrevio.whitelabel.logic.usecases.JDriverAppSettings;

public class DriverAppConfig {

    private int id;
    private String label;
    /**
     * Boxed, so either bound can be left null.
     */
    private Float minValue;
    private Float maxValue;
    private String hint;
    private JDriverAppSettings.JDobIDType[] idTypes;
    private String key;
    private String name;

    /**
     * The parameter order puts name before label, unlike the field order. The idTypes array is
     * kept and returned by reference, so changes to it through any holder show up here.
     */
    public DriverAppConfig(int id, String name, String label, Float minValue, Float maxValue, String hint, JDriverAppSettings.JDobIDType[] idTypes, String key) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.hint = hint;
        this.idTypes = idTypes;
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public Float getMinValue() {
        return minValue;
    }

    public Float getMaxValue() {
        return maxValue;
    }

    public String getHint() {
        return hint;
    }

    public JDriverAppSettings.JDobIDType[] getIdTypes() {
        return idTypes;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
