/*
 * Groups a dasha type, source and target roles and a scope, with value equality over the first
 * three.
 */
package app.obnolio.model;

import java.util.Objects;

public final class SynCombination
{
    public DashaType dashaType;
    public BirthInfo sourceRole;
    public SynScope scope;
    public BirthInfo targetRole;

    /**
     * Compares targetRole, sourceRole and dashaType. scope is ignored in both equals and hashCode.
     */
    @Override
    public final boolean equals(final Object obj)
    {
        if (this == obj)
            return true;
        // instanceof suffices because the class is final.
        if (!(obj instanceof SynCombination))
            return false;
        final SynCombination that = (SynCombination)obj;
        if (!Objects.equals(this.targetRole, that.targetRole))
            return false;
        if (!Objects.equals(this.sourceRole, that.sourceRole))
            return false;
        return Objects.equals(this.dashaType, that.dashaType);
    }

    @Override
    public final int hashCode()
    {
        int result = 0;
        // Hashing visits the fields in a different order than equals but uses the same three, so
        // equal objects hash alike; a null field contributes 0.
        result = (result * 31) + ((sourceRole != null) ? sourceRole.hashCode() : 0);
        result = (result * 31) + ((targetRole != null) ? targetRole.hashCode() : 0);
        result = (result * 31) + ((dashaType != null) ? dashaType.hashCode() : 0);
        return result;
    }
}
