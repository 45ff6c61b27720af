/*
 * Sets up the app and then serves as the shell that swaps screens in and out. onCreate has to run
 * in order: the database is prepared first, then the activity is created, the initializers listed
 * in the InitializationProvider metadata are discovered, and the layout, toolbar, floating button
 * and drawer are wired. A drawer choice is turned into a new screen by screenFor, which the
 * fragment manager puts in place of the current one in the content frame. The first menu entry is
 * shown only on a fresh start.
 */
package host;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;

import app.playeredit.PlayerEditFragment;
import app.scoring.CompsFragment;
import app.scoring.GameActivity;
import app.scoring.MatchFragment2;
import app.scoring.MatchScreen;
import app.scoring.RadioFragment;
import app.scoring.SettingsFragment;
import app.scoring.SnackbarShower;
import app.scoring.StatsFragment;
import app.scoring.TennisDbHelper;
import app.startup.AppInitializer;

import com.google.android.material.navigation.NavigationView;
import com.telmerex.www.tbltennisfree.R;
import com.telmerex.www.tennis.ui.AddplayerFragment;
import com.telmerex.www.tennis.ui.MatchFragment;
import com.telmerex.www.tennis.ui.gallery.GalleryFragment;
import com.telmerex.www.tennis.ui.home.HomeFragment;
import com.telmerex.www.tennis.ui.slideshow.SlideshowFragment;

/**
 * The launcher: a toolbar, the drawer with one entry per screen, the chosen screen in the content
 * frame and the floating action button.
 */
public class HostActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned in onCreate before any call to onNavigationItemSelected, which closes it after
     * every choice.
     */
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // installs or upgrades the database before any screen (restored ones included) reads it
        TennisDbHelper database = new TennisDbHelper(this);
        // The helper is used only for this step and is closed straight away.
        database.ensureDatabase();
        database.close();
        super.onCreate(savedInstanceState);
        // If the provider is not declared, the lookup throws and is ignored, so discovery is
        // skipped and start-up goes on.
        try {
            AppInitializer.getInstance(this).discover(getPackageManager().getProviderInfo(
                    new ComponentName(this, InitializationProvider.class), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.fab).setOnClickListener(new SnackbarShower());
        drawer = findViewById(R.id.drawer_layout);
        // Ties the toolbar's home button to the drawer; syncState makes the icon match whether the
        // drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // On recreation the fragment manager restores the shown screen, so replacing it here would
        // discard it; an empty menu shows no screen.
        if (savedInstanceState == null && navigationView.getMenu().size() > 0) {
            onNavigationItemSelected(navigationView.getMenu().getItem(0));
        }
    }

    /** The screen that a drawer entry shows. */
    private Fragment screenFor(int itemId) {
        // Each choice builds a fresh instance; re-selecting the current entry replaces that screen
        // with a new one.
        switch (itemId) {
            case R.id.nav_home:
                return new HomeFragment();
            case R.id.nav_stats:
                return new StatsFragment();
            case R.id.nav_slideshow:
                return new SlideshowFragment();
            case R.id.nav_settings:
                return new SettingsFragment();
            case R.id.nav_gallery:
                return new GalleryFragment();
            case R.id.nav_upload:
                return new MatchFragment2();
            case R.id.nav_matches:
                return new MatchFragment();
            case R.id.nav_match:
                return new MatchScreen();
            case R.id.nav_radio:
                return new RadioFragment();
            case R.id.nav_players:
                return new PlayerEditFragment();
            case R.id.nav_addplayer:
                return new AddplayerFragment();
            case R.id.nav_comps:
                return new CompsFragment();
            case R.id.nav_games:
                return new GameActivity();
            default:
                // An unknown id gives null, so the choice only closes the drawer.
                return null;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment screen = screenFor(item.getItemId());
        if (screen != null) {
            // replace removes whatever screen is in the frame, and commit applies the change
            // asynchronously rather than at once.
            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment_content_main, screen).commit();
            // The check mark and title change only when a screen was actually shown.
            item.setChecked(true);
            setTitle(item.getTitle());
        }
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the entry as selected in the drawer, even when no screen matched
        // it.
        return true;
    }
}
