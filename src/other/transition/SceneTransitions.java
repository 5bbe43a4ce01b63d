/*
 * Starts a transition on a scene root at most once while that root is pending. Pending roots are
 * kept in a static list, and running transitions are kept in a per-thread map. The map is held
 * only through a WeakReference, so it can be collected; getRunningTransitions then creates an
 * empty one in its place.
 */
package transition;

import android.view.ViewGroup;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;

import au.com.evnelia.horoscopematcher.R;

import collection.CompactMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class SceneTransitions {

    public static final AutoTransition defaultTransition = new AutoTransition();
    public static final ThreadLocal<WeakReference<CompactMap>>
            runningTransitions = new ThreadLocal<>();
    public static final ArrayList<ViewGroup> pendingScenes = new ArrayList<>();

    public static void startTransition(final ViewGroup sceneRoot, Transition transition) {
        // A root already in pendingScenes, or not yet laid out, is ignored. A second call for the
        // same root does nothing while the root stays listed.
        if (!pendingScenes.contains(sceneRoot) && sceneRoot.isLaidOut()) {
            pendingScenes.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            // The clone is what runs, so defaultTransition itself is not the instance started on
            // this root.
            final Transition transitionClone = transition.clone();
            ArrayList<Transition> runningTransitions =
                    (ArrayList<Transition>) getRunningTransitions().getOrDefault(sceneRoot, null);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (Transition runningTransition : runningTransitions) {
                    runningTransition.x(sceneRoot);
                }
            }
            transitionClone.i(sceneRoot, true);
            androidx.privacysandbox.ads.adservices.java.internal.a_2.t(
                    sceneRoot.getTag(R.id.transition_current_scene)
            );
            // Forget the scene that was current for this root
            sceneRoot.setTag(R.id.transition_current_scene, null);
            // The starter is registered both for attach-state changes and as a pre-draw listener
            // on the root's tree observer.
            final TransitionStarter starter = new TransitionStarter();
            starter.transition = transitionClone;
            starter.view = sceneRoot;
            sceneRoot.addOnAttachStateChangeListener(starter);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(starter);
        }
    }

    /**
     * Gives each thread its own map. If the weak reference is missing or has been cleared, a new
     * empty map replaces it, and anything stored in the old one is gone.
     */
    public static CompactMap getRunningTransitions() {
        WeakReference<CompactMap> reference = runningTransitions.get();
        if (reference != null) {
            CompactMap transitions = reference.get();
            if (transitions != null) {
                return transitions;
            }
        }
        CompactMap transitions = new CompactMap();
        runningTransitions.set(
                new WeakReference<>(transitions)
        );
        return transitions;
    }

}
