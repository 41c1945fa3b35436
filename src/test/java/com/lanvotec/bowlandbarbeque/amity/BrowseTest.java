/*
 * Checks the browse screens through the running app. The home screen is reached by storing user 1
 * and launching, then waiting until a known product shows in the last product section. Category
 * and search screens are opened from the intents the home screen starts, so each test also checks
 * the extras handed across. Texts are compared against the visible view tree under drawer_layout,
 * using the data ShopServer serves.
 */
package com.lanvotec.bowlandbarbeque.amity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The home screen, a category and a search. */
public class BrowseTest extends AppTest {

    static MainActivity home() throws Exception {
        loggedIn("1");
        MainActivity main = (MainActivity) launch();
        // Home fills its sections asynchronously; waiting for a product in cat_products_view7
        // keeps later assertions from running on a half-filled screen.
        waitFor(() -> texts(main.findViewById(R.id.cat_products_view7)).contains("Dal Tadka"));
        return main;
    }

    static List<String> shown(android.app.Activity activity) {
        // Collects the visible texts under drawer_layout, which every screen checked here must
        // contain.
        return texts(activity.findViewById(R.id.drawer_layout));
    }

    @Test
    public void homeShowsBannersDrawerAndEverySection() throws Exception {
        MainActivity main = home();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Drawer item 0 carries the greeting built from the stored user name with the account
        // entries as its submenu; item 1 holds the categories in the order the server lists them.
        assertEquals("Hi Asha Rao", drawer.getItem(0).getTitle().toString());
        assertEquals(Arrays.asList("Home", "Profile", "Orders", "Logout"), titles(drawer.getItem(0).getSubMenu()));
        assertEquals(Arrays.asList("Biryani", "Chicken", "Chicken Selection", "Curry Recipes", "Fried Rice", "Starters", "Veg", "Desserts"),
                titles(drawer.getItem(1).getSubMenu()));
        List<String> shown = shown(main);
        assertTrue(shown.contains("Restaurant Menu1"));
        for (String section : new String[]{"Popular Items", "Biryani", "Chicken", "Chicken Selection", "Curry Recipes", "Fried Rice", "Starters", "Veg"}) {
            // The section title is passed as the message, so a failure names the missing section.
            assertTrue(section, shown.contains(section));
        }
        assertTrue(shown.containsAll(Arrays.asList("Gulab Jamun", "Chicken Biryani", "Rs 250", "Egg Fried Rice", "Gobi Manchurian")));
    }

    static List<String> titles(Menu menu) {
        String[] titles = new String[menu.size()];
        for (int i = 0; i < menu.size(); i++) {
            titles[i] = menu.getItem(i).getTitle().toString();
        }
        return Arrays.asList(titles);
    }

    static View more(MainActivity main, int section) {
        // getChildAt(0) is the first row laid out in that outer list; it must be on screen for its
        // button to be found.
        return ((RecyclerView) main.findViewById(section)).getChildAt(0).findViewById(R.id.btnMore);
    }

    @Test
    public void sectionMoreOpensItsCategoryAndPopularGoesHome() throws Exception {
        MainActivity main = home();
        // cat_products_view5 holds the Fried Rice section, so its slug arrives as catslugger.
        more(main, R.id.cat_products_view5).performClick();
        Intent intent = next(main);
        assertEquals("fried-rice", intent.getStringExtra("catslugger"));
        Category category = open(intent);
        // Opened by slug, the category title is in upper case; opened by catid further down, it is
        // the plain name, e.g. Starters.
        assertEquals("FRIED RICE", category.getTitle().toString());
        waitFor(() -> shown(category).containsAll(Arrays.asList("Egg Fried Rice", "Schezwan Fried Rice")));

        // The recent-products row's more-button also opens Category, and that screen then starts
        // MainActivity.
        more(main, R.id.recent_products_view).performClick();
        Category popular = open(next(main));
        assertEquals(MainActivity.class.getName(), next(popular).getComponent().getClassName());
    }

    @Test
    public void drawerCategoryListsItsProducts() throws Exception {
        MainActivity main = home();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(17, 0);
        Intent intent = next(main);
        assertEquals(17, intent.getIntExtra("catid", 0));
        Category category = open(intent);
        waitFor(() -> shown(category).containsAll(Arrays.asList("Gobi Manchurian", "Fish Fingers", "Rs 200")));
        assertEquals("Starters", category.getTitle().toString());
        assertTrue(text(category, R.id.tvAllData).startsWith(text(category, R.id.tvTitle) + "~"));
    }

    @Test
    public void unknownCategorySaysSoAndStopsLoading() throws Exception {
        loggedIn("1");
        launch();
        // Launching first fills GETLOADDATA; 99 is a catid the server has no category for.
        Category category = open(new Intent(context(), Category.class).putExtra("catid", 99));
        waitFor(() -> "Something went wrong".equals(toast()));
        // The loading dialog must be closed even when the category fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static Search search(String text) throws Exception {
        MainActivity main = home();
        ((SearchView) main.findViewById(R.id.search)).setQuery(text, true);
        Intent intent = next(main);
        assertEquals(text, intent.getStringExtra("searchtext"));
        return open(intent);
    }

    @Test
    public void searchShowsMatchingProducts() throws Exception {
        Search search = search("CHICKEN");
        waitFor(() -> shown(search).containsAll(Arrays.asList("Chicken Biryani", "Chicken 65", "Pepper Chicken", "Butter Chicken")));
        // Upper-case CHICKEN still finds the Chicken products, and a product without chicken in it
        // must not be listed.
        assertTrue(!shown(search).contains("Egg Fried Rice"));
    }

    @Test
    public void searchWithNoMatchOffersHome() throws Exception {
        Search search = search("pizza");
        waitFor(() -> "No Products Found".equals(toast()));
        // The view with id npf becomes visible when nothing matches, next to the toast.
        assertEquals(View.VISIBLE, search.findViewById(R.id.npf).getVisibility());
        search.findViewById(R.id.btnhome).performClick();
        assertEquals(MainActivity.class.getName(), next(search).getComponent().getClassName());
    }
}
