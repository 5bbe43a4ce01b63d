/*
 * Accepts a SynType exactly when its isMajor returns true, for filtering streams or collections.
 */
package app.obnolio.model;

import au.com.evnelia.obnolio.model.SynType;

import java.util.function.Predicate;

public final class MajorSynPredicate implements Predicate<SynType>
{
    @Override
    public final boolean test(final SynType synType)
    {
        return synType.isMajor();
    }
}
