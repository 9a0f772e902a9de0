/*
 * Gives the engine state class a second name and adds nothing to AHandlerAdListener.
 */
package engine.app.adshandler;

import android.content.Context;

/**
 * The name the screens use for the engine's state object.
 */
public class FullAdLoader extends AHandlerAdListener {
    public FullAdLoader(Context context) {
        super(context);
    }
}
