package com.raldaro.android.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldaro.android.RaldaRoTestCase;
import com.raldaro.android.phone.R;
import com.raldaro.android.ui.personalcenter.PersonalCenterActivity;
import com.raldaro.stub.server.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The wallet area's tests start from the personal center, which the main screen's menu opens.
 */
public abstract class WalletTestCase extends RaldaRoTestCase {

    /** Starts the program signed in as u and opens the personal center. */
    protected PersonalCenterActivity openCenter(Store.User u) {
        startSignedIn(u);
        host.menu(R.id.menu_action_personal_center);
        PersonalCenterActivity center = host.waitFor(PersonalCenterActivity.class);
        host.settle();
        return center;
    }

    /** The view of the wallet page of the given fragment class (both pages share their ids). */
    protected View page(Class<? extends Fragment> cls) {
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " on " + host.screen());
    }

    protected static String text(View page, int id) {
        return String.valueOf(((TextView) page.findViewById(id)).getText());
    }

    protected void click(View page, int id) {
        page.findViewById(id).performClick();
        host.idle();
    }

    /** The text of one view of each row of a list. */
    protected static List<String> column(View page, int listId, int id) {
        ListView list = (ListView) page.findViewById(listId);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    protected List<Map<String, Object>> rows(String table) {
        return server.store().table(table);
    }
}
