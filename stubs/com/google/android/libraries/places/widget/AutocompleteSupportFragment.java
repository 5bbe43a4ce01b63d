// Stand-in for Google's Places search bar (its server is not reachable from this machine): a
// fragment with a text field. A search needs Google's server, so it is answered with an error
// status; selectPlace is where the server's chosen place comes in, handed on to the listener.
package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.List;

public class AutocompleteSupportFragment extends Fragment {

    /** Google Play services' code for a call that could not reach the network. */
    private static final int NETWORK_ERROR = 7;

    private TypeFilter typeFilter;
    private List<Place.Field> placeFields;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText field = new EditText(inflater.getContext());
        field.setHint("Search");
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener((view, actionId, event) -> {
            if (listener != null) {
                // Every search fails here with a network error status. The Places widget instead
                // runs the search and reports the chosen place.
                listener.onError(new Status(NETWORK_ERROR, "Places search for " + typeFilter + " "
                        + placeFields + " needs Google's server: \"" + view.getText() + "\""));
            }
            return true;
        });
        return field;
    }

    public AutocompleteSupportFragment setTypeFilter(TypeFilter filter) {
        typeFilter = filter;
        return this;
    }

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        placeFields = fields;
        return this;
    }

    public AutocompleteSupportFragment setOnPlaceSelectedListener(PlaceSelectionListener value) {
        listener = value;
        return this;
    }

    /** Hands the listener the place that Google's server would give for the person's choice. */
    public void selectPlace(Place place) {
        if (listener != null) {
            listener.onPlaceSelected(place);
        }
    }
}
