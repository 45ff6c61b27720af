package com.google.android.material.datepicker;

import android.view.View;

import app.playeredit.PlayerEditFragment;
import app.scoring.CompsFragment;

import com.telmerex.www.tbltennisfree.R;
import com.telmerex.www.tennis.ui.AddplayerFragment;

/**
 * The project's click handler for the buttons of several screens (not a Material class). The kind
 * names the screen that owns the buttons, and the id of the clicked view picks the owner's method:
 * 1 competitions, 4 add player, 6 edit player.
 */
public final class n_2 implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public n_2(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        final int id = view.getId();
        switch (this.kind) {
            case 1: {
                final CompsFragment compsFragment = (CompsFragment) this.owner;
                if (id == R.id.btn_comp_new) {
                    compsFragment.showDialog(1, "New Competition Name :");
                } else if (id == R.id.btn_singleordoubles) {
                    compsFragment.toggleSinglesOrDoubles();
                } else if (id == R.id.btn_start_dates) {
                    compsFragment.showDatePicker(0);
                } else if (id == R.id.btn_end_dates) {
                    compsFragment.showDatePicker(1);
                } else if (id == R.id.btn_match_date) {
                    compsFragment.showDatePicker(2);
                } else if (id == R.id.btn_add) {
                    compsFragment.addMatch();
                } else if (id == R.id.btn_clear) {
                    compsFragment.resetPlayers(2);
                    compsFragment.clearPlayerSelections();
                } else if (id == R.id.btn_comp_view) {
                    compsFragment.showDialog(0, compsFragment.comp_name);
                }
                break;
            }
            case 4: {
                final AddplayerFragment addplayerFragment = (AddplayerFragment) this.owner;
                if (id == R.id.btn_savebtm) {
                    addplayerFragment.savePlayer(true);
                } else if (id == R.id.btn_date_appoint) {
                    addplayerFragment.showDatePicker(0);
                } else if (id == R.id.txt_time_appoint) {
                    addplayerFragment.showTimePicker();
                } else if (id == R.id.btn_emailbtm) {
                    addplayerFragment.emailPlayerDetails(view);
                }
                break;
            }
            case 6: {
                final PlayerEditFragment playerEditFragment = (PlayerEditFragment) this.owner;
                if (id == R.id.btn_savebtm) {
                    playerEditFragment.savePlayer(true);
                } else if (id == R.id.btn_date_appoint) {
                    playerEditFragment.showDatePicker(0);
                } else if (id == R.id.txt_time_appoint) {
                    playerEditFragment.showTimePicker();
                } else if (id == R.id.btn_emailbtm) {
                    playerEditFragment.emailDetails(view);
                }
                break;
            }
            default:
                break;
        }
    }
}
