package androidx.work.impl.utils.futures;

import async.FutureBase;

/**
 * Holds the exception a failed future completes with; the constructor rejects a null exception.
 */
public final class a_2 {
    public a_2(Throwable exception) {
        super();

        // reading the flag makes sure the base future class is initialized
        boolean enabled = FutureBase.causesEnabled;
        exception.getClass();
        this.a = exception;
    }

    public final Throwable a;
    public static final a_2 b = new a_2(new AbstractFuture$Failure$1("Failure occurred while trying to finish a future."));
}
