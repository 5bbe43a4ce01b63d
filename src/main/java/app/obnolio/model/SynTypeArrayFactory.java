/*
 * Creates a SynType array of the requested length, the form Stream.toArray takes for a typed
 * array.
 */
package app.obnolio.model;

import au.com.evnelia.obnolio.model.SynType;

import java.util.function.IntFunction;

public final class SynTypeArrayFactory implements IntFunction<SynType[]>
{
    @Override
    public final SynType[] apply(final int value)
    {
        return new SynType[value];
    }
}
