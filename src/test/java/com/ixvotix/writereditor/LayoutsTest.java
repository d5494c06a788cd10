/*
 * Inflates the app's layouts and menus under its own theme and checks that each holds the views
 * and items the screens look up, with the classes the screens cast them to. It also checks how the
 * tags field splits typed text. The binding test finds its classes by listing the databinding
 * source folder and calling each class's static inflate by reflection, so a new binding is covered
 * without editing the test. The other tests inflate directly through the shared themed inflater,
 * and menus are built through the menu helper's PopupMenu.
 */
package com.ixvotix.writereditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.material.navigation.NavigationView;
import com.ixvotix.writereditor.view.TagsEditTextFloatingLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

/**
 * The resources the screens are built from: each layout inflates under the app's theme and holds
 * the views its screen looks up, of the classes it casts them to.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Wrapping the application in its manifest theme lets layouts resolve theme attributes as they
     * would inside an activity, which the bare application context does not carry.
     */
    private final Context themed = new ContextThemeWrapper(app, app.getApplicationInfo().theme);
    private final LayoutInflater inflater = LayoutInflater.from(themed);

    /** Each binding class inflates its layout and binds every view (bind throws on a missing one). */
    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // folder; File.list returns null when that folder is absent.
        String[] files = new File("src/main/java/com/ixvotix/writereditor/databinding").list();
        // Keeps the test from passing with nothing checked when the folder lists no files.
        assertTrue(files.length > 0);
        // File.list promises no order, so sorting makes the first failing binding the same on each
        // run.
        Arrays.sort(files);
        for (String file : files) {
            // Each file name minus .java is taken as the simple name of a class in the databinding
            // package.
            Class<?> binding = Class.forName("com.ixvotix.writereditor.databinding." + file.replace(".java", ""));
            try {
                Object bound = binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(file, binding.getMethod("getRoot").invoke(bound));
            } catch (InvocationTargetException e) {
                // Reflection wraps whatever inflate or bind throws; unwrapping it and naming the
                // file points the failure at that one layout.
                throw new AssertionError(file, e.getCause());
            }
        }
    }

    /** Layouts and menus that the code reads by id without a binding. */
    @Test
    public void layoutsAndMenusHoldWhatTheCodeLooksUp() {
        // Each cast fails with a ClassCastException when a view exists under the id but is not the
        // class the code casts it to; the gallery layout comes from the ddgallery module's R.
        View gallery = inflater.inflate(com.ixvotix.ddgallery.R.layout.fragment_gallery, null);
        assertNotNull((FloatingSearchView) gallery.findViewById(R.id.floating_search_view));
        assertNotNull((RecyclerView) gallery.findViewById(R.id.recycler));
        View files = inflater.inflate(R.layout.activity_server_files, null);
        assertNotNull((Toolbar) files.findViewById(R.id.toolBar));
        assertNotNull((SwipeRefreshLayout) files.findViewById(R.id.layout_swipe_refresh));
        assertNotNull((RecyclerView) files.findViewById(R.id.recycler));
        assertNotNull(files.findViewById(R.id.layout_file_not_found));
        View preview = inflater.inflate(R.layout.activity_image_preview, null);
        assertNotNull((ImageView) preview.findViewById(R.id.iv_preview));
        assertNotNull((Button) preview.findViewById(R.id.btn_ok));
        assertNotNull((Button) preview.findViewById(R.id.btn_cancel));
        assertNotNull((ProgressBar) preview.findViewById(R.id.image_progress));
        View image = inflater.inflate(R.layout.image_view, null);
        assertNotNull((ImageView) image.findViewById(R.id.album_image_view));
        assertNotNull(image.findViewById(R.id.image_picker_view));
        assertNotNull(inflater.inflate(R.layout.activity_pixabay_image, null).findViewById(R.id.content_container));

        // The home drawer: its header and the three items HomeActivity switches on.
        NavigationView nav = inflater.inflate(R.layout.activity_home, null).findViewById(R.id.navigationView);
        assertNotNull(nav.getHeaderView(0).findViewById(R.id.textViewUserName));
        for (int id : new int[]{R.id.navTemporaryChapter, R.id.navReportBug, R.id.navLogout}) {
            assertNotNull(nav.getMenu().findItem(id));
        }
        // The chapter editor reads its save item as item 0.
        Menu save = menu(R.menu.menu_save_cancel);
        assertEquals(R.id.menuSave, save.getItem(0).getItemId());
        Menu content = menu(R.menu.menu_show_content);
        for (int id : new int[]{R.id.chapter_edit, R.id.delete_item, R.id.hide_item, R.id.share, R.id.view_comment}) {
            assertNotNull(content.findItem(id));
        }
    }

    /** Typed words become the comma-separated tags the novel forms read back. */
    @Test
    public void tagsFieldTurnsWordsIntoTags() {
        TagsEditTextFloatingLabel tags = new TagsEditTextFloatingLabel(themed);
        tags.getEditText().setText(" fantasy  romance,,\nschool ");
        // Leading, trailing and double spaces, the empty piece between two commas and the line
        // break all drop out, which leaves three tags joined by single commas.
        assertEquals("fantasy,romance,school", tags.getEditTextValue());
        // The word is appended right after the trailing space, so a word typed later becomes a
        // fourth tag.
        tags.getEditText().append("magic");
        assertEquals("fantasy,romance,school,magic", tags.getEditTextValue());
    }

    private Menu menu(int res) {
        // The anchor view is never shown; the popup only serves to inflate the menu resource into
        // a Menu.
        PopupMenu popup = new PopupMenu(themed, new View(themed));
        popup.inflate(res);
        return popup.getMenu();
    }
}
