package reflect;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

/**
 * The view and navigation helpers that the decompiled files call under this name; each hands on
 * to the real androidx API.
 */
public final class m_2 {
    private m_2() {
    }

    /** The first view with this id among the root's children (the root itself is not matched). */
    public static View m0(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The nav controller of the activity's navigation host. */
    public static NavController p0(Activity activity) {
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        return ((NavHostFragment) host).getNavController();
    }

    /** The navigation of the fragment's host, with the two calls the files make on it. */
    public static Navigation q0(Fragment fragment) {
        return new Navigation(NavHostFragment.findNavController(fragment));
    }

    public static final class Navigation {
        private final NavController controller;

        Navigation(NavController controller) {
            this.controller = controller;
        }

        /** Goes to a destination of the graph. */
        public void k(int destinationId) {
            controller.navigate(destinationId);
        }

        /** Goes back up. */
        public boolean m() {
            return controller.navigateUp();
        }
    }
}
