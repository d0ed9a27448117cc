/*
 * Keeps the proof-of-age settings built from the latest server data and picks the set that applies
 * to a given store, falling back to the defaults. Each update emits 0 through the wrapped
 * BehaviorSubject so that subscribers can look up the settings again.
 */
package com.garrevio.whitelabel.models.proofofage;

import android.content.Context;

import com.garrevio.whitelabel.logic.usecases.JDriverAppSettings;

import java.util.ArrayList;
import java.util.List;

public class ProofOfAgeSettingsCache
        extends rx.subjects.SerializedSubject<Integer, Integer>
{
    private Context context;
    private volatile List<ProofOfAgeSettings> settings;

    public ProofOfAgeSettingsCache(Context context)
    {
        super(rx.subjects.BehaviorSubject.create());
        this.context = context;
    }

    /**
     * The whole list is replaced on each call. A null array gives an empty list, so every store
     * falls back to the defaults.
     */
    public void update(JDriverAppSettings[] settings)
    {
        this.settings = new ArrayList<>();
        if (settings != null)
            for (JDriverAppSettings driverSettings : settings)
                this.settings.add(new ProofOfAgeSettings(driverSettings, this.context));
        this.onNext(0);
    }

    /**
     * The first settings whose store ids contain storeId win. When none match, a new defaults
     * object is built on each call, so the result is never null.
     */
    public ProofOfAgeSettings findForStore(int storeId)
    {
        if (this.settings != null && !this.settings.isEmpty())
            for (ProofOfAgeSettings settings : this.settings)
                if (settings.hasStoreId(storeId))
                    return settings;
        return ProofOfAgeSettings.defaults(this.context);
    }
}
