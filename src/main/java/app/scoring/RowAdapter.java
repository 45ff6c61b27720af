/*
 * Feeds a RecyclerView from a list whose elements are read through toString() as caret-separated
 * records. Field 0 is shown as the row title, and getRowId returns field 1 as the row id. Fields 2
 * and 3 are numeric codes, mapped to drawable names for the country and category images. Row views
 * are inflated from list_row and wrapped in RowViewHolder, which calls back into listener when a
 * row is tapped.
 */
package app.scoring;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmerex.www.tbltennisfree.R;

import androidx.recyclerview.widget.RecyclerView;

import host.HostActivity;

import java.util.ArrayList;

/** Adapter, which supplied our RecyclerView */
public final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both for inflating rows and for resolving drawable names to resource ids in
     * onBindViewHolder.
     */
    public HostActivity context;
    public LayoutInflater inflater;
    /**
     * Only each element's toString() is used, so any element type works as long as its text is a
     * caret-separated record.
     */
    public ArrayList items;
    /**
     * Read by RowViewHolder when a row is tapped; the constructor does not set it, and taps are
     * ignored while it is null.
     */
    public RadioFragment listener;
    /**
     * Holds the country drawable name of the most recently bound row; every bind overwrites it, so
     * it does not belong to any particular visible row.
     */
    public String country;

    public RowAdapter(HostActivity context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only RowViewHolder instances.
        RowViewHolder rowViewHolder = (RowViewHolder) holder;

        // String.split drops trailing empty fields, e.g. "News^7^5^" yields three fields, so its
        // category falls back to the default image.
        final String[] fields = items.get(position).toString().split("\\^");
        rowViewHolder.title.setText(fields[0]);

        final String defaultimg = "all";
        String cat;

        // With fewer than three fields, e.g. "News^7", both images use the default name; field 3
        // stays optional even when field 2 is present.
        if (fields.length > 2) {
            // Field 3 picks the category image; e.g. "News^7^4^13" gives "jazz" here and "usa"
            // below, while unlisted codes such as "6" use the default.
            switch (fields.length > 3 ? fields[3] : "") {
                case "1":
                    cat = "sport";
                    break;
                case "2":
                    cat = "newspaper";
                    break;
                case "3":
                    cat = "pop";
                    break;
                case "4":
                    cat = "rock";
                    break;
                case "5":
                    cat = "opera";
                    break;
                case "7":
                    cat = "blues";
                    break;
                case "8":
                    cat = "musvid";
                    break;
                case "9":
                    cat = "easy";
                    break;
                case "10":
                    cat = "nostalgia";
                    break;
                case "11":
                    cat = "commune";
                    break;
                case "12":
                    cat = "dancedisco";
                    break;
                case "13":
                    cat = "jazz";
                    break;
                case "14":
                    cat = "classical";
                    break;
                case "15":
                    cat = "rockindie";
                    break;
                case "16":
                    cat = "chillout";
                    break;
                case "17":
                    cat = "musmix";
                    break;
                case "18":
                    cat = "country";
                    break;
                case "19":
                    cat = "christmus";
                    break;
                case "20":
                    cat = "latan";
                    break;
                case "21":
                    cat = "talk";
                    break;
                case "22":
                    cat = "religious";
                    break;
                case "23":
                    cat = "jukebox";
                    break;
                case "24":
                    cat = "hmetal";
                    break;
                default:
                    cat = defaultimg;
                    break;
            }

            // Code "2" uses the default image, as do unknown codes.
            switch (fields[2]) {
                case "2":
                    country = defaultimg;
                    break;
                case "3":
                    country = "australia";
                    break;
                case "4":
                    country = "usa";
                    break;
                case "5":
                    country = "musvid";
                    break;
                case "6":
                    country = "uk";
                    break;
                case "7":
                    country = "netherlands";
                    break;
                case "8":
                    country = "french";
                    break;
                case "9":
                    country = "russian";
                    break;
                case "10":
                    country = "austria";
                    break;
                case "11":
                    country = "italy";
                    break;
                case "12":
                    country = "colombia";
                    break;
                case "13":
                    country = "croatia";
                    break;
                case "14":
                    country = "newzealand";
                    break;
                case "15":
                    country = "greece";
                    break;
                case "16":
                    country = "germany";
                    break;
                case "17":
                    country = "brazil";
                    break;
                case "18":
                    country = "saudiarabia";
                    break;
                case "19":
                    country = "iran";
                    break;
                case "20":
                    country = "spain";
                    break;
                case "21":
                    country = "beliguim";
                    break;
                case "22":
                    country = "canada";
                    break;
                case "23":
                    country = "southafrica";
                    break;
                case "24":
                    country = "nigeria";
                    break;
                case "25":
                    country = "ireland";
                    break;
                case "26":
                    country = "sweden";
                    break;
                case "27":
                    country = "swiss";
                    break;
                case "28":
                    country = "romania";
                    break;
                case "29":
                    country = "norway";
                    break;
                case "30":
                    country = "mexico";
                    break;
                case "31":
                    country = "india";
                    break;
                case "32":
                    country = "kuwait";
                    break;
                case "33":
                    country = "japn";
                    break;
                case "34":
                    country = "vietnam";
                    break;
                case "35":
                    country = "czech";
                    break;
                case "36":
                    country = "hongkong";
                    break;
                default:
                    country = defaultimg;
                    break;
            }
        } else {
            cat = defaultimg;
            country = defaultimg;
        }

        // getIdentifier looks up a drawable by name in this app's package and returns 0 when no
        // drawable has that name, so every name in the switches must match a drawable resource.
        rowViewHolder.categoryImage.setImageResource(context.getResources().getIdentifier(cat,"drawable", context.getPackageName()));
        rowViewHolder.countryImage.setImageResource(context.getResources().getIdentifier(country,"drawable", context.getPackageName()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_row, parent, false);
        // Each holder gets this adapter so its click handler can reach listener.
        return new RowViewHolder(this, v);
    }

    /**
     * Returns field 1 of the record at position, e.g. "News^7^4^13" gives "7"; the record must
     * hold at least two caret-separated fields or the index throws.
     */
    public String getRowId(final int position) {
        final String rid = items.get(position).toString();
        final String[] idmin = rid.split("\\^");
        return idmin[1];
    }
}
