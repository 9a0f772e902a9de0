// Stand-in for an ironSource SDK internal (the SDK cannot be had here): only the members that
// MultiActionClickListener's action 5 names, a listener field called with an event.
package com.ironsource.sdk.k;

public final class e_2 {
    public Listener a;

    public interface Listener {
        void a(b_2 event);
    }

    public static final class b_2 {
    }
}
