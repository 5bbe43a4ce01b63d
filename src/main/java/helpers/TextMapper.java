package helpers;

import app.obnolio.model.PlanetElement;
import app.obnolio.model.PlanetMode;
import app.obnolio.model.SynAspect;
import app.obnolio.model.SynRole;

import au.com.evnelia.horoscopematcher.R;
import au.com.evnelia.horoscopematcher.module.MatchApplication;
import au.com.evnelia.horoscopematcher.util.ViewUtils;

import java.util.function.Function;

/**
 * Text for a shown value, by kind: 0 and 3 an element's name, 1 and 4 a mode's name, 2 an
 * aspect's two planets with the side (groom or bride) that each comes from.
 */
public final class TextMapper implements Function<Object, String> {
    public final int kind;

    public TextMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public String apply(Object value) {
        switch (kind) {
            case 0:
            case 3:
                // The string array must list names in PlanetElement's declaration order. The value
                // is the enum name, and an unknown name throws IllegalArgumentException.
                return MatchApplication.appContext.getResources().getStringArray(R.array.arr_elements)[PlanetElement.valueOf((String) value).ordinal()];
            case 1:
            case 4:
                // The string array must list names in PlanetMode's declaration order.
                return MatchApplication.appContext.getResources().getStringArray(R.array.arr_modes)[PlanetMode.valueOf((String) value).ordinal()];
            default:
                // Every kind other than 0, 1, 3 and 4 is read as a SynAspect. Any other value type
                // throws ClassCastException.
                SynAspect aspect = (SynAspect) value;
                return ViewUtils.getFormattedString(R.string.str_syn_pair_fmt,
                        aspect.pair.getPlanetA().getDisplayName(), side(aspect.pair.getSynRoleA()),
                        aspect.pair.getPlanetB().getDisplayName(), side(aspect.pair.getSynRoleB()));
        }
    }

    /** Role X takes its planets from the bride's chart and role Y from the groom's. */
    private static String side(SynRole role) {
        return ViewUtils.getResString(role == SynRole.X ? R.string.str_syn_role_x : R.string.str_syn_role_y);
    }
}
