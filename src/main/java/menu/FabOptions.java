package menu;

import java.util.Arrays;
import java.util.List;

/**
 * The names of the match screen's FAB options; each has the view id_fab_opt_<name> and the icons
 * ic_fab_opt_<name> with a screen size suffix
 */
public abstract class FabOptions {

    /**
     * The order is fixed. Arrays.asList gives a list whose size cannot change.
     */
    public static final List<String> NAMES = Arrays.asList("sys", "prf", "oth");
}
