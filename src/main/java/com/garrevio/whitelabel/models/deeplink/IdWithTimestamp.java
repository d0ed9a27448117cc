/*
 * An immutable pair of an integer record id and a long timestamp.
 */
package com.garrevio.whitelabel.models.deeplink;

public class IdWithTimestamp
{
    private final int recordId;
    private final long timestamp;

    public IdWithTimestamp(int recordId, long timestamp)
    {
        this.recordId = recordId;
        this.timestamp = timestamp;
    }

    public int getRecordId()
    {
        return this.recordId;
    }

    public long getTimestamp()
    {
        return this.timestamp;
    }
}
