/*
 * Holds mutable per-view state: a target object, two flags, an offset that starts at -1, a count
 * and a step that starts at 1. Instances can be copied or advanced by a delta.
 */
package viewutil;

import com.google.android.gms.internal.ads.j81;

import views.ViewToken;

public final class ViewState {

    public Object target;
    public boolean flagged;
    public int offset;
    public int count;
    public boolean closed;
    public int step;
    public boolean pending;

    public ViewState() {
        this.flagged = false;
        this.offset = -1;
        this.count = 0;
        this.closed = false;
        this.step = 1;
        this.pending = false;
    }

    public ViewState(ViewState viewState) {
        this.flagged = viewState.flagged;
        this.offset = viewState.offset;
        this.count = viewState.count;
        this.closed = viewState.closed;
        this.step = viewState.step;
        // Copying requires the source target to be null or a `ViewToken`; otherwise the cast
        // throws ClassCastException.
        this.target = (ViewToken) viewState.target;
        this.pending = viewState.pending;
    }

    public void advance(int delta) {
        // Delta 1 sets the flag, delta 0 keeps it, and any other delta, such as 2 or -1, clears
        // it.
        this.flagged = 1 == ((this.flagged ? 1 : 0) | delta);
        this.offset += delta;
    }

    /**
     * This constructor leaves the other fields at Java defaults, so `offset` and `step` start at 0
     * rather than -1 and 1.
     */
    public ViewState(j81 target) {
        this.target = target;
    }
}
