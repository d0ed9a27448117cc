/*
 * Holds the proof-of-age rules for a group of stores. These are the signature mode, the minimum
 * age, whether a date of birth and an ID type are recorded, the list of ID choices and the store
 * ids the rules apply to. Instances come from server settings or from the fixed defaults.
 * ProofOfAgeSettingsCache matches an instance to a store through hasStoreId.
 */
package com.garrevio.whitelabel.models.proofofage;

import android.content.Context;

import com.garrevio.whitelabel.logic.usecases.JDriverAppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class ProofOfAgeSettings
{
    /**
     * The defaults always require a signature, use an age of 25, record both date of birth and ID
     * type, and offer only the built-in ID choices. storeIds stays null, so hasStoreId is always
     * false on these defaults.
     */
    public static ProofOfAgeSettings defaults(Context context)
    {
        final ProofOfAgeSettings settings = new ProofOfAgeSettings();
        settings.signatureMode = SignatureMode.ALWAYS;
        settings.minimumAge = 25;
        settings.recordDobForProofOfAge = true;
        settings.recordDobIdTypes = true;
        settings.dobIdOptions = settings.buildIdOptions(context, null);
        return settings;
    }

    private ProofOfAgeSettings()
    {
    }

    public ProofOfAgeSettings(JDriverAppSettings driverSettings, Context context)
    {
        this.signatureMode = SignatureMode.fromString(driverSettings.recordSignature);
        this.minimumAge = driverSettings.minimumProofOfAge;
        this.recordDobForProofOfAge = driverSettings.recordDOBForProofOfAge;
        this.recordDobIdTypes = driverSettings.recordDOBIdTypes;
        this.dobIdOptions = this.buildIdOptions(context, driverSettings.dobIdTypes);
        this.storeIds = new ArrayList<>();
        // When no store ids come from the server, the list stays empty, so these settings never
        // match any store.
        if (driverSettings.storesIds != null)
            this.storeIds.addAll(Arrays.asList(driverSettings.storesIds));
    }

    /**
     * The list always starts with ids 1 and 2, then adds any server types in their given order,
     * and ends with id 0. For example, two server types give five options. Server ids that repeat
     * 1 or 2 are not removed.
     */
    private List<IdTypeOption> buildIdOptions(
            Context context, JDriverAppSettings.JDobIDType[] idTypes)
    {
        final List<IdTypeOption> result = new ArrayList<>();
        result.add(new IdTypeOption(1, context.getString(R.string.passport)));
        result.add(new IdTypeOption(2, context.getString(R.string.driver_licence)));

        if (idTypes != null)
            for (JDriverAppSettings.JDobIDType idType : idTypes)
                result.add(new IdTypeOption(idType));

        result.add(new IdTypeOption(0, context.getString(R.string.valid_id_unavailable)));
        return result;
    }

    private SignatureMode signatureMode;
    private int minimumAge;
    private boolean recordDobForProofOfAge;
    private boolean recordDobIdTypes;
    private List<IdTypeOption> dobIdOptions;
    private List<Integer> storeIds;

    public SignatureMode getSignatureMode()
    {
        return this.signatureMode;
    }

    public int getMinimumAge()
    {
        return this.minimumAge;
    }

    public boolean isRecordDobForProofOfAge()
    {
        return this.recordDobForProofOfAge;
    }

    public boolean isRecordDobIdTypes()
    {
        return this.recordDobIdTypes;
    }

    public List<IdTypeOption> getDobIdOptions()
    {
        return this.dobIdOptions;
    }

    /**
     * Returns false when the id list is null or empty. Otherwise it scans the list for a match,
     * and each stored Integer is unboxed for the comparison.
     */
    public boolean hasStoreId(int storeId)
    {
        if (this.storeIds == null || this.storeIds.isEmpty())
            return false;

        for (Integer id : this.storeIds)
            if (id == storeId)
                return true;

        return false;
    }
}
