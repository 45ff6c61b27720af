/*
 * Reacts to spinner selections on three kinds of settings screens by showing, hiding and refilling
 * related views found under one root view. The constructor fixes the screen kind, the host
 * fragment and the root. Each onItemSelected call then casts the host to the type that kind
 * expects and looks every view up again through the root. The game branch switches on the selected
 * position to choose a level list and which size and style controls appear. The other two branches
 * switch on the selected sport name, rebuild the points controls, then replay stored settings rows
 * from the host's database onto checkboxes, spinners and the email field. Host fields such as
 * spinner, infoText and checkBox serve as scratch references, so after a call they point at
 * whichever view was looked up last.
 */
package app.scoring;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;
import com.telmerex.www.tennis.ui.home.HomeFragment;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds no selection state of its own: each decision comes from screenId, from the position or the
 * parent's selected item, and from views read fresh from root.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    // 0: game options screen, 1: match settings screen, anything else: home screen
    public final int screenId;
    /**
     * Host whose view fields are written during callbacks; its runtime type must match screenId
     * (GameActivity for 0, MatchScreen for 1, HomeFragment otherwise) or the cast in
     * onItemSelected throws ClassCastException.
     */
    public final BaseFragment host;
    /**
     * Root of the inflated layout; every findViewById lookup starts here, so each id used below
     * must exist under it or the next call on the result throws NullPointerException.
     */
    public final View root;

    /**
     * Only stores its arguments; nothing is looked up until the first selection arrives.
     */
    public SpinnerSelectionListener(BaseFragment target, View view, int screenId) {
        this.screenId = screenId;
        this.host = target;
        this.root = view;
    }

    private final void handleSetsSelected(AdapterView parent) {
    }

    private final void handleLevelSelected(AdapterView parent) {
    }

    private final void handleSpinnerIdle(AdapterView parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int screen = this.screenId;
        View rootView = this.root;
        BaseFragment fragment = this.host;
        // Screen 0 reads only the position, while the other screens read the selected item's text,
        // so for them the parent must be the sport spinner whose items' toString gives the sport
        // name.
        switch (screen) {
            case 0:
                // Position picks the game: 0 shows the full set of controls, 1 swaps in a second
                // level list, 2 hides everything, 3 and 4 share the word level list but label it
                // differently, and any other position leaves the screen unchanged.
                GameActivity gameActivity = (GameActivity) fragment;
                if (position != 0) {
                    if (position != 1) {
                        if (position != 2) {
                            if (position != 3) {
                                if (position == 4) {
                                    // gameActivity.spinner is reused for three different spinners
                                    // in turn, so after this branch it refers to spinstyle, not
                                    // spindecs.
                                    gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spindecs);
                                    gameActivity.spinner.setVisibility(View.VISIBLE);
                                    // Replacing the adapter on every selection drops whatever
                                    // level the spinner showed before the game changed.
                                    ArrayAdapter adapter = ArrayAdapter.createFromResource(gameActivity.activity, R.array.game_word_levels, R.layout.spinner_txt_1);
                                    // Every adapter in this class uses the same dropdown layout.
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    gameActivity.spinner.setAdapter(adapter);
                                    gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spinsize);
                                    gameActivity.spinner.setVisibility(View.GONE);
                                    gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spinstyle);
                                    gameActivity.spinner.setVisibility(View.GONE);
                                    rootView.findViewById(R.id.txt_size).setVisibility(View.GONE);
                                    TextView levelLabel = rootView.findViewById(R.id.txt_level);
                                    levelLabel.setVisibility(View.VISIBLE);
                                    // Positions 0 and 1 only change the visibility of txt_level,
                                    // so it keeps whichever of "Number Length:" or "Word Length:"
                                    // was set last.
                                    levelLabel.setText("Number Length:");
                                    rootView.findViewById(R.id.txt_style).setVisibility(View.GONE);
                                }
                            } else {
                                gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spindecs);
                                gameActivity.spinner.setVisibility(View.VISIBLE);
                                ArrayAdapter adapter = ArrayAdapter.createFromResource(gameActivity.activity, R.array.game_word_levels, R.layout.spinner_txt_1);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                gameActivity.spinner.setAdapter(adapter);
                                gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spinsize);
                                gameActivity.spinner.setVisibility(View.GONE);
                                gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spinstyle);
                                gameActivity.spinner.setVisibility(View.GONE);
                                rootView.findViewById(R.id.txt_size).setVisibility(View.GONE);
                                TextView levelLabel = rootView.findViewById(R.id.txt_level);
                                levelLabel.setVisibility(View.VISIBLE);
                                // Same steps as position 4; only this label text differs.
                                levelLabel.setText("Word Length:");
                                rootView.findViewById(R.id.txt_style).setVisibility(View.GONE);
                            }
                        } else {
                            // Position 2 hides the level spinner as well as the size and style
                            // controls, so it loads no level list at all.
                            gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spindecs);
                            gameActivity.spinner.setVisibility(View.GONE);
                            gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spinsize);
                            gameActivity.spinner.setVisibility(View.GONE);
                            gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spinstyle);
                            gameActivity.spinner.setVisibility(View.GONE);
                            rootView.findViewById(R.id.txt_size).setVisibility(View.GONE);
                            rootView.findViewById(R.id.txt_level).setVisibility(View.GONE);
                            rootView.findViewById(R.id.txt_style).setVisibility(View.GONE);
                        }
                    } else {
                        gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spindecs);
                        gameActivity.spinner.setVisibility(View.VISIBLE);
                        // Position 1 loads a different level array but still hides size and style;
                        // only the level label stays visible next to the level spinner.
                        ArrayAdapter adapter = ArrayAdapter.createFromResource(gameActivity.activity, R.array.game_ti_tac_levels, R.layout.spinner_txt_1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        gameActivity.spinner.setAdapter(adapter);
                        gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spinsize);
                        gameActivity.spinner.setVisibility(View.GONE);
                        gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spinstyle);
                        gameActivity.spinner.setVisibility(View.GONE);
                        rootView.findViewById(R.id.txt_size).setVisibility(View.GONE);
                        rootView.findViewById(R.id.txt_level).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.txt_style).setVisibility(View.GONE);
                    }
                } else {
                    gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spindecs);
                    gameActivity.spinner.setVisibility(View.VISIBLE);
                    // Position 0 is the only case that shows spinsize, spinstyle and their labels;
                    // moving to any of positions 1 to 4 hides them again.
                    ArrayAdapter adapter = ArrayAdapter.createFromResource(gameActivity.activity, R.array.game_levels, R.layout.spinner_txt_1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    gameActivity.spinner.setAdapter(adapter);
                    gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spinsize);
                    gameActivity.spinner.setVisibility(View.VISIBLE);
                    gameActivity.spinner = (Spinner) rootView.findViewById(R.id.spinstyle);
                    gameActivity.spinner.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.txt_size).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.txt_level).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.txt_style).setVisibility(View.VISIBLE);
                }
                // Returns directly; the game screen never reads the stored settings that the other
                // two branches apply.
                return;
            case 1: {
                // Lower-casing with Locale.US keeps the matching stable under locales such as
                // Turkish, where a default-locale toLowerCase changes 'I'; for example "Table
                // Tennis" becomes "table tennis" and hits the case below.
                String sport = parent.getSelectedItem().toString().toLowerCase(Locale.US);
                MatchScreen matchScreen = (MatchScreen) fragment;
                // These three fields start at the points spinner, textView1 and the basic-mode
                // box; each sport branch uses them in that state first and then repoints infoText
                // and checkBox at other views, while an unrecognised sport leaves them as set
                // here.
                matchScreen.spinner = (Spinner) rootView.findViewById(R.id.spinpoints);
                matchScreen.infoText = (TextView) rootView.findViewById(R.id.textView1);
                matchScreen.checkBox = (CheckBox) rootView.findViewById(R.id.chk_basic_mode);
                // Only these five sport names change visibility; any other text goes straight to
                // replaying settings with the views as they were.
                switch (sport) {
                    // Squash and pickleball show the points spinner and one extra checkbox
                    // labelled with lb_squash, and hide the final-set checkbox and its label.
                    case "squash":
                    case "pickleball":
                        matchScreen.spinner.setVisibility(View.VISIBLE);
                        matchScreen.infoText.setVisibility(View.VISIBLE);
                        // infoText is repointed from textView1 to the tie-break label before its
                        // text changes, so the setText below relabels lb_tie_break_per_set, not
                        // textView1.
                        TextView squashTieBreakLabel = rootView.findViewById(R.id.lb_tie_break_per_set);
                        matchScreen.infoText = squashTieBreakLabel;
                        squashTieBreakLabel.setVisibility(View.VISIBLE);
                        TextView squashLabel = matchScreen.infoText;
                        squashLabel.setText(matchScreen.resources.getString(R.string.lb_squash));
                        CheckBox squashTieBreakBox = rootView.findViewById(R.id.chk_tie_break_per_set);
                        matchScreen.checkBox = squashTieBreakBox;
                        squashTieBreakBox.setVisibility(View.VISIBLE);
                        CheckBox squashFinalSetBox = rootView.findViewById(R.id.chk_games_break_final_set);
                        matchScreen.checkBox = squashFinalSetBox;
                        squashFinalSetBox.setVisibility(View.GONE);
                        matchScreen.infoText = (TextView) rootView.findViewById(R.id.lb_games_break_final_set);
                        TextView squashFinalSetLabel = matchScreen.infoText;
                        squashFinalSetLabel.setVisibility(View.GONE);
                        // All four non-tennis sports load the same points array, so a stored
                        // setpoints value maps to the same position whichever of them is selected.
                        ArrayAdapter squashAdapter = ArrayAdapter.createFromResource(matchScreen.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        squashAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        matchScreen.spinner.setAdapter(squashAdapter);
                        break;
                    // Tennis is the only sport that hides textView1 and the points spinner and
                    // shows both checkboxes; the tie-break label gets its own text back, replacing
                    // lb_squash from an earlier squash or pickleball pick.
                    case "tennis":
                        matchScreen.infoText.setVisibility(View.GONE);
                        TextView tieBreakLabel = rootView.findViewById(R.id.lb_tie_break_per_set);
                        matchScreen.infoText = tieBreakLabel;
                        tieBreakLabel.setVisibility(View.VISIBLE);
                        TextView tieBreakText = matchScreen.infoText;
                        tieBreakText.setText(matchScreen.resources.getString(R.string.lb_tie_break_per_set));
                        CheckBox tieBreakBox = rootView.findViewById(R.id.chk_tie_break_per_set);
                        matchScreen.checkBox = tieBreakBox;
                        tieBreakBox.setVisibility(View.VISIBLE);
                        CheckBox finalSetBox = rootView.findViewById(R.id.chk_games_break_final_set);
                        matchScreen.checkBox = finalSetBox;
                        finalSetBox.setVisibility(View.VISIBLE);
                        // spinpoints is hidden only here; the next non-tennis pick makes it
                        // visible again.
                        matchScreen.spinner.setVisibility(View.GONE);
                        matchScreen.infoText = (TextView) rootView.findViewById(R.id.lb_games_break_final_set);
                        TextView finalSetLabel = matchScreen.infoText;
                        finalSetLabel.setVisibility(View.VISIBLE);
                        break;
                    // Badminton and table tennis keep the points spinner and textView1 but hide
                    // both checkboxes and both labels, so the checkbox settings replayed below
                    // have no visible effect for them.
                    case "badminton":
                    case "table tennis":
                        matchScreen.spinner.setVisibility(View.VISIBLE);
                        matchScreen.infoText.setVisibility(View.VISIBLE);
                        matchScreen.infoText = (TextView) rootView.findViewById(R.id.lb_games_break_final_set);
                        TextView hiddenFinalSetLabel = matchScreen.infoText;
                        hiddenFinalSetLabel.setVisibility(View.GONE);
                        matchScreen.infoText = (TextView) rootView.findViewById(R.id.lb_tie_break_per_set);
                        TextView hiddenTieBreakLabel = matchScreen.infoText;
                        hiddenTieBreakLabel.setVisibility(View.GONE);
                        ArrayAdapter badmintonAdapter = ArrayAdapter.createFromResource(matchScreen.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        badmintonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        matchScreen.spinner.setAdapter(badmintonAdapter);
                        // checkBox ends on chk_games_break_final_set, the same view the tennis and
                        // squash branches leave it on.
                        matchScreen.checkBox = (CheckBox) rootView.findViewById(R.id.chk_tie_break_per_set);
                        matchScreen.checkBox.setVisibility(View.GONE);
                        matchScreen.checkBox = (CheckBox) rootView.findViewById(R.id.chk_games_break_final_set);
                        matchScreen.checkBox.setVisibility(View.GONE);
                        break;
                }
                // stored settings come back as "key^value" rows
                ArrayList<String> settings = matchScreen.database.queryByType(13, "", "", 0);
                // Settings are read on every sport change, after the visibility step, so stored
                // values override the default positions of the fresh adapters; an empty list
                // leaves each control as the sport branch set it.
                if (!settings.isEmpty()) {
                    for (int i = 0; i < settings.size(); i++) {
                        // Limit -1 keeps trailing empty fields, so "emaildefault^" yields an empty
                        // parts[1] instead of a one-element array; a row with no caret at all
                        // gives one element, and any key below that reads parts[1] then throws
                        // ArrayIndexOutOfBoundsException.
                        String[] parts = settings.get(i).split("\\^", -1);
                        String key = parts[0];
                        // Only the exact text "0" counts as off: "1", "true" or even an empty
                        // value checks the box.
                        String off = "0";
                        switch (key) {
                            // Applied for every sport, even those whose branch hid this checkbox.
                            case "gamesadvfinalset":
                                matchScreen.checkBox = (CheckBox) rootView.findViewById(R.id.chk_games_break_final_set);
                                if (!parts[1].equals(off)) {
                                    matchScreen.checkBox.setChecked(true);
                                    break;
                                } else {
                                    matchScreen.checkBox.setChecked(false);
                                    break;
                                }
                            // squashnonpar, picklenonpar and tiebreak all write to the same
                            // tie-break checkbox, each only while its own sport is selected; rows
                            // for the other sports are read and skipped.
                            case "squashnonpar":
                                if ("squash".equals(sport)) {
                                    matchScreen.checkBox = (CheckBox) rootView.findViewById(R.id.chk_tie_break_per_set);
                                    if (!parts[1].equals(off)) {
                                        matchScreen.checkBox.setChecked(true);
                                        break;
                                    } else {
                                        matchScreen.checkBox.setChecked(false);
                                        break;
                                    }
                                }
                                break;
                            case "emaildefault":
                                matchScreen.commentsEdit = (EditText) rootView.findViewById(R.id.txt_emails);
                                // The check lower-cases with the default locale, so "null", "NULL"
                                // or "Null" all leave the field as it is; any other value, an
                                // empty string included, replaces its text.
                                if (!parts[1].toLowerCase().equals("null")) {
                                    matchScreen.commentsEdit.setText(parts[1]);
                                    break;
                                }
                                break;
                            case "matchsets":
                                // spinner2 is bound to spindecs here and rebound to spinpoints by
                                // a setpoints row, so which spinner it refers to after the loop
                                // depends on row order.
                                matchScreen.spinner2 = (Spinner) rootView.findViewById(R.id.spindecs);
                                String sets = parts[1];
                                // Maps a stored set count to a spindecs position, "1" to 0, "3" to
                                // 1 and "5" to 2; any other count leaves the selection unchanged,
                                // and this runs for every sport, tennis included.
                                switch (sets) {
                                    case "3":
                                        matchScreen.spinner2.setSelection(1);
                                        break;
                                    case "5":
                                        matchScreen.spinner2.setSelection(2);
                                        break;
                                    case "1":
                                        matchScreen.spinner2.setSelection(0);
                                        break;
                                }
                                break;
                            // Same on-or-off rule as squashnonpar, for pickleball only.
                            case "picklenonpar":
                                if ("pickleball".equals(sport)) {
                                    matchScreen.checkBox = (CheckBox) rootView.findViewById(R.id.chk_tie_break_per_set);
                                    if (!parts[1].equals(off)) {
                                        matchScreen.checkBox.setChecked(true);
                                        break;
                                    } else {
                                        matchScreen.checkBox.setChecked(false);
                                        break;
                                    }
                                }
                                break;
                            case "setpoints":
                                // For the four points-based sports a stored total picks a fixed
                                // spinpoints position, for example "11" selects position 2; tennis
                                // rows and totals other than 7, 9, 11, 15 and 21 are ignored.
                                switch (sport) {
                                    case "squash":
                                    case "pickleball":
                                    case "badminton":
                                    case "table tennis":
                                        matchScreen.spinner2 = (Spinner) rootView.findViewById(R.id.spinpoints);
                                        String points = parts[1];
                                        switch (points) {
                                            case "7":
                                                matchScreen.spinner2.setSelection(0);
                                                break;
                                            case "9":
                                                matchScreen.spinner2.setSelection(1);
                                                break;
                                            case "11":
                                                matchScreen.spinner2.setSelection(2);
                                                break;
                                            case "15":
                                                matchScreen.spinner2.setSelection(3);
                                                break;
                                            case "21":
                                                matchScreen.spinner2.setSelection(4);
                                                break;
                                        }
                                }
                                break;
                            // Only tennis reads tiebreak; squash and pickleball use their own keys
                            // for this same checkbox.
                            case "tiebreak":
                                if ("tennis".equals(sport)) {
                                    matchScreen.checkBox = (CheckBox) rootView.findViewById(R.id.chk_tie_break_per_set);
                                    if (!parts[1].equals(off)) {
                                        matchScreen.checkBox.setChecked(true);
                                        break;
                                    } else {
                                        matchScreen.checkBox.setChecked(false);
                                        break;
                                    }
                                }
                                break;
                        }
                    }
                    // Leaves the outer switch once every row is applied; an empty list reaches the
                    // same exit through the break below.
                    break;
                }
                break;
            }
            // Any screenId other than 0 or 1 lands here; it repeats the match-screen logic against
            // HomeFragment fields with other names (pointsSpinner, statusText, commentsInput,
            // mainSpinner), so the two screens behave alike only while both branches are edited
            // together.
            default: {
                String sport = parent.getSelectedItem().toString().toLowerCase(Locale.US);
                HomeFragment homeFragment = (HomeFragment) fragment;
                // As on the match screen, these fields are scratch references that end on
                // whichever view each sport branch touches last.
                homeFragment.pointsSpinner = (Spinner) rootView.findViewById(R.id.spinpoints);
                homeFragment.statusText = (TextView) rootView.findViewById(R.id.textView1);
                homeFragment.checkBox = (CheckBox) rootView.findViewById(R.id.chk_basic_mode);
                // Same sport table as the match screen: squash and pickleball show the extra
                // tie-break checkbox, tennis shows both checkboxes and hides the points spinner,
                // badminton and table tennis hide both checkboxes, and unknown names change
                // nothing.
                switch (sport) {
                    case "squash":
                    case "pickleball":
                        homeFragment.pointsSpinner.setVisibility(View.VISIBLE);
                        homeFragment.statusText.setVisibility(View.VISIBLE);
                        TextView squashTieBreakLabel = rootView.findViewById(R.id.lb_tie_break_per_set);
                        homeFragment.statusText = squashTieBreakLabel;
                        squashTieBreakLabel.setVisibility(View.VISIBLE);
                        TextView squashLabel = homeFragment.statusText;
                        // Relabels lb_tie_break_per_set, because statusText was repointed two
                        // lines above and no longer refers to textView1.
                        squashLabel.setText(homeFragment.resources.getString(R.string.lb_squash));
                        CheckBox squashTieBreakBox = rootView.findViewById(R.id.chk_tie_break_per_set);
                        homeFragment.checkBox = squashTieBreakBox;
                        squashTieBreakBox.setVisibility(View.VISIBLE);
                        CheckBox squashFinalSetBox = rootView.findViewById(R.id.chk_games_break_final_set);
                        homeFragment.checkBox = squashFinalSetBox;
                        squashFinalSetBox.setVisibility(View.GONE);
                        homeFragment.statusText = (TextView) rootView.findViewById(R.id.lb_games_break_final_set);
                        TextView squashFinalSetLabel = homeFragment.statusText;
                        squashFinalSetLabel.setVisibility(View.GONE);
                        ArrayAdapter squashAdapter = ArrayAdapter.createFromResource(homeFragment.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        squashAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        homeFragment.pointsSpinner.setAdapter(squashAdapter);
                        break;
                    // Restores the tie-break label's own text that a previous squash or pickleball
                    // pick may have replaced.
                    case "tennis":
                        homeFragment.statusText.setVisibility(View.GONE);
                        TextView tieBreakLabel = rootView.findViewById(R.id.lb_tie_break_per_set);
                        homeFragment.statusText = tieBreakLabel;
                        tieBreakLabel.setVisibility(View.VISIBLE);
                        TextView tieBreakText = homeFragment.statusText;
                        tieBreakText.setText(homeFragment.resources.getString(R.string.lb_tie_break_per_set));
                        CheckBox tieBreakBox = rootView.findViewById(R.id.chk_tie_break_per_set);
                        homeFragment.checkBox = tieBreakBox;
                        tieBreakBox.setVisibility(View.VISIBLE);
                        CheckBox finalSetBox = rootView.findViewById(R.id.chk_games_break_final_set);
                        homeFragment.checkBox = finalSetBox;
                        finalSetBox.setVisibility(View.VISIBLE);
                        homeFragment.pointsSpinner.setVisibility(View.GONE);
                        homeFragment.statusText = (TextView) rootView.findViewById(R.id.lb_games_break_final_set);
                        TextView finalSetLabel = homeFragment.statusText;
                        finalSetLabel.setVisibility(View.VISIBLE);
                        break;
                    case "badminton":
                    case "table tennis":
                        homeFragment.pointsSpinner.setVisibility(View.VISIBLE);
                        homeFragment.statusText.setVisibility(View.VISIBLE);
                        homeFragment.statusText = (TextView) rootView.findViewById(R.id.lb_games_break_final_set);
                        TextView hiddenFinalSetLabel = homeFragment.statusText;
                        hiddenFinalSetLabel.setVisibility(View.GONE);
                        homeFragment.statusText = (TextView) rootView.findViewById(R.id.lb_tie_break_per_set);
                        TextView hiddenTieBreakLabel = homeFragment.statusText;
                        hiddenTieBreakLabel.setVisibility(View.GONE);
                        ArrayAdapter badmintonAdapter = ArrayAdapter.createFromResource(homeFragment.activity, R.array.sq_sets_points, R.layout.spinner_txt_1);
                        badmintonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        homeFragment.pointsSpinner.setAdapter(badmintonAdapter);
                        homeFragment.checkBox = (CheckBox) rootView.findViewById(R.id.chk_tie_break_per_set);
                        homeFragment.checkBox.setVisibility(View.GONE);
                        homeFragment.checkBox = (CheckBox) rootView.findViewById(R.id.chk_games_break_final_set);
                        homeFragment.checkBox.setVisibility(View.GONE);
                        break;
                }
                // stored settings come back as "key^value" rows
                ArrayList<String> settings = homeFragment.database.queryByType(13, "", "", 0);
                // Replays the same settings rows as the match screen, read through this host's own
                // database field.
                if (!settings.isEmpty()) {
                    for (int i = 0; i < settings.size(); i++) {
                        // Same split rule: limit -1 keeps an empty value, and a row without a
                        // caret makes parts[1] throw for any handled key.
                        String[] parts = settings.get(i).split("\\^", -1);
                        String key = parts[0];
                        String off = "0";
                        switch (key) {
                            // Checked for any value but "0", whichever sport is selected.
                            case "gamesadvfinalset":
                                homeFragment.checkBox = (CheckBox) rootView.findViewById(R.id.chk_games_break_final_set);
                                if (!parts[1].equals(off)) {
                                    homeFragment.checkBox.setChecked(true);
                                    break;
                                } else {
                                    homeFragment.checkBox.setChecked(false);
                                    break;
                                }
                            case "squashnonpar":
                                if ("squash".equals(sport)) {
                                    homeFragment.checkBox = (CheckBox) rootView.findViewById(R.id.chk_tie_break_per_set);
                                    if (!parts[1].equals(off)) {
                                        homeFragment.checkBox.setChecked(true);
                                        break;
                                    } else {
                                        homeFragment.checkBox.setChecked(false);
                                        break;
                                    }
                                }
                                break;
                            case "emaildefault":
                                homeFragment.commentsInput = (EditText) rootView.findViewById(R.id.txt_emails);
                                // A value of "null" in any letter case leaves txt_emails
                                // untouched; anything else, empty text included, replaces it.
                                if (!parts[1].toLowerCase().equals("null")) {
                                    homeFragment.commentsInput.setText(parts[1]);
                                    break;
                                }
                                break;
                            case "matchsets":
                                // mainSpinner is first bound to spindecs here and rebound to
                                // spinpoints by a setpoints row, so its final target depends on
                                // row order.
                                homeFragment.mainSpinner = (Spinner) rootView.findViewById(R.id.spindecs);
                                String sets = parts[1];
                                switch (sets) {
                                    case "3":
                                        homeFragment.mainSpinner.setSelection(1);
                                        break;
                                    case "5":
                                        homeFragment.mainSpinner.setSelection(2);
                                        break;
                                    case "1":
                                        homeFragment.mainSpinner.setSelection(0);
                                        break;
                                }
                                break;
                            // Checked only while pickleball is selected, with the same
                            // "0"-means-off rule.
                            case "picklenonpar":
                                if ("pickleball".equals(sport)) {
                                    homeFragment.checkBox = (CheckBox) rootView.findViewById(R.id.chk_tie_break_per_set);
                                    if (!parts[1].equals(off)) {
                                        homeFragment.checkBox.setChecked(true);
                                        break;
                                    } else {
                                        homeFragment.checkBox.setChecked(false);
                                        break;
                                    }
                                }
                                break;
                            case "setpoints":
                                // Same totals-to-position table as the match screen, "7" giving 0
                                // up to "21" giving 4, and ignored while tennis is selected.
                                switch (sport) {
                                    case "squash":
                                    case "pickleball":
                                    case "badminton":
                                    case "table tennis":
                                        homeFragment.mainSpinner = (Spinner) rootView.findViewById(R.id.spinpoints);
                                        String points = parts[1];
                                        switch (points) {
                                            case "7":
                                                homeFragment.mainSpinner.setSelection(0);
                                                break;
                                            case "9":
                                                homeFragment.mainSpinner.setSelection(1);
                                                break;
                                            case "11":
                                                homeFragment.mainSpinner.setSelection(2);
                                                break;
                                            case "15":
                                                homeFragment.mainSpinner.setSelection(3);
                                                break;
                                            case "21":
                                                homeFragment.mainSpinner.setSelection(4);
                                                break;
                                        }
                                }
                                break;
                            // Tennis-only key for the tie-break checkbox; for other sports the row
                            // is skipped.
                            case "tiebreak":
                                if ("tennis".equals(sport)) {
                                    homeFragment.checkBox = (CheckBox) rootView.findViewById(R.id.chk_tie_break_per_set);
                                    if (!parts[1].equals(off)) {
                                        homeFragment.checkBox.setChecked(true);
                                        break;
                                    } else {
                                        homeFragment.checkBox.setChecked(false);
                                        break;
                                    }
                                }
                                break;
                        }
                    }
                    // Leaves the outer switch after the loop; with no rows the break below gives
                    // the same result.
                    break;
                }
                break;
            }
        }
    }

    /**
     * Clearing the selection changes no views: every control keeps the state the last
     * onItemSelected call left it in.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        int screen = this.screenId;
    }
}
