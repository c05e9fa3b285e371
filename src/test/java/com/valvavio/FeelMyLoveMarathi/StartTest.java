package com.valvavio.FeelMyLoveMarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.valvavio.tichyagoshti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void launcherShowsLatestMessagesOnScreenAndEveryDrawerItemOpens() {
        MainActivity activity = launchAndDownload();
        assertEquals("Latest Messages", activity.getSupportActionBar().getTitle());
        RecyclerView list = shownRecyclerView(activity);
        assertOnScreen(list);
        RecyclerView.ViewHolder firstCard = list.findViewHolderForAdapterPosition(0);
        assertNotNull("no card laid out", firstCard);
        assertOnScreen(firstCard.itemView);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Menu items = item.hasSubMenu() ? item.getSubMenu() : null;
            for (int j = 0; j < (items == null ? 1 : items.size()); j++) {
                drawer(activity, items == null ? item.getItemId() : items.getItem(j).getItemId());
            }
        }
    }
}
