package transition;

import android.view.View;

import androidx.transition.Transition;

import app.util.text.StringFormatter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pairs a view with a map of named values and the list of transitions that target it.
 */
public final class TransitionValues {
    public final HashMap<String, Object> values = new HashMap<>();
    public final View view;
    public final ArrayList<Transition> targetedTransitions = new ArrayList<>();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object other) {
        // Equality needs the same view instance and equal maps. targetedTransitions is not
        // compared, and hashCode leaves it out too.
        return other instanceof TransitionValues
                && view == ((TransitionValues) other).view
                && values.equals(((TransitionValues) other).values);
    }

    @Override
    public int hashCode() {
        // Needs a non-null view: a null view throws NullPointerException here, and so does
        // toString, which calls this method.
        return 31 * view.hashCode() + values.hashCode();
    }

    @Override
    public String toString() {
        String returnValue  = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue = StringFormatter.concat(
                returnValue +"    view = " + view +"\n",
                "    values:"
        );
        // Adds one indented "key: value" line for each map entry, in the map's iteration order.
        for (String s : values.keySet()) {
            returnValue += "    "+ s +": "+ values.get(s) +"\n";
        }
        return returnValue;
    }
}
