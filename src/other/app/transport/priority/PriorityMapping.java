/*
 * Converts between datatransport Priority values and small integer codes in both directions, using
 * two tables filled once at class load.
 */
package app.transport.priority;

import android.util.SparseArray;

import androidx.privacysandbox.ads.adservices.java.internal.StringConcat;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    public static final SparseArray priorityByValue = new SparseArray();
    public static final HashMap valueByPriority = new HashMap();

    static {
        // Codes 0 to 2 go to DEFAULT, VERY_LOW and HIGHEST. The reverse table is built from this
        // map, so a change here also reaches fromValue.
        valueByPriority.put(Priority.DEFAULT, Integer.valueOf(0));
        valueByPriority.put(Priority.VERY_LOW, Integer.valueOf(1));
        valueByPriority.put(Priority.HIGHEST, Integer.valueOf(2));
        for (Priority priority : (Set<Priority>) valueByPriority.keySet()) {
            priorityByValue.append(((Integer) valueByPriority.get(priority)).intValue(), priority);
        }
    }

    /**
     * Only the three mapped priorities resolve; any other priority, or null, throws
     * IllegalStateException.
     */
    public static int toValue(Priority priority) {
        Integer priorityValue = (Integer) valueByPriority.get(priority);
        if (priorityValue != null) {
            return priorityValue.intValue();
        }
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    /**
     * Only codes 0, 1 and 2 resolve: fromValue(1) gives VERY_LOW, while 3 or -1 throws
     * IllegalArgumentException.
     */
    public static Priority fromValue(int value) {
        Priority priority = (Priority) priorityByValue.get(value);
        if (priority != null) {
            return priority;
        }
        throw new IllegalArgumentException(StringConcat.concat(value, "Unknown Priority for value "));
    }
}
