// Stand-in for Realm's JsonUtils, in memory, written for this project.
package io.realm.internal.android;

import java.time.OffsetDateTime;
import java.util.Date;

public class JsonUtils {

    /** Digits are milliseconds since the epoch; anything else an ISO 8601 date-time with offset. */
    public static Date stringToDate(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        // The library also reads /Date(ms)/ strings, which this stub throws on.
        return date.matches("\\d+") ? new Date(Long.parseLong(date)) : Date.from(OffsetDateTime.parse(date).toInstant());
    }
}
