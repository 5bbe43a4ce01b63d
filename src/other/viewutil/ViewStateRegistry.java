/*
 * Keeps a shared static `WeakHashMap`, whose entries disappear once their keys are no longer
 * strongly reachable.
 */
package viewutil;

import java.util.WeakHashMap;

public abstract class ViewStateRegistry {

    public static final WeakHashMap states = new WeakHashMap<>();
}
