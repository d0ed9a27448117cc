/*
 * Holds the id and display name of one kind of proof-of-age identification, built either from
 * server settings or from explicit values.
 */
package com.garrevio.whitelabel.models.proofofage;

import com.garrevio.whitelabel.logic.usecases.JDriverAppSettings;

public class IdTypeOption
{
    private int id;
    private String name;

    public IdTypeOption(JDriverAppSettings.JDobIDType dobIdType)
    {
        this.id = dobIdType.id;
        this.name = dobIdType.name;
    }

    public IdTypeOption(int id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * Returns the name, so any code that renders the option as text shows its display name.
     */
    @Override
    public String toString()
    {
        return this.getName();
    }
}
