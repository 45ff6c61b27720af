/*
 * Fills a RecyclerView grid with shot buttons for one pair of players: variant 0 builds holders
 * for players 1 and 2, and any other variant builds them for players 3 and 4. The constructor
 * works out one cell size from the available width, playerMode and flagWH. onBindViewHolder then
 * maps each position to a view tag, a drawable name and a short label, and shows either a labelled
 * box or a picture. It hides some positions for the table tennis app ids and gives every cell the
 * same size. Holders read listener on each tap, so setListener decides who receives clicks, and
 * clear empties the grid.
 */
package app.scoring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmerex.www.tbltennisfree.R;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import host.HostActivity;

public final class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null until setListener runs; while it is null the holders drop taps.
     */
    public BaseFragment listener;
    public final LayoutInflater inflater;
    /**
     * Only its length is read here, through getItemCount; binding decides everything from the
     * position alone.
     */
    public String[] items;
    public final Context context;
    /**
     * Both sizes are fixed in the constructor and copied into every bound cell's layout params,
     * which take pixels.
     */
    public int cellWidth;
    public int cellHeight;
    public final String appId;
    /**
     * Parsed as an int in the constructor but compared as the strings "0" and "1" while binding;
     * "1" puts both players' stroke buttons in the first eight cells.
     */
    public final String playerMode;
    /**
     * "1" shows the label text on a plain box background; any other value shows the picture
     * drawable and sets no text.
     */
    public final String showLabels;
    // 0: buttons of players 1 and 2, otherwise buttons of players 3 and 4
    public final int variant;
    /**
     * label and drawableName are fields rather than locals, so a position whose branch sets
     * nothing keeps the values from the previous bind.
     */
    public String label = "";
    public String drawableName;

    /**
     * flagWH is unboxed, so it must not be null; a playerMode that is not numeric makes parseInt
     * throw, and any number other than 0 or 1 leaves both cell sizes at 0.
     */
    public PlayerAdapter(HostActivity context, String[] items, String appId, String playerMode, int maxWidth, Boolean flagWH, String showLabels, int variant) {
        super();
        this.variant = variant;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.appId = appId;
        this.playerMode = playerMode;
        this.showLabels = showLabels;
        double percentageWidth = 1.1;
        double percentageHeight = 0.55;
        double ratio12 = 0.35;
        double ratio6 = 1.05;
        // Screens wider than 1500 use smaller factors, which keeps each cell a smaller share of
        // the row.
        if (maxWidth > 1500){
            percentageWidth = 0.9;
            percentageHeight = 0.45;
            ratio12 = 0.3;
            ratio6 = 0.9;
        }
        switch (Integer.parseInt(playerMode)) {
            case 0: {
                // maxWidth/5 is integer division before the factor is applied: with maxWidth 1000,
                // 1000/5 = 200, 200*1.1 = 220, so the width is 220 and the height is
                // (int)(220*0.55) = 121.
                cellWidth=(int)Math.round(maxWidth/5*percentageWidth);
                cellHeight=(int)(cellWidth*percentageHeight);
                break;
            }
            case 1: {
                // Nine cells share the width here: with maxWidth 1800 the wide factors apply,
                // 1800/9 = 200, 200*0.9 = 180, and the height is (int)(180*0.9) = 162.
                cellWidth=(int)Math.round(maxWidth/9*ratio6);
                cellHeight=(int)(cellWidth*ratio6);
                break;
            }
        }
        if (flagWH){
            // Overrides the height from the mode switch: a 220 wide cell on a narrow screen gets
            // (int)(220*0.35) = 77.
            cellHeight =(int)(cellWidth*ratio12);
        }
    }

    @Override
    public int getItemCount() {
        // Binding covers positions 0 to 15; any item beyond that gets no tag and keeps the last
        // label and drawable name.
        return items.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // onBindViewHolder casts the holder using the same variant test, so the holder class
        // chosen here must match that cast.
        if (variant == 0) {
            itemView = inflater.inflate(R.layout.lay_players12, parent, false);
            return new InfoViewHolder(this, itemView);
        }
        itemView = inflater.inflate(R.layout.lay_players34, parent, false);
        return new Players34Holder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView;
        String layId;
        // Positions 0 to 3 are player 1's FW, BW, FV and BV. In mode "1", positions 4 to 7 are the
        // same four for player 2 and 8 to 11 are player 1's error buttons. In other modes, 4 to 7
        // are player 1's error buttons and 8 to 11 set nothing. Positions 12 to 15 are always
        // player 2's error buttons.
        if (variant == 0) {
            textView = (TextView) ((InfoViewHolder) holder).infoText;
            // Default background box used when no case below matches the position.
            layId = "box_play1";
            switch (position) {
                case 0:
                    layId = "box_play1";
                    // setTag stores the button's id string on the view itself, so a click handler
                    // can tell the buttons apart from the view alone.
                    textView.setTag("btn_fw_1");
                    drawableName = "player1_fw";
                    label = "FW";
                    break;
                case 1:
                    layId = "box_play1";
                    textView.setTag("btn_bw_1");
                    drawableName = "player1_bw";
                    label = "BW";
                    break;
                case 2:
                    layId = "box_play1";
                    textView.setTag("btn_fv_1");
                    drawableName = "player1_fv";
                    label = "FV";
                    break;
                case 3:
                    layId = "box_play1";
                    textView.setTag("btn_bv_1");
                    drawableName = "player1_bv";
                    label = "BV";
                    break;
                case 4:
                    if (playerMode.equals("1")) {
                        layId = "box_play2";
                        textView.setTag("btn_fw_2");
                        drawableName = "player2_fw";
                        label = "FW";
                    } else {
                        layId = "box_play1";
                        // Tag and drawable names follow different schemes: tag btn_fe_1 pairs with
                        // drawable player1_ffe and label FFE, and btn_fu_1 later pairs with
                        // player1_fe and label FE.
                        textView.setTag("btn_fe_1");
                        drawableName = "player1_ffe";
                        label = "FFE";
                    }
                    break;
                case 5:
                    if (playerMode.equals("1")) {
                        layId = "box_play2";
                        textView.setTag("btn_bw_2");
                        drawableName = "player2_bw";
                        label = "BW";
                    } else {
                        layId = "box_play1";
                        textView.setTag("btn_be_1");
                        drawableName = "player1_bbe";
                        label = "BFE";
                    }
                    break;
                case 6:
                    if (playerMode.equals("1")) {
                        layId = "box_play2";
                        textView.setTag("btn_fv_2");
                        drawableName = "player2_fv";
                        label = "FV";
                    } else {
                        layId = "box_play1";
                        textView.setTag("btn_fu_1");
                        drawableName = "player1_fe";
                        label = "FE";
                    }
                    break;
                case 7:
                    if (playerMode.equals("1")) {
                        layId = "box_play2";
                        textView.setTag("btn_bv_2");
                        drawableName = "player2_bv";
                        label = "BV";
                    } else {
                        layId = "box_play1";
                        textView.setTag("btn_bu_1");
                        drawableName = "player1_be";
                        label = "BE";
                    }
                    break;
                case 8:
                    // Only mode "1" fills positions 8 to 11; in other modes these cases leave the
                    // tag, label and drawable untouched.
                    if (playerMode.equals("1")) {
                        layId = "box_play1";
                        textView.setTag("btn_fe_1");
                        drawableName = "player1_ffe";
                        label = "FFE";
                    }
                    break;
                case 9:
                    if (playerMode.equals("1")) {
                        layId = "box_play1";
                        textView.setTag("btn_be_1");
                        drawableName = "player1_bbe";
                        label = "BFE";
                    }
                    break;
                case 10:
                    if (playerMode.equals("1")) {
                        layId = "box_play1";
                        textView.setTag("btn_fu_1");
                        drawableName = "player1_fe";
                        label = "FE";
                    }
                    break;
                case 11:
                    if (playerMode.equals("1")) {
                        layId = "box_play1";
                        drawableName = "player1_be";
                        label = "BE";
                        textView.setTag("btn_bu_1");
                    }
                    break;
                case 12:
                    // Positions 12 to 15 need no mode test because both layouts end with player
                    // 2's four error buttons.
                    layId = "box_play2";
                    textView.setTag("btn_fe_2");
                    drawableName = "player2_ffe";
                    label = "FFE";
                    break;
                case 13:
                    layId = "box_play2";
                    textView.setTag("btn_be_2");
                    drawableName = "player2_bbe";
                    label = "BFE";
                    break;
                case 14:
                    layId = "box_play2";
                    textView.setTag("btn_fu_2");
                    drawableName = "player2_fe";
                    label = "FE";
                    break;
                case 15:
                    layId = "box_play2";
                    textView.setTag("btn_bu_2");
                    drawableName = "player2_be";
                    label = "BE";
                    break;
            }
        } else {
            // Same position layout as above, shifted to players 3 and 4, with box_play3 and
            // box_play4 as the box backgrounds.
            textView = (TextView) ((Players34Holder) holder).infoText;
            layId = "box_play3";
            switch (position) {
                case 0:
                    layId = "box_play3";
                    textView.setTag("btn_fw_3");
                    drawableName = "player3_fw";
                    label = "FW";
                    break;
                case 1:
                    layId = "box_play3";
                    textView.setTag("btn_bw_3");
                    drawableName = "player3_bw";
                    label = "BW";
                    break;
                case 2:
                    layId = "box_play3";
                    textView.setTag("btn_fv_3");
                    drawableName = "player3_fv";
                    label = "FV";
                    break;
                case 3:
                    layId = "box_play3";
                    textView.setTag("btn_bv_3");
                    drawableName = "player3_bv";
                    label = "BV";
                    break;
                case 4:
                    if (playerMode.equals("1")) {
                        layId = "box_play4";
                        textView.setTag("btn_fw_4");
                        drawableName = "player4_fw";
                        label = "FW";
                    } else {
                        layId = "box_play3";
                        textView.setTag("btn_fe_3");
                        drawableName = "player3_ffe";
                        label = "FFE";
                    }
                    break;
                case 5:
                    if (playerMode.equals("1")) {
                        layId = "box_play4";
                        textView.setTag("btn_bw_4");
                        drawableName = "player4_bw";
                        label = "BW";
                    } else {
                        layId = "box_play3";
                        textView.setTag("btn_be_3");
                        drawableName = "player3_bbe";
                        label = "BFE";
                    }
                    break;
                case 6:
                    if (playerMode.equals("1")) {
                        layId = "box_play4";
                        textView.setTag("btn_fv_4");
                        drawableName = "player4_fv";
                        label = "FV";
                    } else {
                        layId = "box_play3";
                        textView.setTag("btn_fu_3");
                        drawableName = "player3_fe";
                        label = "FE";
                    }
                    break;
                case 7:
                    if (playerMode.equals("1")) {
                        layId = "box_play4";
                        textView.setTag("btn_bv_4");
                        drawableName = "player4_bv";
                        label = "BV";
                    } else {
                        layId = "box_play3";
                        textView.setTag("btn_bu_3");
                        drawableName = "player3_be";
                        label = "BE";
                    }
                    break;
                case 8:
                    if (playerMode.equals("1")) {
                        layId = "box_play3";
                        textView.setTag("btn_fe_3");
                        drawableName = "player3_ffe";
                        label = "FFE";
                    }
                    break;
                case 9:
                    if (playerMode.equals("1")) {
                        layId = "box_play3";
                        textView.setTag("btn_be_3");
                        drawableName = "player3_bbe";
                        label = "BFE";
                    }
                    break;
                case 10:
                    if (playerMode.equals("1")) {
                        layId = "box_play3";
                        textView.setTag("btn_fu_3");
                        drawableName = "player3_fe";
                        label = "FE";
                    }
                    break;
                case 11:
                    if (playerMode.equals("1")) {
                        layId = "box_play3";
                        drawableName = "player3_be";
                        label = "BE";
                        textView.setTag("btn_bu_3");
                    }
                    break;
                case 12:
                    layId = "box_play4";
                    textView.setTag("btn_fe_4");
                    drawableName = "player4_ffe";
                    label = "FFE";
                    break;
                case 13:
                    layId = "box_play4";
                    textView.setTag("btn_be_4");
                    drawableName = "player4_bbe";
                    label = "BFE";
                    break;
                case 14:
                    layId = "box_play4";
                    textView.setTag("btn_fu_4");
                    drawableName = "player4_fe";
                    label = "FE";
                    break;
                case 15:
                    layId = "box_play4";
                    textView.setTag("btn_bu_4");
                    drawableName = "player4_be";
                    label = "BE";
                    break;
            }
        }
        if (showLabels.equals("1")) {
            // In label mode the background is the player's plain box, looked up by name at run
            // time.
            textView.setText(label);
            // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
            // removes the background instead of failing.
            final int backgroundId = context.getResources().getIdentifier(layId, "drawable", context.getPackageName());
            textView.setBackgroundResource(backgroundId);
        }else {
            // Picture mode sets no text, so the shot is shown only through the drawable named for
            // it.
            final int backgroundId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            textView.setBackgroundResource(backgroundId);
        }
        // hide the buttons that table tennis does not use
        textView.setVisibility(View.VISIBLE);
        // Holders are recycled, so visibility is reset to VISIBLE above before deciding whether to
        // hide this position. A null playerMode or appId makes the string switch throw, and the
        // catch lets binding go on to the sizing step.
        try {
            switch (playerMode) {
                case "0":
                    switch (appId) {
                        case "tennisfree":
                        case "tennispro":
                        case "badminfree":
                        case "badminpro":
                        case "squashfree":
                        case "squashpro":
                        case "picklefree":
                        case "picklepro":
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            // In mode "0" positions 2 and 3 are the FV and BV buttons of the first
                            // player of the pair. INVISIBLE keeps their space, so the remaining
                            // cells stay in the same grid slots.
                            switch (position) {
                                case 2:
                                    textView.setVisibility(View.INVISIBLE);
                                    break;
                                case 3:
                                    textView.setVisibility(View.INVISIBLE);
                                    break;
                            }
                            break;
                    }
                    break;
                case "1":
                    switch (appId) {
                        case "tennisfree":
                        case "tennispro":
                        case "badminfree":
                        case "badminpro":
                        case "squashfree":
                        case "squashpro":
                        case "picklepro":
                        case "picklefree":
                            break;
                        case "tbltennisfree":
                        case "tbltennispro":
                            // In mode "1" positions 2, 3, 6 and 7 are the FV and BV buttons of
                            // both players.
                            switch (position) {
                                case 2:
                                    textView.setVisibility(View.INVISIBLE);
                                    break;
                                case 3:
                                    textView.setVisibility(View.INVISIBLE);
                                    break;
                                case 6:
                                    textView.setVisibility(View.INVISIBLE);
                                    break;
                                case 7:
                                    textView.setVisibility(View.INVISIBLE);
                                    break;
                            }
                            break;
                    }
                    break;
            }
        } catch (Exception ignored) {

        }
        // set dynamic dimension
        final ViewGroup.LayoutParams surfaceParams = textView.getLayoutParams();
        // Every cell gets the same constructor-computed size, and setLayoutParams asks for a new
        // layout with it.
        surfaceParams.width = cellWidth;
        surfaceParams.height = cellHeight;
        textView.setLayoutParams(surfaceParams);
    }

    /**
     * The callback must also be a BaseFragment or this cast throws. Holders cast it back to
     * GameRowClickListener on click.
     */
    public void setListener(GameRowClickListener callback) { listener = (BaseFragment) callback; }

    /** Empties the grid before the screen builds new adapters. */
    public void clear() {
        // A fresh empty array makes getItemCount return 0, and notifyDataSetChanged drops every
        // cell at once.
        items = new String[0];
        notifyDataSetChanged();
    }
}
